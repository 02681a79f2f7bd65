package app.ui;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.bc.removebackground.photolab.activity.WingsActivity;

/**
 * Five-second countdown that ticks every second. Each tick advances the activity's progressTicks
 * and maps it to progress at five per step.
 */
public final class WingsProgressTimer extends CountDownTimer {
    public final WingsActivity activity;

    public final ProgressBar progressBar;

    public WingsProgressTimer(WingsActivity activity, ProgressBar progressBar) {
        super(5000, 1000);
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.progressTicks++;
        // Progress is only written while it is at or below 90. For example, tick 3 gives 15.
        if (progressBar.getProgress() <= 90) {
            progressBar.setProgress(activity.progressTicks * 5);
        }
    }

    @Override
    public void onFinish() {

    }
}
