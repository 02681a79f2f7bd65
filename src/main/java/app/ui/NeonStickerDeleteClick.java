/*
 * Click listener that deletes whichever sticker StickerView reports as current.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonStickerDeleteClick implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonStickerDeleteClick(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no current sticker, the tap does nothing; the getter is called again for the delete
        // itself.
        if (activity.stickerView.getCurrentSticker() != null) {
            activity.stickerView.getCurrentSticker().delete();
        }
    }
}
