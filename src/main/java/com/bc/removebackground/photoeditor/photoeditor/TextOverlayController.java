package com.bc.removebackground.photoeditor.photoeditor;

import android.view.View;
import android.widget.FrameLayout;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.bc.removebackground.photoeditor.view.StrokeTextView;
import com.misalia.ai.photoeaser.R;

/**
 * Touch listener for a text overlay. It reveals the overlay's controls with the same 2.5 s
 * auto-hide and points the activity at this text and frame.
 */
public final class TextOverlayController implements MultiTouchListener.OverlayListener {
    public final PhotoEditor editor;
    public final View controlView, sideView, footerView;
    public final FrameLayout container;
    public final Runnable hideRunnable;
    public final StrokeTextView textView;
    public final View sourceView;
    public final RoundFrameLayout roundLayout;

    public TextOverlayController(PhotoEditor photoEditor, View controlView, View sideView, View footerView,
                          FrameLayout container, drawing.HideTask hideTextTask,
                          StrokeTextView textView, View sourceView, RoundFrameLayout roundLayout) {
        this.editor = photoEditor;
        this.controlView = controlView;
        this.sideView = sideView;
        this.footerView = footerView;
        this.container = container;
        this.hideRunnable = hideTextTask;
        this.textView = textView;
        this.sourceView = sourceView;
        this.roundLayout = roundLayout;
    }

    @Override
    public final void show() {
        controlView.setVisibility(View.VISIBLE);
        sideView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.rounded_border_tv);
        // Cancelling first keeps a single pending hide, so repeated touches restart the 2.5 s
        // delay.
        editor.parentView.removeCallbacks(hideRunnable);
        editor.parentView.postDelayed(hideRunnable, 2500L);

        if (PhotoEditor.callback != null) {
            drawing.EditorCallback callback = PhotoEditor.callback;
            StrokeTextView textRef = textView;
            RoundFrameLayout roundRef = roundLayout;
            // The callback must be EditPhotoActivity for this cast. The text view and frame
            // references are replaced on every show.
            EditPhotoActivity activity = (EditPhotoActivity) callback;
            activity.strokeTextView = textRef;
            activity.roundFrame = roundRef;

            // Only when tabState is 0 does this open the text tools, set tabState to 1 and reset
            // the other stage counters. Later shows leave the layouts as they are.
            if (activity.tabState == 0) {
                utils.ViewUtils.resetView(activity.textToolLayout);
                activity.mainToolLayout.setVisibility(View.GONE);
                activity.photoToolLayout.setVisibility(View.GONE);
                activity.editStage = 0;
                activity.tabState++;
                activity.innerSubStage = 0;
                activity.innerStage = 0;
            }
        }
    }

    @Override
    public final void onEdit() {
        // Passes the overlay's current text to the activity dialog. Nothing happens when no editor
        // callback is set.
        String text = textView.getText().toString();
        int textColor = textView.getCurrentTextColor();
        drawing.EditorCallback callback = PhotoEditor.callback;
        if (callback != null) {
            ((EditPhotoActivity)callback).showPathDialog(text);
        }
    }

    @Override
    public final void onRelease() {

    }

    /**
     * Same reveal and hide timer as show, but leaves the activity's state and layouts untouched.
     */
    @Override
    public final void onClick() {
        controlView.setVisibility(View.VISIBLE);
        sideView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.rounded_border_tv);
        editor.parentView.removeCallbacks(hideRunnable);
        editor.parentView.postDelayed(hideRunnable, 2500L);
    }
}
