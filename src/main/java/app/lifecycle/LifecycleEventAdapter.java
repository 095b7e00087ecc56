/*
 * Observes a lifecycle and, on every event from any source, calls setActive(false) on the wrapped
 * ScreenHost.ScreenController; it never looks at the event type.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    public final ScreenHost.ScreenController owner;

    public LifecycleEventAdapter(ScreenHost.ScreenController controller) {
        this.owner = controller;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        this.owner.setActive(false);
    }
}
