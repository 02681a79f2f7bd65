package app.ui;

import com.bc.removebackground.photolab.activity.WingsActivity;

public final class WingsShowRunnable implements Runnable {
    public final WingsActivity activity;

    public WingsShowRunnable(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shares onCreate's flag with the delayed refresh, so segmentation runs once.
        if (activity.needsRefresh && activity.processedBitmap != null) {
            activity.needsRefresh = false;
            WingsActivity.refreshBackground(activity);
        }
    }
}
