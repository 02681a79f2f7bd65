package app.ui;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

/**
 * Offset slider of the lasso options: it sets the distance between finger and brush as the erase
 * and restore one does.
 */
public final class LassoSeekListener extends OffsetSeekListener {

    /**
     * Adds nothing to OffsetSeekListener, so progress minus 150 reaches the eraser view unchanged.
     */
    public LassoSeekListener(StickerEraseActivity activity) {
        super(activity);
    }
}
