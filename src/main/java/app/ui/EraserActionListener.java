/*
 * On every completed eraser action it hides the activity's descLayout hint.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

import editor.EraserView;

/**
 * Told when a touch on the eraser is done: the hint shown for the tool has been followed, so it
 * is taken away.
 */
public final class EraserActionListener implements EraserView.ActionListener {
    public final StickerEraseActivity activity;

    public EraserActionListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionCompleted(int mode) {
        // Any animation on the hint is cleared before it is hidden.
        activity.descLayout.clearAnimation();
        activity.descLayout.setVisibility(View.GONE);
    }
}
