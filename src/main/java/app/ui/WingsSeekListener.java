package app.ui;

import android.widget.SeekBar;

import com.bc.removebackground.photolab.activity.WingsActivity;

import filter.OpacityUtils;

/**
 * Seek bar listener that reapplies the background opacity only when the user releases the bar, so
 * OpacityUtils.apply runs once per drag, not on each progress change.
 */
public final class WingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WingsActivity activity;

    public WingsSeekListener(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both processedBitmap and backgroundInputView must exist; otherwise releasing the bar
        // does nothing. A release at 70, for example, passes 70 to apply.
        if (activity.processedBitmap != null) {
            if (activity.backgroundInputView != null) {
                // A progress of 0 is raised to 1, so apply never receives zero.
                activity.backgroundInputView.setImageBitmap(OpacityUtils.apply(activity.processedBitmap, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress()));
            }
        }
    }
}
