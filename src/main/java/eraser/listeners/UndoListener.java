package eraser.listeners;

import android.view.View;

import com.bc.removebackground.imageeraser.MainEraserPhotoActivity;

/**
 * Undoes the last step.
 * The last undo entries are moved onto the redo lists and the view is redrawn.
 *
 */
public final class UndoListener implements View.OnClickListener {

    public final MainEraserPhotoActivity activity;

    public UndoListener(final MainEraserPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Listening for the clicks of undo button.
     */
    @Override
    public void onClick(View view) {
        final int undoSize = activity.undoActions.size();
        // An empty undo list leaves everything unchanged.
        if (undoSize == 0) {
            return;
        }

        // With one entry left, this undo empties the list, so the undo button is disabled before
        // the move.
        if (undoSize == 1) {
            activity.undoButton.setEnabled(false);
        }
        final int previousIndex = undoSize - 1;

        // Both lists are popped at the same index so each action stays paired with its value; the
        // two lists must always have equal lengths.
        activity.redoActions.add(activity.undoActions.remove(previousIndex));
        activity.redoActionValues.add(activity.undoActionValues.remove(previousIndex));

        if (!activity.redoButton.isEnabled())
            activity.redoButton.setEnabled(true);

        activity.redraw();
    }
}
