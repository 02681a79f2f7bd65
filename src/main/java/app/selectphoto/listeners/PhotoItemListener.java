package app.selectphoto.listeners;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.n_2;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import com.misalia.ai.photoeaser.MainMyProjectActivity;

import java.io.File;

import imaging.TransformationOption;
import options.BaseOptionsHolder;
import options.RequestOptionsHolder;
import photolist.PhotoItemCallback;

/**
 * Handles taps and item actions in the viewer's photo list.
 */
public final class PhotoItemListener implements PhotoItemCallback {

    public final ViewPhotoActivity activity;

    public PhotoItemListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onItemAction(int n) {
        // The item action deletes the entry at index n through the activity.
        this.activity.deleteItem(n);
    }

    @Override
    public final void onItemClick(int n) {
        n_2.h("onItemClick");
        // Position and path are updated before loading, so other listeners reading filePath act on
        // the newly tapped photo.
        this.activity.currentPosition = n;
        this.activity.filePath = MainMyProjectActivity.photoItems.get(this.activity.currentPosition).imagePath;
        // A failure here is only logged; the image still loads from the path below.
        try {
            this.activity.photoFile = new File(activity.filePath);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        BaseOptionsHolder<RequestOptionsHolder> requestOptions1 = new RequestOptionsHolder();
        ((RequestOptionsHolder) ((RequestOptionsHolder) requestOptions1.scaleWith(
                b4.k_2.c, new TransformationOption())).prepare()).complete();
        ViewPhotoActivity self = this.activity.self;
        // Loads the same list entry used for filePath into photoViewer, using the options built
        // above.
        com.bumptech.glide.b_2.c(self).b(self)
                .j(MainMyProjectActivity.photoItems.get(this.activity.currentPosition).imagePath)
                .v(requestOptions1)
                .D().z(this.activity.photoViewer);
    }
}
