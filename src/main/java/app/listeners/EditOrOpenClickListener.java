/*
 * Handles a click according to the type fixed at construction. Type 0 opens the photo editor on
 * the background-removal screen's current image, passing POSITION as the string "0" and the image
 * path as urlFile. Any other type adds the tapped sticker from the fifth sticker sheet to the
 * attached editor and closes the sheet. The target is cast on each click, so it must match the
 * type.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import app.sticker.StickerSheetFiveDialog;
import app.utils.MediaUtils;
import editor.EditActivityCallback;

public final class EditOrOpenClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;

    public EditOrOpenClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MainRemoveBackground activity = (MainRemoveBackground) this.target;
                MediaUtils.launchActivityWithExtras(activity, EditPhotoActivity.class,
                        "POSITION", "0", "urlFile", activity.imagePath);
                return;
            default:
                StickerSheetFiveDialog.StickerAdapter.StickerViewHolder holder = (StickerSheetFiveDialog.StickerAdapter.StickerViewHolder) this.target;
                StickerSheetFiveDialog.StickerAdapter adapter = holder.adapter;
                EditActivityCallback editCallback = adapter.dialog.editActivity;
                // The sticker is added only when an editor callback is attached; dismiss on the sheet
                // is still called when none is.
                if (!(editCallback == null)) {
                    // The sticker is chosen by the row's position at click time, and its file is
                    // decoded straight into a bitmap for the editor.
                    Bitmap decodeFile = BitmapFactory.decodeFile(adapter.stickers.get(holder.getAdapterPosition()).path);
                    ((EditPhotoActivity) editCallback).addScaledImageView(decodeFile);
                }
                holder.adapter.dialog.dismiss();
                break;
        }
    }
}
