/*
 * The eraser view reports its undo and redo history here; each call sets the matching button's
 * enabled state from the flag it is given, so both buttons follow the history after every change.
 */
package app.ui;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

import editor.EraserView;

/**
 * Follows the eraser's history: the undo and redo buttons are enabled while there is a step to
 * take back or to do again.
 */
public final class EraserViewListener implements EraserView.HistoryListener {
    public final StickerEraseActivity activity;

    public EraserViewListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setUndoCount(int count, boolean enabled) {
        activity.undoButton.setEnabled(enabled);
    }

    @Override
    public void setRedoCount(int count, boolean enabled) {
        activity.redoButton.setEnabled(enabled);
    }
}
