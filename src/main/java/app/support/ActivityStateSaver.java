/*
 * Copies the host activity's result registry into a Bundle for saved state: request codes,
 * registered keys, launched keys and pending results.
 */
package app.support;

import android.os.Bundle;

import savedstate.StateRegistry;
import result.ResultRegistry;

import java.util.ArrayList;

public final class ActivityStateSaver implements StateRegistry.SavedStateProvider {
    public final HostActivity activity;

    public ActivityStateSaver(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        HostActivity host = this.activity;
        Bundle outBundle = new Bundle();
        ResultRegistry registry = host.resultRegistry;
        // Codes and keys come from the same map, read one after the other with nothing changed in
        // between, so they are saved as two parallel lists.
        outBundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registry.keyToCode.values()));
        outBundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.keyToCode.keySet()));
        outBundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
        // The clone keeps later top-level changes to the registry's pending bundle out of the
        // saved copy.
        outBundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResult.clone());
        return outBundle;
    }
}
