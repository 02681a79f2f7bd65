/*
 * Handles a click according to the type fixed at construction. Type 0 treats the target as the
 * background-removal screen and turns the click into a back press. Any other type treats the
 * target as a row of the fourth sticker sheet: it decodes that sticker's image file, hands it to
 * the attached editor, then closes the sheet. The target is stored as Object and cast on every
 * click, so a type paired with the wrong target throws ClassCastException.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import app.sticker.StickerSheetFourDialog;
import editor.EditActivityCallback;

public final class BackOrEditClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;

    public BackOrEditClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((MainRemoveBackground) this.target).onBackPressed();
                return;
            default:
                StickerSheetFourDialog.StickerAdapter.StickerViewHolder holder =
                        (StickerSheetFourDialog.StickerAdapter.StickerViewHolder) this.target;
                StickerSheetFourDialog.StickerAdapter adapter = holder.adapter;
                EditActivityCallback editCallback = adapter.dialog.editActivity;
                // The sticker is added only when an editor callback is attached; dismiss below runs
                // either way.
                if (!(editCallback == null)) {
                    // The row's adapter position is read at click time and picks the sticker whose
                    // file path is decoded; decodeFile yields null when the file cannot be
                    // decoded.
                    Bitmap decodeFile = BitmapFactory.decodeFile(adapter.stickers.get(holder.getAdapterPosition()).path);
                    ((EditPhotoActivity) editCallback).addScaledImageView(decodeFile);
                }
                holder.adapter.dialog.dismiss();
                break;
        }
    }
}
