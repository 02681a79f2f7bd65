/*
 * Seek bar listener that applies one alpha to both the back and front image views of the activity
 * while the progress moves; the touch-tracking callbacks are empty.
 */
package app.ui;

import android.widget.SeekBar;

import com.bc.removebackground.photolab.activity.WingsActivity;

public final class WingsAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WingsActivity activity;

    public WingsAlphaSeekListener(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing changes until both views exist.
        if (activity.backImageView != null && activity.frontImageView != null) {
            // Progress maps linearly to alpha, so 30 gives 0.3 and 100 gives 1.0. fromUser is
            // ignored, so programmatic changes apply as well.
            float alpha = (progress * 0.01f);
            activity.backImageView.setAlpha(alpha);
            activity.frontImageView.setAlpha(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
