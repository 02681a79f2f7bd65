/*
 * Adds nothing to OffsetSeekListener, so progress minus 150 reaches the eraser view unchanged.
 */
package app.ui;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

/**
 * Offset slider of the auto options: it sets the distance between finger and brush as the erase
 * and restore one does.
 */
public final class AutoSeekListener extends OffsetSeekListener {

    public AutoSeekListener(StickerEraseActivity activity) {
        super(activity);
    }
}
