/*
 * Click listener that deletes the sticker StickerView currently reports as selected.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.WingsActivity;

public final class WingsStickerDeleteClick implements View.OnClickListener {
    public final WingsActivity activity;

    public WingsStickerDeleteClick(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no current sticker, the tap is ignored; the getter is called a second time for the
        // delete.
        if (activity.stickerView.getCurrentSticker() != null) {
            activity.stickerView.getCurrentSticker().delete();
        }
    }
}
