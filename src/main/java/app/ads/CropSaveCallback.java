/*
 * Takes the path of a saved crop and decodes it into the static NeonActivity.sourceBitmap. It
 * writes that bitmap to temp_original_bitmap.png through BitmapFileUtils and then opens
 * NeonActivity; a null path only logs an error.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import util.Logger;

import app.mask.BitmapFileUtils;
import app.utils.MediaUtils;
import app.utils.ResultCallback;

import com.bc.removebackground.photolab.activity.NeonActivity;
import com.misalia.ai.photoeaser.MainHomeActivity;

public final class CropSaveCallback implements ResultCallback {
    public final MainHomeActivity activity;

    public CropSaveCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String savePath) {
        MainHomeActivity activity = this.activity;
        if (savePath != null) {
            Logger.log("save " + "CropPhoto" + " Save Done urlSave: " + savePath);
            // BitmapFactory.decodeFile returns null when the file cannot be decoded. In that case
            // the old temp file is deleted before saveBitmap is called with the null bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            NeonActivity.sourceBitmap = bitmap;

            if (bitmap == null) {
                // If bitmap is null, delete the temporary file
                BitmapFileUtils.deleteFile(activity, "temp_original_bitmap.png");
            }
            // Save the new bitmap to a temporary file
            BitmapFileUtils.saveBitmap(activity, bitmap, "temp_original_bitmap.png");

            // Launch NeonActivity
            MediaUtils.launchActivity(activity, NeonActivity.class, "key", "value", false);

        } else {
            Logger.log("save " + "CropPhoto" + " Error");
        }
    }
}
