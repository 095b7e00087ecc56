/*
 * Runnable that calls flipRight on each card in the given list in order, so each turns to its
 * other side; the list is kept by reference, not copied.
 */
package app.flip;

import com.belrolin.brain.model.IFlipView;

import java.util.ArrayList;
import java.util.List;

public final class FlipViewsTask implements Runnable {
    public final List<IFlipView> views;

    public FlipViewsTask(ArrayList<IFlipView> views) {
        this.views = views;
    }

    @Override public void run() {
        List<IFlipView> views = this.views;
        int i = 0;
        int count = views.size();
        while (i < count) {
            views.get(i).flipRight();
            ++i;
        }

    }
}
