/*
 * Holds the sticker list, the current selection, the lock and constrain flags and a listener slot.
 * The methods shown only read or reorder the list. Every change to the list or the lock calls
 * invalidate, so the view redraws after it.
 */
package com.bc.removebackground.photolab.custom.stickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import editor.Sticker;

/**
 * A layer holding stickers in drawing order (last on top). Locked, it ignores touches; constrained
 * stickers stay inside the view.
 */
public class StickerView extends FrameLayout {
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public boolean locked;
    public boolean constrained;
    public StickerListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean removeSticker(Sticker sticker) {
        // Clearing the selection first means currentSticker never points at a sticker that has
        // left the list. The result is false when the sticker was not in the list.
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        boolean removed = stickers.remove(sticker);
        invalidate();
        return removed;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getLastSticker() {
        // Null when there are no stickers; otherwise the topmost sticker.
        return stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    public int indexOf(Sticker sticker) {
        return stickers.indexOf(sticker);
    }

    /** Moves the sticker at index to the top of the drawing order. */
    public void bringToFront(int index) {
        // An index outside the list does nothing. remove returns the element and add appends it,
        // so [a, b, c] with index 0 becomes [b, c, a].
        if (index >= 0 && index < stickers.size()) {
            stickers.add(stickers.remove(index));
            invalidate();
        }
    }

    public interface StickerListener {
        void onStickerDragFinished();

        void onDoubleTapped();

        void onStickerDeleted();

        void onStickerZoomFinished();

        void onStickerClicked();

        void onStickerTouchedDown(Sticker sticker);
    }
}
