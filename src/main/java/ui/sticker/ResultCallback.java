/*
 * One callback object serving four interfaces, where the real type of owner depends on the entry
 * point used: a MainHomeActivity for saved-image results, a CursorProcessor for cursor mapping,
 * and a ScheduledFuture for cancellation. Calling an entry point whose cast does not match owner
 * throws ClassCastException.
 */
package ui.sticker;

import android.database.Cursor;
import android.graphics.BitmapFactory;

import util.Logger;

import app.mask.BitmapFileUtils;
import app.utils.MediaUtils;
import com.bc.removebackground.photolab.activity.WingsActivity;
import com.misalia.ai.photoeaser.MainHomeActivity;
import tasks.CancelListener;
import tasks.SaveOptions;
import retry.RetryPolicy;
import storage.CursorProcessor;

import java.util.concurrent.ScheduledFuture;

public final class ResultCallback implements StickerPagerAdapter.OnImageSavedListener, CursorProcessor.Mapper, CancelListener, app.utils.ResultCallback {
    public final Object owner;
    /**
     * MediaUtils.saveCropBitmap's result: the saved crop opens WingsActivity.
     */
    @Override
    public final void onResult(String filePath) {
        onImageSaved(filePath);
    }

    @Override
    public final void onImageSaved(String urlSave) {
        MainHomeActivity activity = (MainHomeActivity) this.owner;
        // Throws NullPointerException right away if owner is null, before any file work starts.
        activity.getClass();
        if (urlSave != null) {
            Logger.log("save CropPhoto Save Done urlSave: " + urlSave);
            WingsActivity.sourceBitmap = BitmapFactory.decodeFile(urlSave);
            // When the saved file cannot be decoded, any existing temp_original_bitmap.png is
            // removed before the save call below.
            if (WingsActivity.sourceBitmap == null) {
                BitmapFileUtils.deleteFile(activity, "temp_original_bitmap.png");
            }
            BitmapFileUtils.saveBitmap(activity, WingsActivity.sourceBitmap, "temp_original_bitmap.png");
            MediaUtils.launchActivity(activity, WingsActivity.class, "key", "value", false);
            return;
        }
        Logger.log("save CropPhoto Error");
    }

    @Override
    public final Object apply(Object cursor) {
        CursorProcessor processor = (CursorProcessor) this.owner;
        Cursor inputCursor = (Cursor) cursor;
        processor.getClass();
        // Records every remaining row as having reached the retry limit, taking the int id from
        // column 0 and the task id string from column 1; the mapper's result is always null.
        while (inputCursor.moveToNext()) {
            RetryPolicy.Status status = RetryPolicy.Status.MAX_RETRIES_REACHED;
            String taskId = inputCursor.getString(1);
            int instanceId = inputCursor.getInt(0);
            processor.recordEntry(instanceId, status, taskId);
        }
        return null;
    }

    public ResultCallback(Object owner) {
        this.owner = owner;
    }

    /**
     * Passing false lets a task that is already running finish instead of being interrupted.
     */
    @Override
    public final void cancelTask(SaveOptions options) {
        ((ScheduledFuture) this.owner).cancel(false);
    }
}
