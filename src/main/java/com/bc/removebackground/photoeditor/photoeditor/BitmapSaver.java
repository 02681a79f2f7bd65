package com.bc.removebackground.photoeditor.photoeditor;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import util.Logger;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import drawing.DrawView;
import editphoto.listeners.EditorCallbackHolder;
import app.utils.MediaUtils;
import utils.AppStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Writes the editor canvas to filePath on a background thread. Back on the main thread it either
 * clears the overlays, copies the file into MediaStore and opens the viewer, or hides the loading
 * bar and shows a toast when the write or the copy fails.
 */
public final class BitmapSaver implements editorkit.ImageSaveCallback {
    public final String filePath;
    public final SaveSettings options;
    public final EditorCallbackHolder callback;

    public BitmapSaver(PhotoEditor photoEditor, String filePath, SaveSettings options, EditorCallbackHolder callback) {
        this.editor = photoEditor;
        this.filePath = filePath;
        this.options = options;
        this.callback = callback;
    }

    public final PhotoEditor editor;

    @Override
    public final void saveBitmap(Bitmap bitmap) {
        new AsyncTask<String, String, Exception>() {
            /** The canvas as drawn on the main thread in onPreExecute; null if no cache was built. */
            Bitmap snapshot;

            @Override
            protected Exception doInBackground(String... strings) {
                File newFile = new File(filePath);

                // Opening with append set to false truncates any file at filePath, and this
                // happens before canvasView is checked. The stream is closed on every path.
                try (FileOutputStream outputStream = new FileOutputStream(newFile, false)) {
                    if (PhotoEditor.canvasView != null) {
                        // PNG is lossless, so the quality value of 100 has no effect.
                        (BitmapSaver.this.options.trimTransparentBorder ?
                                utils.BitmapUtils.cropTransparentBorder(snapshot) :
                                snapshot).compress(
                                Bitmap.CompressFormat.PNG, 100, outputStream);
                    }

                    outputStream.flush();
                    Log.d("PhotoEditor", "Filed Saved Successfully");
                    // A null result tells onPostExecute the write succeeded. Otherwise the caught
                    // exception is passed on.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("PhotoEditor", "Failed to save File");
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                // Writing is_pending as 0 after the copy makes the MediaStore entry visible.
                Integer notPending = 0;
                if (e == null) {
                    if (BitmapSaver.this.options.clearAfterSave) {
                        PhotoEditor photoEditor = editor;
                        // Every added view leaves the canvas before the list is cleared. The brush
                        // view is added back only if it was in the list.
                        for (int i = 0; i < PhotoEditor.addedViews.size(); i++) {
                            PhotoEditor.canvasView.removeView(PhotoEditor.addedViews.get(i));
                        }
                        // Keep the brush layer on the canvas after clearing the added views
                        if (PhotoEditor.addedViews.contains(photoEditor.drawView)) {
                            PhotoEditor.canvasView.addView(photoEditor.drawView);
                        }
                        PhotoEditor.addedViews.clear();
                        PhotoEditor.removedViews.clear();
                        DrawView brush = photoEditor.drawView;
                        if (brush != null) {
                            brush.undoStack.clear();
                            brush.redoStack.clear();
                            Canvas canvas = brush.drawCanvas;
                            if (canvas != null) {
                                // Color 0 with CLEAR mode resets every pixel of the brush bitmap
                                // to transparent, after the stored paths are dropped.
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            }
                            brush.invalidate();
                        }
                    }
                    EditorCallbackHolder holder = BitmapSaver.this.callback;
                    Context context = holder.activity;
                    File file = new File(filePath);
                    Uri uri = null;
                    // Copy the saved file into a new MediaStore image entry
                    try {
                        String name = file.getName();
                        Logger.log("videoFileName: " + name);
                        ContentValues values = new ContentValues();
                        // The entry goes under DCIM plus the app folder. date_added is in seconds
                        // and datetaken in milliseconds, so the two differ by a factor of 1000.
                        // is_pending is 1 so the entry stays hidden while it is being written.
                        values.put("relative_path", "DCIM/" + AppStorage.folderName);
                        values.put("title", name);
                        values.put("_display_name", name);
                        values.put("mime_type", "image/png");
                        values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                        values.put("is_pending", Integer.valueOf(1));
                        uri = context.getContentResolver()
                                .insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
                        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "w");
                        FileOutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor());
                        FileInputStream inputStream = new FileInputStream(file);
                        // Copies in 8192-byte chunks until read returns -1 at end of file.
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.close();
                        inputStream.close();
                        descriptor.close();
                        values.clear();
                        values.put("is_pending", notPending);
                        values.put("is_pending", notPending);
                        // Clears is_pending, which publishes the finished entry.
                        context.getContentResolver().update(uri, values, null, null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed copy drops its hidden pending entry and is shown as a failure.
                        if (uri != null) {
                            context.getContentResolver().delete(uri, null, null);
                        }
                        holder.activity.loadingBar.setVisibility(View.GONE);
                        Toast.makeText(holder.activity, "Can't save file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    holder.activity.loadingBar.setVisibility(View.GONE);
                    Logger.log("From PhotoEditor position save: 0 Path: " + filePath);
                    EditPhotoActivity activity = holder.activity;
                    // Both extras are passed as strings: position "0" and data set to the saved
                    // file path.
                    MediaUtils.launchActivityWithExtras(activity, ViewPhotoActivity.class, "position", "0", "data", filePath);
                } else {
                    EditorCallbackHolder holder = BitmapSaver.this.callback;
                    holder.activity.loadingBar.setVisibility(View.GONE);
                    Logger.log("save fail: " + e);
                    Toast.makeText(holder.activity, "Can't save file", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This runs on the main thread before the background write. Clearing the helper
                // box keeps it out of the snapshot, and disabling the cache drops any earlier one.
                BitmapSaver.this.editor.clearSelection();
                PhotoEditor.canvasView.setDrawingCacheEnabled(false);
                // getDrawingCache only returns a snapshot while the cache is enabled. The views
                // are drawn here, on the main thread, and a copy goes to the background write.
                PhotoEditor.canvasView.setDrawingCacheEnabled(true);
                Bitmap cache = PhotoEditor.canvasView.getDrawingCache();
                snapshot = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
            }
        }.execute();
    }
}
