/*
 * Runs one of three actions, chosen by kind. Kind 0 refreshes the host activity's options menu.
 * Kind 1 calls a() on a p1_2 target. Every other kind runs a side-sheet settle step on a
 * SideSheetBehavior.c_2.
 */
package app.support;

import dragging.DragHelper;

import androidx.appcompat.widget.p1_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((HostActivity) target).invalidateOptionsMenu();
                return;
            case 1:
                ((p1_2) target).a();
                return;
            default:
                break;
        }
        // Any kind other than 0 or 1 reaches here, so the target must be a SideSheetBehavior.c_2
        // or the cast throws ClassCastException.
        SideSheetBehavior.c_2 settle = (SideSheetBehavior.c_2) target;
        settle.b = false;
        SideSheetBehavior behavior = settle.this$0;
        DragHelper dragHelper = behavior.i;
        // If the drag helper exists and is still settling, the step calls a() again with its
        // stored value. Otherwise, when the behaviour's h equals 2, it passes that value to t().
        if (dragHelper != null && dragHelper.isSettling()) {
            settle.a(settle.a);
        } else if (behavior.h == 2) {
            behavior.t(settle.a);
        }
    }
}
