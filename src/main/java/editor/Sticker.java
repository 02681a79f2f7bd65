/*
 * A sticker only knows the StickerView it sits on, and delete does nothing until both that view
 * and its onStickerOperationListener are set.
 */
package editor;

import com.bc.removebackground.photolab.custom.stickerView.StickerView;

/**
 * A sticker on a StickerView. Deleting it tells the view's listener, which takes it off the view.
 */
public class Sticker {
    public StickerView stickerView;

    public void delete() {
        if (stickerView != null && stickerView.onStickerOperationListener != null) {
            stickerView.onStickerOperationListener.onStickerDeleted();
        }
    }
}
