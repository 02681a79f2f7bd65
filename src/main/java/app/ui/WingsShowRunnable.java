package app.ui;

import com.bc.removebackground.photolab.activity.WingsActivity;

public final class WingsShowRunnable implements Runnable {
    public final WingsActivity activity;

    public WingsShowRunnable(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WingsActivity.refreshBackground(activity);
    }
}
