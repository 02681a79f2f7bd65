/*
 * Shows the close, align and zoom handles and the rounded border of an image overlay when it is
 * touched, then hides them again through hideTask posted on the editor's parentView. show also
 * hands the overlay's image view, item view and bitmap to the editing activity held in
 * PhotoEditor.callback, and can switch that activity's toolbars to the colour/photo tools. onClick
 * only refreshes the handles and the hide timer.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

public final class OverlayController implements MultiTouchListener.OverlayListener {
    public final PhotoEditor editor;
    public final View closeView, alignView, zoomView;
    public final FrameLayout frameBorder;
    public final Runnable hideTask;
    public final ImageView imageView;
    public final View itemView;
    public final Bitmap bitmap;

    public OverlayController(PhotoEditor photoEditor, View closeView, View alignView, View zoomView,
                      FrameLayout frameBorder, drawing.HideTask hideTask,
                      ImageView imageView, View itemView, Bitmap bitmap) {
        this.editor = photoEditor;
        this.closeView = closeView;
        this.alignView = alignView;
        this.zoomView = zoomView;
        this.frameBorder = frameBorder;
        this.hideTask = hideTask;
        this.imageView = imageView;
        this.itemView = itemView;
        this.bitmap = bitmap;
    }

    @Override
    public final void show() {
        closeView.setVisibility(View.VISIBLE);
        alignView.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        frameBorder.setBackgroundResource(R.drawable.rounded_border_tv);
        // Removing any pending hideTask before posting it again restarts the 2.5 second countdown.
        // Taps 1 s apart keep the handles visible until 2.5 s after the last tap; without the
        // removal, an earlier post would hide them early.
        editor.parentView.removeCallbacks(hideTask);
        editor.parentView.postDelayed(hideTask, 2500L);

        // With no callback only the handles change. A callback that is not an EditPhotoActivity
        // makes the cast throw ClassCastException.
        if (PhotoEditor.callback != null) {
            EditPhotoActivity activity = (EditPhotoActivity) PhotoEditor.callback;
            activity.selectedImageView = imageView;
            activity.selectedItemView = itemView;

            // Only when innerStage is 0 does this switch to the colour/photo tools and raise
            // innerStage to 1. The selected views and sourceBitmap are updated on every call.
            if (activity.innerStage == 0) {
                utils.ViewUtils.resetView(activity.photoToolLayout);
                activity.mainToolLayout.setVisibility(View.GONE);
                activity.textToolLayout.setVisibility(View.GONE);
                activity.colorPhotoLayout.setVisibility(View.VISIBLE);
                activity.innerSubStage = 0;
                activity.innerStage++;
                // Resetting tabState to 0 means that showing a text overlay afterwards sees
                // tabState 0 and switches the toolbars back to the text tools.
                activity.editStage = 0;
                activity.tabState = 0;
            }

            activity.sourceBitmap = bitmap;
        }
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

    @Override
    public final void onEdit() {

    }

    @Override
    public final void onRelease() {

    }
}
