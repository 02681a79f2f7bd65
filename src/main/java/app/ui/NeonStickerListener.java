/*
 * Reacts to StickerView events for the activity. A touch-down unlocks the view, selects the
 * touched sticker and raises it to the front. A deletion updates selectedSticker. The drag, zoom,
 * click and double-tap events only write an error-level log line under "TAG".
 */
package app.ui;

import android.util.Log;

import com.bc.removebackground.photolab.activity.NeonActivity;
import com.bc.removebackground.photolab.custom.stickerView.StickerView;

import editor.Sticker;

public final class NeonStickerListener implements StickerView.StickerListener {
    public final NeonActivity activity;

    public NeonStickerListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDragFinished() {
        Log.e("TAG", "onStickerDragFinished");
    }

    @Override
    public void onDoubleTapped() {
        Log.e("TAG", "onDoubleTapped: double tap will be with two click");
    }

    @Override
    public void onStickerDeleted() {
        // The sticker is removed and the selection cleared first, so selectedSticker never points at
        // a removed sticker.
        activity.stickerView.removeSticker(activity.selectedSticker);
        activity.selectedSticker = null;
        // If stickers remain, the last one becomes the selection. If none remain, selectedSticker
        // stays null.
        if (activity.stickerView.getStickerCount() != 0) {
            // For example, deleting one of three stickers selects whichever of the remaining two
            // getLastSticker returns.
            activity.selectedSticker = activity.stickerView.getLastSticker();
        }
        Log.e("TAG", "onStickerDeleted");
    }

    @Override
    public void onStickerZoomFinished() {
        Log.e("TAG", "onStickerZoomFinished");
    }

    @Override
    public void onStickerClicked() {
        Log.e("TAG", "onStickerClicked");
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        // The view is unlocked before the sticker is selected. The sticker's position is then
        // looked up with indexOf so bringToFront can move it above the others.
        activity.stickerView.setLocked(false);
        activity.selectedSticker = sticker;
        activity.stickerView.bringToFront(activity.stickerView.indexOf(sticker));
        Log.e("TAG", "onStickerTouchedDown");
    }
}
