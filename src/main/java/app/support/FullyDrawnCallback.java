/*
 * Tells the platform that the host activity is fully drawn each time it is invoked, and returns
 * null because there is no result.
 */
package app.support;

import functions.ResultSupplier;

public final class FullyDrawnCallback implements ResultSupplier {
    public final HostActivity activity;

    public FullyDrawnCallback(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object reportDrawn() {
        HostActivity activity = this.activity;
        activity.reportFullyDrawn();
        return null;
    }
}
