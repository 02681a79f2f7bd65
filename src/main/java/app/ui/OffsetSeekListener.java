/*
 * Base of the offset sliders; only onProgressChanged acts, and only once the activity has an
 * eraser view.
 */
package app.ui;

import android.widget.SeekBar;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

/**
 * Offset slider of the erase and restore options: the progress less 150 is the distance between finger
 * and brush.
 */
public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public OffsetSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            // Progress 150 gives offset 0, 100 gives -50 and 200 gives 50.
            activity.eraserView.setOffset(progress - 150);
            // Redrawn at once, so the new offset shows while the slider moves.
            activity.eraserView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
