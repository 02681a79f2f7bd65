package app.ui;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonShowRunnable implements Runnable {
    public final NeonActivity activity;

    public NeonShowRunnable(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shares onCreate's flag with the delayed refresh, so segmentation runs once.
        if (activity.needsRefresh && activity.processedBitmap != null) {
            activity.needsRefresh = false;
            NeonActivity.refreshBackground(activity);
        }
    }
}
