/*
 * Wraps the edit activity so it can be handed to the photo editor as a save target; it only holds
 * the reference.
 */
package editphoto.listeners;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;

public final class EditorCallbackHolder implements PhotoEditor.SaveTarget {
    public final EditPhotoActivity activity;

    public EditorCallbackHolder(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }
}
