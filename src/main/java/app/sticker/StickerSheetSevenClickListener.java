/*
 * Bound to one sticker view holder; on a tap it reaches through the holder's adapter to the
 * dialog, hands the sticker at the holder's position to the edit activity and closes the dialog.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import editor.EditActivityCallback;

/**
 * Adds the tapped category 7 sticker to the edit activity.
 */
public final class StickerSheetSevenClickListener implements View.OnClickListener {
    public final StickerSheetSevenDialog.StickerAdapter.StickerViewHolder holder;

    @Override
    public final void onClick(View view) {
        StickerSheetSevenDialog.StickerAdapter.StickerViewHolder stickerViewHolder = this.holder;
        // With no edit activity nothing is decoded or added, but dismiss still runs.
        if (stickerViewHolder.adapter.dialog.editActivity != null) {
            // The position is read at tap time, so it follows any move of the item after binding.
            String path = stickerViewHolder.adapter.stickers.get(stickerViewHolder.getAdapterPosition()).path;
            // decodeFile yields null for an unreadable file, and the activity must be an
            // EditPhotoActivity or the cast fails.
            Bitmap decodeFile = BitmapFactory.decodeFile(path);
            EditActivityCallback editActivityCallback = stickerViewHolder.adapter.dialog.editActivity;
            ((EditPhotoActivity)editActivityCallback).addScaledImageView(decodeFile);
        }
        // Runs last, after the activity has been given the bitmap.
        stickerViewHolder.adapter.dialog.dismiss();
    }

    public StickerSheetSevenClickListener(StickerSheetSevenDialog.StickerAdapter.StickerViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
