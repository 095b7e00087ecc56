package app.game.screen;

import app.flip.FlipCardView;

/**
 * Runs one of several actions, selected by id, on the given target object.
 */
public final class TaskRunnable implements Runnable {
    /**
     * id picks the branch in run. target must be castable to the type that branch expects,
     * otherwise run throws ClassCastException.
     */
    public final int id;
    public final Object target;

    public TaskRunnable(int id, Object obj) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i1 = id;
        Object self = target;
        switch (i1) {
            case 0:
                FlipCardView flipCardActivity = (FlipCardView) self;
                // The view is enabled again only after finishFlip returns.
                flipCardActivity.finishFlip();
                flipCardActivity.setEnabled(true);
                break;
        }
    }
}
