/*
 * Handles clicks in one of two ways, chosen by kind. With kind 0, the target is taken as a sticker
 * row of the sixth sheet: the sticker file at the row's current position is decoded, the bitmap
 * goes to the edit activity, and the sheet is dismissed. With any other kind, the target is taken
 * as a view and its parent's rotation is reset to zero.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import editor.EditActivityCallback;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StickerSheetSixDialog.StickerAdapter.StickerViewHolder stickerViewHolder = (StickerSheetSixDialog.StickerAdapter.StickerViewHolder) this.target;
                // Without an edit activity nothing is added, but dismiss still runs.
                if (stickerViewHolder.adapter.dialog.editActivity != null) {
                    String path = stickerViewHolder.adapter.stickers.get(stickerViewHolder.getAdapterPosition()).path;
                    // decodeFile returns null for a file it cannot decode, and that null is passed
                    // on unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    EditActivityCallback editActivityCallback = stickerViewHolder.adapter.dialog.editActivity;
                    ((EditPhotoActivity)editActivityCallback).addScaledImageView(bitmap);
                }
                stickerViewHolder.adapter.dialog.dismiss();
                return;
            default:
                View alignView = (View) this.target;
                ((View) alignView.getParent()).setRotation(0);
                return;
        }
    }

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
