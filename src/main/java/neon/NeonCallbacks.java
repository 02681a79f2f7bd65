/*
 * Receives the bitmap once BitmapLoader finishes and hands it to MediaUtils for saving. A new
 * CropSaveCallback, bound to the same activity, is passed along as the completion step.
 */
package neon;

import android.graphics.Bitmap;

import com.misalia.ai.photoeaser.MainHomeActivity;

import app.ads.CropSaveCallback;
import app.utils.MediaUtils;
import bitmaploader.BitmapLoader;

/**
 * The neon counterpart of EditCallbacks: the cropped bitmap is saved under dataUser/PhotoCrop/Crop
 * and CropSaveCallback opens NeonActivity with it.
 */
public final class NeonCallbacks implements BitmapLoader.Callback {
    public final MainHomeActivity activity;

    public NeonCallbacks(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        MediaUtils.saveCropBitmap(activity, bitmap, new CropSaveCallback(activity));
    }
}
