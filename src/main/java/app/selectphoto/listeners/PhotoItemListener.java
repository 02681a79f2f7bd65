/*
 * Reacts to the viewer's photo list: a long press passes the position to the activity's
 * deleteItem. A tap makes the entry current and loads it into photoViewer, looking it up by index
 * in the static MainMyProjectActivity.photoItems list.
 */
package app.selectphoto.listeners;

import android.annotation.SuppressLint;

import util.Logger;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import com.misalia.ai.photoeaser.MainMyProjectActivity;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import callbacks.PhotoItemCallback;

public final class PhotoItemListener implements PhotoItemCallback {

    public final ViewPhotoActivity activity;

    public PhotoItemListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onItemLongClick(int position) {
        // The item action deletes the entry at index position through the activity.
        this.activity.deleteItem(position);
    }

    @Override
    public final void onItemClick(int position) {
        Logger.log("onItemClick");
        // currentPosition is set first because both the path lookup and the Glide load read the
        // item through it; an index outside the list throws.
        this.activity.currentPosition = position;
        this.activity.filePath = MainMyProjectActivity.photoItems.get(this.activity.currentPosition).path;
        // new File throws only for a null path; that is caught, so the image load below still
        // runs.
        try {
            this.activity.photoFile = new File(activity.filePath);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.fitCenter();
        Glide.with(this.activity)
                .load(MainMyProjectActivity.photoItems.get(this.activity.currentPosition).path)
                .apply(options)
                .dontAnimate().into(this.activity.photoViewer);
    }
}
