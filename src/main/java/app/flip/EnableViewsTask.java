/*
 * Runnable that enables every card in the list it was given when it runs; the list is kept by
 * reference, so cards added before it runs are included.
 */
package app.flip;

import com.belrolin.brain.model.IFlipView;

import java.util.ArrayList;
import java.util.List;

public final class EnableViewsTask implements Runnable {
    public final List<IFlipView> views;

    public EnableViewsTask(ArrayList<IFlipView> views) {
        this.views = views;
    }

    @Override public void run() {
        List<IFlipView> views = this.views;
        int i = 0;
        int count = views.size();
        while (i < count) {
            views.get(i).setEnabled(true);
            ++i;
        }
    }
}
