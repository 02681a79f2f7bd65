/*
 * Shows the close, align and zoom handles and the rounded border of a text overlay when it is
 * touched, hiding them after 2.5 seconds through hideTask on the editor's parentView. show passes
 * the StrokeTextView and its RoundFrameLayout to the EditPhotoActivity held in
 * PhotoEditor.callback and may switch its toolbars to the text tools. onEdit opens that activity's
 * text editor dialog, seeded with the overlay's current text.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.view.View;
import android.widget.FrameLayout;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.bc.removebackground.photoeditor.view.StrokeTextView;
import com.misalia.ai.photoeaser.R;

public final class TextOverlayController implements MultiTouchListener.OverlayListener {
    public final PhotoEditor editor;
    public final View closeView, alignView, zoomView;
    public final FrameLayout frameBorder;
    public final Runnable hideTask;
    public final StrokeTextView textView;
    public final View itemView;
    public final RoundFrameLayout roundFrame;

    public TextOverlayController(PhotoEditor photoEditor, View closeView, View alignView, View zoomView,
                          FrameLayout frameBorder, drawing.HideTask hideTask,
                          StrokeTextView textView, View itemView, RoundFrameLayout roundFrame) {
        this.editor = photoEditor;
        this.closeView = closeView;
        this.alignView = alignView;
        this.zoomView = zoomView;
        this.frameBorder = frameBorder;
        this.hideTask = hideTask;
        this.textView = textView;
        this.itemView = itemView;
        this.roundFrame = roundFrame;
    }

    @Override
    public final void show() {
        closeView.setVisibility(View.VISIBLE);
        alignView.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        frameBorder.setBackgroundResource(R.drawable.rounded_border_tv);
        // Cancelling before reposting keeps a single pending hide, timed from the latest touch.
        editor.parentView.removeCallbacks(hideTask);
        editor.parentView.postDelayed(hideTask, 2500L);

        if (PhotoEditor.callback != null) {
            EditPhotoActivity activity = (EditPhotoActivity) PhotoEditor.callback;
            activity.strokeTextView = textView;
            activity.roundFrame = roundFrame;

            // tabState works as the text-mode flag: at 0 the text tools are set up and tabState
            // rises to 1, so showing a second text overlay leaves the toolbars as they are.
            // innerStage is reset to 0 here, which lets the next image overlay show switch back to
            // the photo tools; that switch in turn resets tabState to 0.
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
        // Without a callback the text is read but no dialog opens.
        String text = textView.getText().toString();
        drawing.EditorCallback callback = PhotoEditor.callback;
        if (callback != null) {
            ((EditPhotoActivity)callback).showTextEditorDialog(text);
        }
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void onClick() {
        closeView.setVisibility(View.VISIBLE);
        alignView.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        frameBorder.setBackgroundResource(R.drawable.rounded_border_tv);
        editor.parentView.removeCallbacks(hideTask);
        editor.parentView.postDelayed(hideTask, 2500L);
    }
}
