/*
 * Robolectric tests that drive the neon and wings effect screens end to end. Each test builds the
 * home activity and feeds it a generated PNG as a picker result. It confirms the crop dialog, then
 * builds the effect activity from the intent that home started. setUp makes AsyncTasks run inline,
 * and idle() advances the paused main looper by hand, so the screens' delayed steps finish at
 * known points. The tests then probe the cut-out bitmap, click tabs and effect rows, and press
 * apply. Finally they check the saved file, the editor intent and home's listing.
 */
package com.bc.removebackground.photolab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.tensorflow.Operation;
import org.tensorflow.Tensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeonWingsTest {
    /**
     * Used for the figure and looked up again in the saved composite; since the picture is
     * otherwise white, a pixel of this colour there can only come from the figure.
     */
    static final int PERSON = Color.rgb(200, 30, 30);

    @Before
    public void setUp() {
        // Every AsyncTask now runs synchronously on the thread that executes it, so crop,
        // segmentation and save work completes inside the surrounding click or idle call;
        // assertSavesDrawingOnTheMainThread replaces this executor for one apply.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A person-like shape (round head over a wider body) on a plain white picture. */
    private Uri picture(boolean withPerson) throws Exception {
        // Layout on this 120x160 picture: the head circle covers y 24..56 around (60,40), and the
        // body covers x 35..85, y 58..150. The probe fractions used later land at (60,96) in the
        // body, (60,40) at the head and (6,8) in white.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (withPerson) {
            Paint paint = new Paint();
            paint.setColor(PERSON);
            canvas.drawCircle(60, 40, 16, paint);
            canvas.drawRect(35, 58, 85, 150, paint);
        }
        // The same file name is rewritten on every call, so a test that opens two screens reuses
        // one path with fresh content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void idle(long millis) {
        // Advances the main looper's clock and runs every task that falls due inside the window,
        // so posted delays up to millis take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Home's picker result (request 1 or 2) -> crop dialog -> Done -> the effect screen it opens. */
    private <T extends Activity> T openFromHome(MainHomeActivity home, int request, Class<T> screen,
                                                Uri uri) {
        // Calling onActivityResult directly delivers the URI without launching a picker; here
        // request 1 leads to NeonActivity and request 2 to WingsActivity.
        home.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle(100);
        Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop.isShowing());
        crop.findViewById(R.id.btnCropDone).performClick();
        // Long enough for the crop save and for home to start the next screen before the started
        // intent is read.
        idle(5000);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the exact intent home
        // started, so its extras reach the screen.
        T activity = Robolectric.buildActivity(screen, opened).setup().get();
        // onCreate defers the segmentation by one second, until the views are measured.
        idle(1500);
        return activity;
    }

    private static int alpha(Bitmap bitmap, float fx, float fy) {
        // The fraction is truncated to a pixel index, e.g. 0.05 of a width of 120 gives x = 6.
        return Color.alpha(bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy)));
    }

    /** Apply: the composed view is saved under dataUser/PhotoLab/Wing and the editor opens on it. */
    private File applyAndCheckSaved(Activity activity, MainHomeActivity home) {
        // tv_applay is the apply button.
        activity.findViewById(R.id.tv_applay).performClick();
        idle(5000);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Background", editor.getStringExtra("from"));
        File saved = new File(editor.getStringExtra("urlFile"));
        // The parent must be exactly the Wing folder under the app's data directory, not just a
        // path that contains it.
        assertEquals(new File(activity.getDataDir(), "dataUser/PhotoLab/Wing"), saved.getParentFile());
        // Home's neon/wings row lists it.
        home.loadMedia();
        idle(100);
        assertEquals(saved.getAbsolutePath(), home.lapItems.get(0).path);
        assertEquals(View.VISIBLE, home.findViewById(R.id.card4).getVisibility());
        return saved;
    }

    /** Tensors and graph operations the TensorFlow stand-in still holds (never closed). */
    private static int liveTensorFlowHandles() throws Exception {
        // Reads the static BY_HANDLE map on Tensor and Operation through reflection and adds up
        // the sizes; an entry that outlives segmentation raises the total.
        int count = 0;
        for (Class<?> type : new Class<?>[]{Tensor.class, Operation.class}) {
            Field table = type.getDeclaredField("BY_HANDLE");
            table.setAccessible(true);
            count += ((Map<?, ?>) table.get(null)).size();
        }
        return count;
    }

    @Test
    public void neonCutsOutThePersonAddsAFrameAndSavesForTheEditor() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Taken before segmentation, so entries already present are cancelled out by the
        // comparison below.
        int liveHandles = liveTensorFlowHandles();
        NeonActivity neon = openFromHome(home, 1, NeonActivity.class, picture(true));
        // The segmentation released its graph, session and tensors.
        assertEquals(liveHandles, liveTensorFlowHandles());
        // The crop was saved under dataUser/PhotoCrop/Crop first.
        assertEquals(1, new File(home.getDataDir(), "dataUser/PhotoCrop/Crop").list().length);

        Bitmap cut = neon.eraserBitmap;
        assertEquals(255, alpha(cut, 0.5f, 0.6f));   // body
        assertEquals(255, alpha(cut, 0.5f, 0.25f));  // head
        assertEquals(0, alpha(cut, 0.05f, 0.05f));   // background
        assertNull(ShadowToast.getLatestToast());

        // Effect tab (reselected) opens the list; a tap on item 3 puts its frames behind and in front.
        ((TabLayout) neon.findViewById(R.id.tabs)).getTabAt(0).select();
        idle(500);
        assertEquals(View.VISIBLE, neon.findViewById(R.id.linEffect).getVisibility());
        RecyclerView list = neon.findViewById(R.id.recyclerNeonEffect);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so rows up
        // to 3 must already be on screen after the idle.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotNull(((ImageView) neon.findViewById(R.id.setback)).getDrawable());
        assertNotNull(((ImageView) neon.findViewById(R.id.setfront)).getDrawable());
        // Shapes list, then "none" clears both frames.
        neon.findViewById(R.id.tvShapeList).performClick();
        // Index 1 of the shapes list is shape_1, so position 0, clicked next, is the entry that
        // clears both frames.
        assertEquals("shape_1", neon.effectAdapter.items.get(1));
        idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(((ImageView) neon.findViewById(R.id.setback)).getDrawable());
        neon.findViewById(R.id.tvNeonList).performClick();
        idle(100);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The back frame follows a one-finger drag.
        View backView = neon.findViewById(R.id.setback);
        // Worked drag: down at (10,10), then a move to (30,25), must shift the view by (20,15).
        backView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        backView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
        backView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 30, 25, 0));
        assertEquals(20f, backView.getTranslationX(), 0.01f);
        assertEquals(15f, backView.getTranslationY(), 0.01f);
        // Resetting the translation puts the back frame at its undragged place, which the pixel
        // comparison below depends on.
        backView.setTranslationX(0);
        backView.setTranslationY(0);

        Bitmap saved = BitmapFactory.decodeFile(applyAndCheckSaved(neon, home).getAbsolutePath());
        assertEquals(neon.processedBitmap.getWidth(), saved.getWidth());
        // The person over the background, and the frame's back arc beside the body.
        assertEquals(PERSON, saved.getPixel(saved.getWidth() / 2, (int) (saved.getHeight() * 0.6f)));
        // Neon row 2, clicked above, is expected to use this asset as its back frame.
        Bitmap back = BitmapFactory.decodeStream(neon.getAssets().open("spiral/back/b_2_back.png"));
        // Scale maps asset pixels to saved pixels. The point 50 px left of and 5 px above the
        // asset's centre must show up at the saved centre minus 50*scale and 5*scale. That holds
        // only if the frame is drawn centred and stretched to the saved width.
        float scale = saved.getWidth() / (float) back.getWidth();
        assertEquals(back.getPixel(back.getWidth() / 2 - 50, back.getHeight() / 2 - 5),
                saved.getPixel((int) (saved.getWidth() / 2 - 50 * scale), (int) (saved.getHeight() / 2 - 5 * scale)));
    }

    @Test
    public void wingsRunsFromHomeAndSavesTheComposedImage() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Request 2 routes the picked picture to the wings screen.
        WingsActivity wings = openFromHome(home, 2, WingsActivity.class, picture(true));
        assertEquals(255, alpha(wings.eraserBitmap, 0.5f, 0.6f));
        assertEquals(0, alpha(wings.eraserBitmap, 0.05f, 0.05f));

        ((TabLayout) wings.findViewById(R.id.tabs)).getTabAt(0).select();
        idle(500);
        RecyclerView list = wings.findViewById(R.id.recyclerNeonEffect);
        // Row 1 of the wings list is wing_1, and picking it must set a front frame.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("wing_1", wings.effectAdapter.items.get(1));
        assertNotNull(((ImageView) wings.findViewById(R.id.setfront)).getDrawable());

        Bitmap saved = BitmapFactory.decodeFile(applyAndCheckSaved(wings, home).getAbsolutePath());
        assertEquals(PERSON, saved.getPixel(saved.getWidth() / 2, (int) (saved.getHeight() * 0.6f)));
    }

    /** Apply with a real worker thread: the views are drawn on the main thread only. */
    private void assertSavesDrawingOnTheMainThread(Activity activity, ViewGroup root) throws Exception {
        List<Thread> drawnOn = new ArrayList<>();
        // Probe view that records the thread of every draw call on it.
        root.addView(new View(activity) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
                super.draw(canvas);
            }
        }, new RelativeLayout.LayoutParams(10, 10));
        // Lets the probe draw once at layout time; clearing afterwards keeps only the draws caused
        // by apply.
        idle(100);
        drawnOn.clear();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // A real single-thread executor, so the apply task runs off the main thread this time.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        activity.findViewById(R.id.tv_applay).performClick();
        // shutdown and awaitTermination wait up to 10 s for the worker to finish before idle runs
        // what it posted to the main looper.
        worker.shutdown();
        assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));
        idle(5000);
        assertEquals(EditPhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // At least one draw must happen during the save, and every draw must be on the main
        // looper's thread.
        assertTrue(drawnOn.size() > 0);
        for (Thread thread : drawnOn) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }

    @Test
    public void neonAndWingsSaveDrawTheViewsOnTheMainThread() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        NeonActivity neon = openFromHome(home, 1, NeonActivity.class, picture(true));
        // Both screens come from the same home; picture() rewrites the same file for the second
        // one.
        WingsActivity wings = openFromHome(home, 2, WingsActivity.class, picture(true));
        assertSavesDrawingOnTheMainThread(neon, neon.contentRootView);
        assertSavesDrawingOnTheMainThread(wings, wings.contentRootView);
    }

    @Test
    public void neonSlidersEraseTabBackgroundTabAndLeaveDialog() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        NeonActivity neon = openFromHome(home, 1, NeonActivity.class, picture(true));
        ((SeekBar) neon.findViewById(R.id.sbFrameOpacity)).setProgress(40);
        assertEquals(0.4f, neon.backImageView.getAlpha(), 0.001f);
        assertEquals(0.4f, neon.frontImageView.getAlpha(), 0.001f);

        TabLayout tabs = neon.findViewById(R.id.tabs);
        // Tab 2 opens the background panel.
        tabs.getTabAt(2).select();
        idle(500);
        assertEquals(View.VISIBLE, neon.findViewById(R.id.linBackgroundBlur).getVisibility());
        SeekBar background = neon.findViewById(R.id.sbBackgroundOpacity);
        background.setProgress(0);
        // setProgress does not call onStopTrackingTouch, so it is called directly; the faded
        // bitmap is checked only after that call.
        shadowOf(background).getOnSeekBarChangeListener().onStopTrackingTouch(background);
        Bitmap faded = ((BitmapDrawable) ((ImageView) neon.findViewById(R.id.imgBackgroundInput)).getDrawable()).getBitmap();
        // 255 / 100 is integer division, so progress 0 is expected to give alpha 2, not 0.
        assertEquals(255 / 100, Color.alpha(faded.getPixel(1, 1)));
        // With the background panel open, back closes the panel and keeps the screen.
        neon.onBackPressed();
        idle(500);
        assertEquals(View.GONE, neon.findViewById(R.id.linBackgroundBlur).getVisibility());

        // The erase tab hands the cut-out to the eraser and takes the erased bitmap back.
        tabs.getTabAt(1).select();
        // Tab 1 starts the eraser for a result; the cut-out travels in the static sourceBitmap,
        // not in the intent.
        ShadowActivity.IntentForResult erase = shadowOf(neon).getNextStartedActivityForResult();
        assertEquals(StickerEraseActivity.class.getName(), erase.intent.getComponent().getClassName());
        assertEquals("openFromNeon", erase.intent.getStringExtra("openFrom"));
        assertEquals(neon.eraserBitmap, StickerEraseActivity.sourceBitmap);
        // The result bitmap is set in the static field before RESULT_OK is delivered, in the same
        // order the eraser uses; receiveResult routes it into the activity's onActivityResult.
        NeonActivity.eraserResultBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        shadowOf(neon).receiveResult(erase.intent, Activity.RESULT_OK, new Intent());
        assertEquals(NeonActivity.eraserResultBitmap, ((BitmapDrawable) neon.mainImageView.getDrawable()).getBitmap());

        // With no panel open, back shows the leave dialog, and its yes button finishes the screen.
        neon.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.btn_yes).performClick();
        assertTrue(neon.isFinishing());
    }

    @Test
    public void noSegmentationResultShowsTheNoHumanToast() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // A plain white picture, so the segmentation has no figure to find.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture(false)));
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCropDone).performClick();
        idle(5000);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The stored original is gone, so SegmentationTask hands a null result to the callback.
        assertTrue(new File(home.getDir(home.getString(R.string.directory), 0), "temp_original_bitmap.png").delete());
        // Built only after the delete, so the deferred segmentation runs without its stored input.
        NeonActivity neon = Robolectric.buildActivity(NeonActivity.class, opened).setup().get();
        idle(1500);
        assertEquals(neon.getString(R.string.txt_not_detect_human), ShadowToast.getTextOfLatestToast());
        // With no result, the cut-out is fully transparent even at the centre.
        assertEquals(0, alpha(neon.eraserBitmap, 0.5f, 0.5f));
    }
}
