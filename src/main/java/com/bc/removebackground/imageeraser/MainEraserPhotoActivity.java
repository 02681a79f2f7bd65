/*
 * Holds the eraser's edit state: erase strokes paired index for index with their widths, in undo
 * and redo lists, plus the source, edited and result bitmaps. redraw rebuilds editedBitmap from
 * originalBitmap at the edited size by replaying every undo stroke with a clearing paint, so after
 * entries move between the lists one call brings the picture in line. ResultTask writes
 * resultBitmap off the main thread and then finishes the activity.
 */
package com.bc.removebackground.imageeraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.utils.MediaUtils;

/**
 * Eraser screen driven by the eraser.listeners: each step is an erase path (undoActions) with its
 * stroke width (undoActionValues); undone steps wait in the redo lists. editedBitmap is the image
 * being edited, a smaller copy of originalBitmap when isScaled.
 */
public class MainEraserPhotoActivity extends AppCompatActivity {

    public boolean isScaled;
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    public Bitmap resultBitmap;
    public View undoButton;
    public View redoButton;
    /**
     * undoActions and undoActionValues must stay the same length, since redraw reads both at the
     * same index; the same holds for the two redo lists.
     */
    public final ArrayList<Path> undoActions = new ArrayList<>();
    public final ArrayList<Integer> undoActionValues = new ArrayList<>();
    public final ArrayList<Path> redoActions = new ArrayList<>();
    public final ArrayList<Integer> redoActionValues = new ArrayList<>();

    /**
     * Draws editedBitmap again from the original, erasing the steps left in the undo lists.
     */
    public void redraw() {
        // Scaling from the original every time means a stroke that left the undo list is no longer
        // erased; the copy gives a mutable ARGB_8888 bitmap that a canvas can draw on and clear to
        // transparency.
        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, editedBitmap.getWidth(), editedBitmap.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes each stroke turn the pixels it covers transparent instead of painting
        // colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (int i = 0; i < undoActions.size(); i++) {
            paint.setStrokeWidth(undoActionValues.get(i));
            canvas.drawPath(undoActions.get(i), paint);
        }
        // The old editedBitmap is replaced, not drawn into, so whoever shows it has to pick up the
        // new object.
        editedBitmap = bitmap;
    }

    /**
     * Saves resultBitmap as a PNG among the eraser's results and closes the screen.
     */
    public final class ResultTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return MediaUtils.saveBitmapToDirectory(MainEraserPhotoActivity.this, resultBitmap, "ImageEraser");
        }

        @Override
        protected void onPostExecute(String path) {
            // Finishes whether or not the save returned a path.
            finish();
        }
    }
}
