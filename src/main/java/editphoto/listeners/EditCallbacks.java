/*
 * Adapts one holder object to several callbacks, casting it per callback: a map filled from cursor
 * rows, an activity that shows a permission error toast, a home screen that saves a loaded bitmap,
 * and an edit screen that recolours its selected image.
 */
package editphoto.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.misalia.ai.photoeaser.MainHomeActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.utils.MediaUtils;
import bitmaploader.BitmapLoader;
import colorpicker.ColorSelectionListener;
import eventstore.EventStore;
import events.EventListener;
import imagetools.ColorApplier;
import ui.sticker.ResultCallback;

public final class EditCallbacks implements ColorSelectionListener, EventStore.Function, BitmapLoader.Callback, PermissionRequestErrorListener, EventListener {
    public final Object holder;

    public EditCallbacks(Object holder) {
        this.holder = holder;
    }

    /**
     * Groups rows by the long in column 0 and creates each key's set on first use; rows (5, "a",
     * "b") and (5, "c", "d") end as key 5 holding two pairs. An empty cursor leaves the map
     * unchanged, and null is returned in every case.
     */
    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.holder;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(key));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(key), set);
            }
            set.add(new EventStore.Pair(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText((Activity) this.holder, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * The save result goes to a ResultCallback bound to the same activity.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        MainHomeActivity mainHomeActivity = (MainHomeActivity) this.holder;
        MediaUtils.saveCropBitmap(mainHomeActivity, bitmap, new ResultCallback(mainHomeActivity));
    }

    @Override
    public final void onColorSelected(int color) {
        EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.holder;
        ColorApplier.apply(editPhotoActivity.sourceBitmap, editPhotoActivity.selectedImageView, color);
    }
}
