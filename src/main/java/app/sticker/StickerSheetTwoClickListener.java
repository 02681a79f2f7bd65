/*
 * Bound to one sticker view holder; on a tap it reaches through the holder's adapter to the
 * dialog, hands the sticker at the holder's position to the edit activity and closes the dialog.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

/**
 * Adds the tapped category 2 sticker to the edit activity.
 */
public final class StickerSheetTwoClickListener implements View.OnClickListener {
    public final StickerSheetTwoDialog.StickerAdapter.StickerViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Both locals point into the same holder; the adapter gives access to the dialog and to
        // the stickers list.
        StickerSheetTwoDialog.StickerAdapter               adapter    = holder.adapter;
        StickerSheetTwoDialog.StickerAdapter.StickerViewHolder viewHolder = holder;
        // Without an edit activity nothing is decoded or added, but dismiss still runs.
        if (adapter.dialog.editActivity != null) {
            // Read at tap time, so the holder's current position is used.
            String path   = adapter.stickers.get(viewHolder.getAdapterPosition()).path;
            // decodeFile returns null for an unreadable file; the activity must be an
            // EditPhotoActivity or the cast fails.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ((EditPhotoActivity) adapter.dialog.editActivity).addScaledImageView(bitmap);
        }
        adapter.dialog.dismiss();
    }

    public StickerSheetTwoClickListener(StickerSheetTwoDialog.StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }
}
