/*
 * Forwards every progress change to the eraser view as the brush radius; changes made before the
 * activity has an eraser view are dropped.
 */
package app.ui;

import android.widget.SeekBar;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

/**
 * Brush size slider: the progress is the brush radius in pixels.
 */
public final class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public RadiusSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            // fromUser is not checked, so progress set from code applies as well.
            activity.eraserView.setRadius(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
