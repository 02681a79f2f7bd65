/*
 * Reads, writes and deletes PNG bitmaps in one private app directory, whose name comes from a
 * string resource. It also holds static state that SegmentationTask reads and writes between runs.
 * saveCroppedBitmap keeps the noCroppedCache flag in step with whether a cutout file was written.
 */
package app.mask;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.misalia.ai.photoeaser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFileUtils {
    /**
     * Set to true only when saveCroppedBitmap gets null. While true, SegmentationTask skips both
     * cached files and runs the model again.
     */
    public static boolean noCroppedCache;

    /**
     * Written by SegmentationTask after it fits a mask. offsetX is copied back into each task at
     * the start of doInBackground.
     */
    public static int offsetX, offsetY;

    public static void deleteFile(Context context, String filename) {
        File directory = new ContextWrapper(context).getDir(context.getResources().getString(R.string.directory),
                Context.MODE_PRIVATE);
        File fileToDelete = new File(directory, filename);
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }
    }

    public static Bitmap loadBitmap(Activity activity, String fileName) {
        ContextWrapper cw = new ContextWrapper(activity);
        File directory = cw.getDir(activity.getResources().getString(R.string.directory),
                Context.MODE_PRIVATE);
        Log.i("PathOfFile", directory.getAbsolutePath() +
                "/" + fileName);

        return BitmapFactory.decodeFile(directory.getAbsolutePath() + "/" + fileName);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String filename) {
        // A null bitmap writes nothing and leaves any existing file as it is.
        if (bitmap == null) return;
        FileOutputStream out;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(context.getResources().getString(R.string.directory),
                    Context.MODE_PRIVATE);
            File path = new File(directory, filename);
            out = new FileOutputStream(path);
            try {
                // PNG keeps the alpha channel, which the masks and cutouts depend on for
                // transparency.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With null, the stale cutout file is deleted first; saveBitmap then returns at once, so no
     * file is left.
     */
    public static void saveCroppedBitmap(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            deleteFile(activity, "temp_croped_bitmap.png");
            noCroppedCache = true;
        } else noCroppedCache = false;
        saveBitmap(activity, bitmap, "temp_croped_bitmap.png");
    }
}
