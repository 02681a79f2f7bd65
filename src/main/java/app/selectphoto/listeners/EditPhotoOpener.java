/*
 * Opens the photo editor on the file currently shown in the photo viewer, passing its path as
 * urlFile and position 0 as an int extra. The viewer is not finished, so going back returns to it.
 */
package app.selectphoto.listeners;

import android.content.Intent;
import android.view.View;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

public final class EditPhotoOpener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    public EditPhotoOpener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(this.activity, EditPhotoActivity.class);
        intent.putExtra("POSITION", 0);
        intent.putExtra("urlFile", this.activity.filePath);
        this.activity.startActivity(intent);
    }
}
