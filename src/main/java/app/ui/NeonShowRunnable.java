package app.ui;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonShowRunnable implements Runnable {
    public final NeonActivity activity;

    public NeonShowRunnable(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NeonActivity.refreshBackground(activity);
    }
}
