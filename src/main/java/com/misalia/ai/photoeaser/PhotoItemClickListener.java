/*
 * Opens ViewPhotoActivity for a tapped grid image, passing its position as a string extra and its
 * file path as "data".
 */
package com.misalia.ai.photoeaser;

import android.content.Intent;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

import selection.MediaSelectListener;

import model.ImageItem;

public final class PhotoItemClickListener implements MediaSelectListener {
    private final MainMyProjectActivity.LoadTask loadTask;

    public PhotoItemClickListener(MainMyProjectActivity.LoadTask task) {
        this.loadTask = task;
    }

    @Override
    public void onMediaSelected(int position, ImageItem imageItem) {
        // loadTask.activity is the activity that started the task, so the viewer opens from the
        // screen that shows this grid.
        Intent intent = new Intent(loadTask.activity, ViewPhotoActivity.class).putExtra("position", position + "").putExtra("data", imageItem.path);
        loadTask.activity.startActivity(intent);
    }
}
