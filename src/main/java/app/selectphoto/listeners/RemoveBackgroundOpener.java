/*
 * Opens the background-removal screen on the viewer's current file and finishes the viewer, so
 * going back does not return to it. When there is no file path, the click does nothing.
 */
package app.selectphoto.listeners;

import android.content.Intent;
import android.view.View;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

public final class RemoveBackgroundOpener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    public RemoveBackgroundOpener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.filePath != null) {
            final Intent intent = new Intent(activity, MainRemoveBackground.class);
            intent.putExtra("urlImage", activity.filePath);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
