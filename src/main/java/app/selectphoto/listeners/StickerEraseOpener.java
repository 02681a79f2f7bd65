/*
 * Opens the sticker erase screen on the viewer's current file, sending the same openFrom and
 * urlImage extras as NormalChoiceListener, then finishes the viewer. A click with no file path is
 * ignored.
 */
package app.selectphoto.listeners;

import android.content.Intent;
import android.view.View;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

public final class StickerEraseOpener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    public StickerEraseOpener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.filePath != null) {
            final Intent intent = new Intent(this.activity,
                    StickerEraseActivity.class);
            intent.putExtra("openFrom", "openFromMain");
            intent.putExtra("urlImage", this.activity.filePath);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
