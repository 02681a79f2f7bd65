/*
 * Holds one item's handle views and its HideTask, shared with the code that created them, and uses
 * the editor's canvas only as the handler that runs the delayed hide. A touch goes through show to
 * the same code as a tap, and double taps and releases are left without effect.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.view.View;
import android.widget.FrameLayout;

import com.misalia.ai.photoeaser.R;

import drawing.HideTask;

/**
 * Touch callbacks of an emoji item: a touch or tap shows its handles and border again and
 * restarts the 2.5 s hide.
 */
public final class ElementGestureCallback implements MultiTouchListener.OverlayListener {
    public final PhotoEditor editor;
    public final View closeView, alignView, zoomView;
    public final FrameLayout frameBorder;
    public final HideTask hideTask;

    public ElementGestureCallback(PhotoEditor photoEditor, View closeView, View alignView, View zoomView,
                                  FrameLayout frameBorder, HideTask hideTask) {
        this.editor = photoEditor;
        this.closeView = closeView;
        this.alignView = alignView;
        this.zoomView = zoomView;
        this.frameBorder = frameBorder;
        this.hideTask = hideTask;
    }

    @Override
    public final void show() {
        // A touch down is handled exactly like a tap.
        onClick();
    }

    @Override
    public final void onClick() {
        closeView.setVisibility(View.VISIBLE);
        alignView.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        frameBorder.setBackgroundResource(R.drawable.rounded_border_tv);
        // Removing first keeps a single pending hide, so repeated touches push the hide 2.5 s past
        // the latest one instead of letting an earlier one fire.
        editor.parentView.removeCallbacks(hideTask);
        editor.parentView.postDelayed(hideTask, 2500L);
    }

    @Override
    public final void onEdit() {
    }

    @Override
    public final void onRelease() {
    }
}
