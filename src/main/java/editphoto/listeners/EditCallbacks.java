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
import codec.Encoding;
import colorpicker.ColorSelectionListener;
import eventstore.EventStore;
import events.EventListener;
import imagetools.ColorApplier;
import ui.sticker.ResultCallback;

/**
 * The type of holder depends on which callback fires: a Map, an Activity, a MainHomeActivity or an
 * EditPhotoActivity. A mismatch throws ClassCastException.
 */
public final class EditCallbacks implements ColorSelectionListener, EventStore.Function, BitmapLoader.Callback, PermissionRequestErrorListener, EventListener {
    public final Object holder;

    public EditCallbacks(Object obj) {
        this.holder = obj;
    }

    /**
     * Groups cursor rows by the long in column 0. Each key's set collects pairs built from columns
     * 1 and 2. Results go only into the holder map, so this returns null.
     */
    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.holder;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.defaultEncoding;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(j));
            // The first row seen for a key creates that key's set.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(j), set);
            }
            set.add(new EventStore.Pair(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onError(DexterError dexterError) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText((Activity) this.holder, "Error occurred! ", 0).show();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        MainHomeActivity mainHomeActivity = (MainHomeActivity) this.holder;
        int i = MainHomeActivity.DEFAULT_INDEX;
        MediaUtils.saveBitmapAsync(mainHomeActivity, bitmap, new ResultCallback(mainHomeActivity));
    }

    /**
     * Applies the picked color through the same path as the slider callback.
     */
    @Override
    public final void onColorSelected(int i) {
        EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.holder;
        ColorApplier.apply(editPhotoActivity.sourceBitmap, editPhotoActivity.selectedImageView, i);
    }
}
