/*
 * Robolectric tests of the background-removal screen. makePicture draws a known picture, a white
 * 40x30 image with a red rectangle. The screen is opened through the picker's AI choice, or
 * directly with the urlImage extra. awaitSave then runs the main looper until imagePath changes,
 * which marks the saved cut-out. The tests read the saved file's location, size and pixels, drive
 * the edit and delete buttons, and feed in a file that cannot be decoded.
 */
package com.bc.removebackground.imgseg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.misalia.ai.photoeaser.R;

import model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real pixel drawing, PNG encoding and decoding, which every pixel
 * assertion depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainRemoveBackgroundTest {

    private MainRemoveBackground open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainRemoveBackground.class)
                .putExtra("urlImage", path);
        return Robolectric.buildActivity(MainRemoveBackground.class, intent).setup().get();
    }

    /** A white picture with a red rectangle in it. */
    private File makePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // drawRect leaves right and bottom out, so the red area covers x 10..29 and y 8..21.
        // (20,15) and (10,8) lie inside it; (9,15), (2,2) and (35,25) lie outside.
        canvas.drawRect(10, 8, 30, 22, paint);
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // PNG is lossless and ignores the quality value, so red and white are stored exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return source;
    }

    /** Runs the main looper until ForegroundTask has pointed imagePath away from the source. */
    private void awaitSave(MainRemoveBackground activity, File source) throws Exception {
        // Waits at most 20000 ms and never fails by itself; after a timeout imagePath still equals
        // the source, and the test's assertNotEquals catches it.
        long end = System.currentTimeMillis() + 20000;
        while (activity.imagePath.equals(source.getPath()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the background work time between looper runs.
            Thread.sleep(20);
        }
    }

    @Test
    public void savesTheCutOutOfAPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = makePicture();

        // The picker's AI choice on the selected picture.
        SelectMediaMain picker = Robolectric.buildActivity(SelectMediaMain.class).setup().get();
        // The selection is set directly, not picked from the list, so the picker acts on the new
        // picture.
        picker.selectedItem = new ImageItem(null, "picture.png", source.getPath(), context.getCacheDir().getPath());
        picker.findViewById(R.id.btnNextStep).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAI).performClick();
        // Runs the work the AI click posted, so the started intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainRemoveBackground.class.getName(), intent.getComponent().getClassName());
        // Built from the picker's own intent, so the extras are exactly the ones the picker sends.
        MainRemoveBackground activity = Robolectric.buildActivity(MainRemoveBackground.class, intent).setup().get();

        awaitSave(activity, source);

        assertEquals(View.GONE, activity.loadingView.getVisibility());
        File saved = new File(activity.imagePath);
        assertNotEquals(source, saved);
        assertEquals(new File(context.getDataDir(), "dataUser/removebackground/ImageRemoveBackground"),
                saved.getParentFile());
        Bitmap cutOut = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(cutOut);
        // The cut-out keeps the source's 40x30 size.
        assertEquals(40, cutOut.getWidth());
        assertEquals(30, cutOut.getHeight());
        assertEquals(Color.RED, cutOut.getPixel(20, 15));
        assertEquals(Color.RED, cutOut.getPixel(10, 8));
        assertEquals(0, Color.alpha(cutOut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cutOut.getPixel(35, 25)));
        // (9,15) sits one pixel left of the rectangle, so this checks the edge is cut tightly.
        assertEquals(0, Color.alpha(cutOut.getPixel(9, 15)));
        // The shown foreground was not recycled by the save.
        assertTrue(!activity.foregroundBitmap.isRecycled());
    }

    @Test
    public void editOpensTheEditorAndDeleteRemovesTheCutOut() throws Exception {
        File source = makePicture();
        MainRemoveBackground activity = open(source.getPath());
        awaitSave(activity, source);
        File saved = new File(activity.imagePath);

        activity.findViewById(R.id.btnEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the saved cut-out's path, not the source path.
        assertEquals(saved.getPath(), edit.getStringExtra("urlFile"));

        activity.findViewById(R.id.btnDelete).performClick();
        // Confirms the dialog with its positive button; the idle that follows runs the work this
        // posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        // Only the cut-out is deleted; the picture it was made from stays.
        assertTrue(source.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableImageShowsAnError() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Text bytes, so decoding gives no bitmap.
            out.write("not an image".getBytes());
        }

        MainRemoveBackground activity = open(source.getPath());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bitmap is null.", ShadowToast.getTextOfLatestToast());
        // Compared against VISIBLE only, so either GONE or INVISIBLE passes.
        assertNotEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(null, activity.foregroundBitmap);
    }
}
