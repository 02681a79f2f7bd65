package eraser.listeners;

import android.view.View;

import com.bc.removebackground.imageeraser.MainEraserPhotoActivity;

/**
 * Redoes the last undone step.
 * The last redo entries are moved back onto the undo lists and the view is redrawn.
 *
 */
public final class RedoListener implements View.OnClickListener {

    public final MainEraserPhotoActivity activity;

    public RedoListener(final MainEraserPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Listening for the clicks of redo button.
     */
    @Override
    public void onClick(View view) {
        final int redoSize = activity.redoActions.size();
        // An empty redo list leaves everything unchanged.
        if (redoSize == 0) {
            return;
        }

        // With one entry left, this redo empties the list, so the redo button is disabled before
        // the move.
        if (redoSize == 1) {
            activity.redoButton.setEnabled(false);
        }
        final int nextIndex = redoSize - 1;

        // Actions and values move from the same index, keeping the undo lists paired just as the
        // redo lists were.
        activity.undoActions.add(activity.redoActions.remove(nextIndex));
        activity.undoActionValues.add(activity.redoActionValues.remove(nextIndex));

        if (!activity.undoButton.isEnabled())
            activity.undoButton.setEnabled(true);

        activity.redraw();
    }
}
