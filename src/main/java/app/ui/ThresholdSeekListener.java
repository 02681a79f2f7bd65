/*
 * Forwards every progress change to the eraser view as the auto-erase colour tolerance; changes
 * made before the activity has an eraser view are dropped.
 */
package app.ui;

import android.widget.SeekBar;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

/**
 * Auto erase slider: how far a colour may be from the touched one and still be erased.
 */
public final class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public ThresholdSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            // The raw progress is the tolerance; fromUser is not checked, so progress set from
            // code applies too.
            activity.eraserView.setThreshold(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
