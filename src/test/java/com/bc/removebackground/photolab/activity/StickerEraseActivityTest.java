/*
 * Robolectric tests for StickerEraseActivity, the eraser screen. They cover touch erasing, auto
 * colour erase, lasso cuts, zoom, undo, redo and restore. They also cover saving a PNG and
 * returning a result to NeonActivity through static fields. start() polls until eraserView exists,
 * because the image loads on a worker thread. toBitmap() and touch() map picture points into the
 * eraser's padded working bitmap and then through the view's image matrix onto the screen.
 * tearDown clears the static bitmaps shared with NeonActivity so one test's data cannot reach the
 * next.
 */
package com.bc.removebackground.photolab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.misalia.ai.photoeaser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import utils.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEraseActivityTest {

    /**
     * The test picture is 120x100.
     */
    private static final int W = 120;
    private static final int H = 100;
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;

    private ActivityController<StickerEraseActivity> controller;
    private StickerEraseActivity activity;

    @After
    public void tearDown() {
        // Static fields survive from one built activity to the next, so each test clears them.
        StickerEraseActivity.sourceBitmap = null;
        NeonActivity.eraserResultBitmap = null;
    }

    /** Red picture with a blue block at x 40..79, y 30..69. */
    private static Bitmap picture() {
        // pixel(60,50) is the block's centre, and pixel(10,10) is red.
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        for (int y = 30; y < 70; y++) {
            for (int x = 40; x < 80; x++) {
                bitmap.setPixel(x, y, BLUE);
            }
        }
        return bitmap;
    }

    // Waits for real time (the loader and undo workers sleep), then runs the main looper.
    private static void idle(long millis) {
        try {
            // Real time lets worker threads post their results; the looper clock advanced next is
            // separate from wall time.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the eraser the way the picker does and waits until the eraser view is built. */
    private void startFromMain() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerEraseActivity.class)
                .putExtra("openFrom", "openFromMain").putExtra("urlImage", file.getAbsolutePath());
        start(intent);
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(StickerEraseActivity.class, intent).setup();
        activity = controller.get();
        // Gives up after 80 rounds, each 50 ms of real time plus 200 ms of looper time.
        for (int i = 0; i < 80 && activity.eraserView == null; i++) {
            idle(200);
        }
        assertNotNull("eraser view built", activity.eraserView);
        idle(100);
    }

    // Image point -> point of the eraser's working bitmap (padded by 42 dp, fitted to the screen).
    private float[] toBitmap(float ix, float iy) {
        int pad = BitmapUtils.dpToPx(activity, 42.0f);
        // Assumes the padded picture is fitted with one uniform scale. Example: with a 42 px pad
        // the padded width is 204; a 408 px working bitmap gives scale 2, and picture point
        // (10,10) maps to (104,104).
        float scale = activity.eraserView.workBitmap.getWidth() / (float) (W + pad + pad);
        return new float[]{(ix + pad) * scale, (iy + pad) * scale};
    }

    private int pixel(int ix, int iy) {
        float[] p = toBitmap(ix, iy);
        return activity.eraserView.workBitmap.getPixel((int) p[0], (int) p[1]);
    }

    /**
     * Touches the eraser along the image points (down, moves, up); the finger is held below them
     * by the offset.
     */
    private void touch(float[]... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float[] p = toBitmap(points[i][0], points[i][1]);
            // The image matrix maps working-bitmap coordinates to view coordinates.
            activity.eraserView.getImageMatrix().mapPoints(p);
            // First point is DOWN, last is UP, the rest are MOVE; two identical points make a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, p[0],
                    p[1] + activity.eraserView.getOffset(), 0);
            activity.eraserView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    // Undo and redo run on the UI thread from a worker that keeps a dialog up for 500 ms.
    private void clickAndWait(int id) {
        click(id);
        // Twelve rounds give at least 1200 ms of looper time, well past the 500 ms dialog.
        for (int i = 0; i < 12; i++) {
            idle(100);
        }
    }

    private static int alpha(int color) {
        return Color.alpha(color);
    }

    @Test
    public void loadsPaddedImageOverPattern_erasesAtOffset_undoRedoRestore() throws Exception {
        startFromMain();
        // Load: padding is transparent, the picture is shown fitted, over the tbg pattern.
        assertEquals(0, alpha(activity.eraserView.workBitmap.getPixel(1, 1)));
        assertEquals(RED, pixel(10, 10));
        assertEquals(BLUE, pixel(60, 50));
        assertEquals(W, StickerEraseActivity.imageWidth);
        assertEquals(75, activity.eraserView.getOffset());
        assertNotNull(activity.tbgImage.getDrawable());
        assertEquals(1, activity.eraserView.mode);
        assertFalse(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());

        // Erase along a row, at the offset above the finger.
        touch(new float[]{5, 50}, new float[]{60, 50}, new float[]{115, 50});
        assertEquals(0, alpha(pixel(10, 50)));
        assertEquals(0, alpha(pixel(60, 50)));
        assertEquals(RED, pixel(10, 10));
        // A pixel 18 rows above the stroke must survive, which bounds how far the brush reaches.
        assertEquals(BLUE, pixel(60, 32));
        assertTrue(activity.undoButton.isEnabled());

        // Undo puts the stroke back; the button states must follow the single-entry history.
        clickAndWait(R.id.btn_undo);
        assertEquals(RED, pixel(10, 50));
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());

        clickAndWait(R.id.btn_redo);
        assertEquals(0, alpha(pixel(10, 50)));
        assertTrue(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());

        // Restore paints the original back; its hint overlay shows meanwhile.
        click(R.id.btn_restore);
        assertEquals(View.VISIBLE, activity.overlayImageView.getVisibility());
        touch(new float[]{5, 50}, new float[]{60, 50}, new float[]{115, 50});
        assertEquals(RED, pixel(10, 50));
        assertEquals(BLUE, pixel(60, 50));

        // Brush shape and background pattern.
        click(R.id.btn_brush);
        assertFalse(activity.eraserView.circleBrush);
        click(R.id.btn_bg);
        assertEquals(Color.WHITE, StickerEraseActivity.patternBitmap.getPixel(0, 0));
    }

    @Test
    public void autoErasesTouchedColour_lassoCutsInsideAndOutside_zoomDoesNotDraw() throws Exception {
        startFromMain();
        click(R.id.btn_auto);
        // A tap on red in auto mode must clear red even at the far corner (110,90), while blue
        // survives right up to the block edge (42,32).
        touch(new float[]{10, 10}, new float[]{10, 10});
        assertEquals(0, alpha(pixel(10, 10)));
        assertEquals(0, alpha(pixel(110, 90)));
        assertEquals(BLUE, pixel(60, 50));
        assertEquals(BLUE, pixel(42, 32));

        click(R.id.btn_lasso);
        // The final point repeats the start so the UP event closes the square 50..70 by 40..60; an
        // inside cut clears its centre and leaves (42,32) alone.
        click(R.id.inside_cut_lay);
        touch(new float[]{50, 40}, new float[]{70, 40}, new float[]{70, 60}, new float[]{50, 60}, new float[]{50, 40}, new float[]{50, 40});
        assertEquals(0, alpha(pixel(60, 50)));
        assertEquals(BLUE, pixel(42, 32));

        click(R.id.outside_cut_lay);
        // An outside cut on the square 44..76 by 34..66 clears (41,31) outside it and keeps
        // (47,50) inside.
        touch(new float[]{44, 34}, new float[]{76, 34}, new float[]{76, 66}, new float[]{44, 66}, new float[]{44, 34}, new float[]{44, 34});
        assertEquals(0, alpha(pixel(41, 31)));
        assertEquals(BLUE, pixel(47, 50));

        // Zoom: the eraser view no longer draws, the layout takes the touches.
        click(R.id.btn_zoom);
        // In zoom mode a tap on the eraser view must leave the pixel as it was.
        touch(new float[]{47, 50}, new float[]{47, 50});
        assertEquals(BLUE, pixel(47, 50));
        View.OnTouchListener zoom = shadowOf(activity.mainLayout).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // A one-finger drag from (100,100) to (120,130) must move the layout by (20,30).
        zoom.onTouch(activity.mainLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        zoom.onTouch(activity.mainLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 130, 0));
        assertEquals(20f, activity.mainLayout.getTranslationX(), 0.01f);
        assertEquals(30f, activity.mainLayout.getTranslationY(), 0.01f);
        // The second finger goes down at a span of 50 and then moves to a span of 100, so the
        // expected scale is 100 / 50 = 2; the action carries pointer index 1 in its index bits.
        zoom.onTouch(activity.mainLayout, twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        zoom.onTouch(activity.mainLayout, twoFingers(t, MotionEvent.ACTION_MOVE, 100));
        assertEquals(2f, activity.mainLayout.getScaleX(), 0.01f);
        // Drawing again hands the zoom to the eraser, so brush and offset keep their screen size.
        click(R.id.btn_erase);
        // Switching back to erase must copy the layout's scale of 2 into eraserView.scale.
        assertEquals(2f, activity.eraserView.scale, 0.01f);
    }

    private static MotionEvent twoFingers(long t, int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * span;
            coords[i].y = 100;
        }
        // Two pointers at y 100, span apart on x; meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWritesPngWithErasedPartTransparentAtOriginalSize() throws Exception {
        startFromMain();
        touch(new float[]{5, 50}, new float[]{60, 50}, new float[]{115, 50});
        click(R.id.save_image_btn);
        // The activity finishes at once while the PNG is written afterwards, so the loop polls the
        // toast for up to 50 rounds.
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 50 && !"PNG Saved".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(100);
        }
        assertEquals("PNG Saved", ShadowToast.getTextOfLatestToast());
        File dir = new File(activity.getDataDir(), "dataUser/removebackground/ImageEraser");
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        // Saved at the picture's own 120x100 size, without the padding.
        assertEquals(W, saved.getWidth());
        assertEquals(H, saved.getHeight());
        assertEquals(0, alpha(saved.getPixel(10, 50)));
        assertEquals(0, alpha(saved.getPixel(60, 50)));
        assertEquals(RED, saved.getPixel(10, 10));
        assertEquals(BLUE, saved.getPixel(60, 33));
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        // A file where the ImageEraser folder goes: the PNG can't be written.
        File dir = new File(RuntimeEnvironment.getApplication().getDataDir(), "dataUser/removebackground/ImageEraser");
        dir.getParentFile().mkdirs();
        // A plain file sits where the ImageEraser folder must go, so writing the PNG fails; the
        // loop waits for any toast.
        assertTrue(dir.createNewFile());
        startFromMain();
        click(R.id.save_image_btn);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(100);
        }
        assertEquals("Can't save PNG", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromNeonReturnsResultBitmap() {
        // The source comes through the static field, and there is no urlImage extra.
        StickerEraseActivity.sourceBitmap = picture();
        start(new Intent(RuntimeEnvironment.getApplication(), StickerEraseActivity.class)
                .putExtra("openFrom", "openFromNeon"));
        touch(new float[]{5, 50}, new float[]{60, 50}, new float[]{115, 50});
        click(R.id.save_image_btn);
        // Read straight after the click with no idle, so the neon result is set synchronously.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap result = NeonActivity.eraserResultBitmap;
        assertEquals(W, result.getWidth());
        assertEquals(H, result.getHeight());
        assertEquals(0, alpha(result.getPixel(10, 50)));
        assertEquals(RED, result.getPixel(10, 10));
    }

    @Test
    public void neonWithoutBitmapOnlyWarns() {
        // sourceBitmap is null here, cleared by tearDown, so the screen only warns and never
        // builds an eraser view.
        controller = Robolectric.buildActivity(StickerEraseActivity.class,
                new Intent().putExtra("openFrom", "openFromNeon")).setup();
        assertEquals("Data Error!", ShadowToast.getTextOfLatestToast());
        assertNull(controller.get().eraserView);
    }

    @Test
    public void backAsksUnsavedWork() throws Exception {
        startFromMain();
        // Back opens the unsaved-work dialog; "no" must close it and keep the screen.
        activity.onBackPressed();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.btn_back);
        idle(10);
        dialog = ShadowDialog.getLatestDialog();
        // "yes" on the same dialog, opened by btn_back, must finish without RESULT_OK.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    }
}
