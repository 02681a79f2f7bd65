package com.bc.removebackground.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

/**
 * Touch listener for an image overlay. Any show or click reveals its controls and bordered
 * background, then schedules them to hide again.
 */
public final class OverlayController implements MultiTouchListener.OverlayListener {
    public final PhotoEditor editor;
    public final View controlView, sideView, footerView;
    public final FrameLayout container;
    public final Runnable hideRunnable;
    public final ImageView previewImage;
    public final View sourceView;
    public final Bitmap bitmap;

    public OverlayController(PhotoEditor photoEditor, View controlView, View sideView, View footerView,
                      FrameLayout container, drawing.HideTask hideTask,
                      ImageView previewImage, View sourceView, Bitmap bitmap) {
        this.editor = photoEditor;
        this.controlView = controlView;
        this.sideView = sideView;
        this.footerView = footerView;
        this.container = container;
        this.hideRunnable = hideTask;
        this.previewImage = previewImage;
        this.sourceView = sourceView;
        this.bitmap = bitmap;
    }

    @Override
    public final void show() {
        controlView.setVisibility(View.VISIBLE);
        sideView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.rounded_border_tv);
        // Removing the pending task before posting leaves only one hide queued. The controls then
        // hide 2.5 s after the latest touch.
        editor.parentView.removeCallbacks(hideRunnable);
        editor.parentView.postDelayed(hideRunnable, 2500L);

        if (PhotoEditor.callback != null) {
            drawing.EditorCallback callback = PhotoEditor.callback;
            ImageView preview = previewImage;
            View source = sourceView;
            // The callback must be EditPhotoActivity, or this cast throws.
            EditPhotoActivity activity = (EditPhotoActivity) callback;
            activity.previewImage = preview;
            activity.placeholderView = source;

            // Only when innerStage is 0 does this switch to the colour/photo tools and raise
            // innerStage to 1. The preview references and sourceBitmap are updated on every call.
            if (activity.innerStage == 0) {
                utils.ViewUtils.resetView(activity.photoToolLayout);
                activity.mainToolLayout.setVisibility(View.GONE);
                activity.textToolLayout.setVisibility(View.GONE);
                activity.colorPhotoLayout.setVisibility(View.VISIBLE);
                activity.innerSubStage = 0;
                activity.innerStage++;
                activity.editStage = 0;
                activity.tabState = 0;
            }

            ((EditPhotoActivity)PhotoEditor.callback).sourceBitmap = bitmap;
        }
    }

    @Override
    public final void onClick() {
        controlView.setVisibility(View.VISIBLE);
        sideView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.rounded_border_tv);
        editor.parentView.removeCallbacks(hideRunnable);
        editor.parentView.postDelayed(hideRunnable, 2500L);
    }

    /**
     * Editing and releasing an image overlay do nothing.
     */
    @Override
    public final void onEdit() {

    }

    @Override
    public final void onRelease() {

    }
}
