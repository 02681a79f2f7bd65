/*
 * Shows the crop dialog for the bitmap. Its listener passes the cropped bitmap unchanged to the
 * callback's onBitmapLoaded; cancelling never reaches the callback.
 */
package editor;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import bitmaploader.BitmapLoader;
import crop.CropDialog;

/**
 * The crop step before the neon and wings screens: the picked bitmap is shown in the crop UI and
 * the cropped part goes to the callback. Cancel ends the flow there.
 */
public final class EditorLauncher {
    public static void launch(AppCompatActivity activity, final BitmapLoader.Callback callback, Bitmap bitmap) {
        CropDialog.show(activity, new CropDialog.OnCropListener() {
            @Override
            public void onCropped(Bitmap cropped) {
                callback.onBitmapLoaded(cropped);
            }
        }, bitmap);
    }
}
