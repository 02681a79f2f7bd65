/*
 * Robolectric tests of the photo editor activity, opened the way each caller opens it. setUp
 * points AppStorage at a fresh data directory and writes the sticker category folders there. It
 * then rebuilds MediaFiles' static lists from those folders. fromHome, fromNeon and open build the
 * activity from the intent each caller sends and run the main looper once. The tests then check
 * the PhotoEditor static view lists and the activity's fields after clicks, touch events and
 * results. The coverage is adding and capping items, drag, pinch and rotate gestures, text
 * editing, recolouring, undo and redo, saving into the gallery, picked photos and the exit dialog.
 */
package com.bc.removebackground.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import com.misalia.ai.photoeaser.MyApplication;
import com.misalia.ai.photoeaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.data.MediaFiles;
import colorpicker.ColorPickerView;
import app.utils.MediaUtils;
import app.utils.TripleExtraNavigator;
import dialog.ExitDialog;
import editor.panel.TextEditorDialog;
import utils.AppStorage;

/**
 * The photo editor opened as Home, the viewer and Neon/Wings open it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {
    /**
     * The data directory of the current test, shared by setUp, the tests and the file helpers.
     */
    private File data;

    @Before
    public void setUp() throws IOException {
        data = MyApplication.instance2.getDataDirectory();
        // AppStorage reads the data dir once per process; each test has a data dir of its own.
        AppStorage.rootDir = data.getAbsolutePath();
        // What the splash copies from the assets and lists: the sticker category folders.
        File source = new File(data, "datasource");
        // Writes one 8x8 grey sticker into each of 16 folders; for i = 3 the format gives
        // category_03/sticker_03_1.png.
        for (int i = 0; i < 16; i++) {
            png(new File(source, String.format("category_%02d/sticker_%02d_1.png", i, i)), Color.GRAY, 8, 8);
        }
        // The lists are static and live on across tests, so they are emptied before collecting
        // again.
        MediaFiles.paths.clear();
        MediaFiles.categories.clear();
        MediaUtils.collectImageFiles(source);
    }

    @Test
    public void opensFromHomeFullscreenWithTheDefaultFontAndAnEmptyCanvas() {
        EditPhotoActivity activity = fromHome();
        // Checks that the fullscreen bit is set among the window flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(EditPhotoActivity.typeface);
        assertSame(activity, PhotoEditor.callback);
        assertEquals(0, PhotoEditor.addedViews.size());
        assertEquals(View.VISIBLE, activity.mainToolLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }

    @Test
    public void opensFromTheViewerWithTheImageAsAnItem() throws IOException {
        File photo = png(new File(data, "dataUser/PhotoCrop/Crop/photo.png"), Color.RED, 40, 40);
        // position is passed as the String "0", next to the photo's path under data.
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPhotoActivity.class)
                        .putExtra("position", "0").putExtra("data", photo.getAbsolutePath())).setup().get();
        viewer.findViewById(R.id.btnUseNow).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        EditPhotoActivity activity = open(intent);
        assertEquals(1, PhotoEditor.addedViews.size());
        assertEquals(1, activity.itemCount);
        ImageView item = PhotoEditor.addedViews.get(0).findViewById(R.id.imgPhotoEditorImage);
        assertEquals(Color.RED, ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(20, 20));
        // An image opened from the viewer leaves the first tab selected.
        assertEquals(0, activity.imageTabLayout.getSelectedTabPosition());
    }

    @Test
    public void opensFromNeonWithTheImageAsBackgroundOnTheStickerTab() throws IOException {
        EditPhotoActivity activity = fromNeon(png(new File(data, "dataUser/PhotoLab/Wing/w.png"), Color.BLUE, 50, 50));
        assertEquals(0, PhotoEditor.addedViews.size());
        Bitmap source = ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap();
        assertEquals(Color.BLUE, source.getPixel(25, 25));
        // A Neon image becomes the background and is not counted as an item, and the third tab is
        // selected.
        assertEquals(2, activity.imageTabLayout.getSelectedTabPosition());
    }

    @Test
    public void addsTextFromTheToolbarAndTheTextTabUpToTheCap() {
        EditPhotoActivity activity = fromHome();
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        // Selecting tab 5 adds a second text, so the toolbar button and the tab each add one.
        activity.imageTabLayout.getTabAt(5).select();
        idle();
        assertEquals(2, activity.itemCount);
        View text = PhotoEditor.addedViews.get(1);
        assertEquals(activity.getString(R.string.doubleTap), ((android.widget.TextView) text.findViewById(R.id.tvPhotoEditorText)).getText().toString());
        assertNotNull(text.findViewById(R.id.rflPhotoEditorText));

        // With the count forced to 15, a text and an image are both refused with their own toasts,
        // and no view is added.
        activity.itemCount = 15;
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        assertEquals(activity.getString(R.string.maxText), ShadowToast.getTextOfLatestToast());
        activity.addScaledImageView(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888));
        assertEquals(activity.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());
        assertEquals(2, PhotoEditor.addedViews.size());
    }

    @Test
    public void itemsDragPinchRotateAndTheirHandlesWork() {
        EditPhotoActivity activity = fromHome();
        activity.addScaledImageView(solid(Color.RED, 600, 900));
        idle();
        View item = PhotoEditor.addedViews.get(0);
        ImageView image = item.findViewById(R.id.imgPhotoEditorImage);
        // The 600-pixel-wide bitmap is shown 200 pixels wide.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move from (100,100) to (130,90) gives a translation of (30,-10).
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 130, 90, 0));
        assertEquals(30f, item.getTranslationX(), 0.01f);
        assertEquals(-10f, item.getTranslationY(), 0.01f);
        // Puts pointer index 1 into the index bits of ACTION_POINTER_DOWN. The fingers start 100
        // apart along a horizontal line.
        item.dispatchTouchEvent(twoFingers(t, t + 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // Moving the second finger to (100,300) makes the fingers 200 apart, which doubles the
        // scale. The line between them now points straight down, which gives a rotation of 90
        // degrees.
        item.dispatchTouchEvent(twoFingers(t, t + 30, MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(2f, item.getScaleX(), 0.01f);
        assertEquals(90f, item.getRotation(), 0.01f);
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));

        // The border and handles hide 2.5 s after the last touch.
        View close = item.findViewById(R.id.imgPhotoEditorClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        // 2600 ms runs just past the hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, close.getVisibility());
        assertNull(item.findViewById(R.id.frmBorder).getBackground());

        item.findViewById(R.id.imgPhotoEditorAlign).performClick();
        // The align handle puts the rotation back to 0.
        assertEquals(0f, item.getRotation(), 0f);
        close.performClick();
        assertEquals(0, activity.itemCount);
        assertNull(item.getParent());

        // Tapping the canvas clears the selection and goes back to the image tabs.
        activity.addScaledImageView(solid(Color.GREEN, 30, 30));
        // Index 0 again, because closing the first item also took it out of addedViews.
        View second = PhotoEditor.addedViews.get(0);
        activity.photoEditorView.performClick();
        // The canvas tap hides the zoom handle of the new item.
        assertEquals(View.GONE, second.findViewById(R.id.imgPhotoEditorZoom).getVisibility());
        assertEquals(View.VISIBLE, activity.mainToolLayout.getVisibility());
    }

    @Test
    public void doubleTapOnATextOpensTheTextEditor() {
        EditPhotoActivity activity = fromHome();
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        View text = PhotoEditor.addedViews.get(0);
        doubleTap(text);
        idle();
        TextEditorDialog dialog = (TextEditorDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.textToolLayout.getVisibility());
        EditText input = dialog.findViewById(R.id.edtQuotes);
        // The input starts empty although the item shows the doubleTap placeholder.
        assertEquals("", input.getText().toString());
        input.setText("Hello");
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel clears the input but keeps the dialog open.
        assertEquals("", input.getText().toString());
        assertTrue(dialog.isShowing());
        input.setText("Hello");
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", activity.strokeTextView.getText().toString());

        doubleTap(text);
        idle();
        TextEditorDialog second = (TextEditorDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) second.findViewById(R.id.edtQuotes)).getText().toString());
        ((EditText) second.findViewById(R.id.edtQuotes)).setText("");
        second.findViewById(R.id.btnDone).performClick();
        // Done with an empty input closes the dialog and keeps the previous text.
        assertFalse(second.isShowing());
        assertEquals("Hello", activity.strokeTextView.getText().toString());
    }

    @Test
    public void imageItemToolsRecolourFadeAndRotateTheTouchedItem() {
        EditPhotoActivity activity = fromHome();
        Bitmap sticker = solid(Color.RED, 30, 30);
        // One transparent corner pixel shows whether recolouring keeps transparency.
        sticker.setPixel(0, 0, Color.TRANSPARENT);
        activity.addScaledImageView(sticker);
        View item = PhotoEditor.addedViews.get(0);
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A tap without movement selects the item and swaps the main tools for the photo tools.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(View.VISIBLE, activity.photoToolLayout.getVisibility());
        assertEquals(View.GONE, activity.mainToolLayout.getVisibility());

        RecyclerView colors = activity.colorList;
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1000, 60);
        colors.getChildAt(2).performClick();
        ImageView image = item.findViewById(R.id.imgPhotoEditorImage);
        Bitmap recoloured = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The recoloured bitmap is sampled at (150,150), so the shown bitmap is larger than the
        // 30x30 sticker.
        assertEquals(Color.parseColor("#F44336"), recoloured.getPixel(150, 150));
        assertEquals(Color.TRANSPARENT, recoloured.getPixel(0, 0));

        // The picker next to the list hands its colour to the same recolouring.
        activity.colorPickerButton.performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) picker.findViewById(R.id.color_picker_view)).listener.onColorSelected(Color.GREEN);
        assertEquals(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(150, 150));

        activity.transparencySeekBar.setProgress(100);
        // The seek bar's progress becomes the image alpha value as is: 100 gives 100.
        assertEquals(100, image.getImageAlpha());
        activity.rotateSeekBar.setProgress(45);
        assertEquals(45f, item.getRotation(), 0f);
    }

    @Test
    public void undoAndRedoMoveItemsAndKeepTheCount() {
        EditPhotoActivity activity = fromHome();
        activity.addScaledImageView(solid(Color.RED, 30, 30));
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        View text = PhotoEditor.addedViews.get(1);
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(1, activity.itemCount);
        assertEquals(1, PhotoEditor.removedViews.size());
        assertNull(text.getParent());
        activity.findViewById(R.id.btnUndo).performClick();
        // The third undo finds nothing left; the count stays at 0 and the removed list at 2.
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(0, activity.itemCount);
        assertEquals(2, PhotoEditor.removedViews.size());
        activity.findViewById(R.id.btnRedo).performClick();
        activity.findViewById(R.id.btnRedo).performClick();
        assertEquals(2, activity.itemCount);
        // Redo puts back the same view object at its old index and under the same parent.
        assertSame(text, PhotoEditor.addedViews.get(1));
        assertSame(activity.photoEditorView, text.getParent());
        assertEquals(0, PhotoEditor.removedViews.size());
    }

    @Test
    public void saveWritesTheItemsOverTheBackgroundAndOpensTheViewer() throws Exception {
        EditPhotoActivity activity = fromNeon(png(new File(data, "dataUser/PhotoLab/Wing/bg.png"), Color.BLUE, 100, 100));
        activity.addImageFromPath(png(new File(data, "dataUser/removebackground/ImageEraser/cut.png"), Color.RED, 40, 40).getAbsolutePath());
        idle();
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        Intent viewer = null;
        // Polls up to 200 times, with a 10 ms sleep and a looper run each time, for the viewer
        // intent started after the background save.
        for (int i = 0; i < 200 && viewer == null; i++) {
            Thread.sleep(10);
            idle();
            viewer = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(viewer);
        assertEquals(ViewPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("data");
        // The file name is MI_ followed by eight digits, an underscore and six digits, with a .jpg
        // extension, inside the PhotoEditor folder.
        assertTrue(path, path.matches(".*/PhotoEditor/MI_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(path.startsWith(new File(data, "PhotoEditor").getAbsolutePath()));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Pixels 3 in from two corners stay blue, so the 40x40 red item is drawn inside the
        // background and not over its edges.
        assertEquals(Color.BLUE, saved.getPixel(3, 3));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3));
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The first gallery insert places the file under DCIM in a folder named after the app.
        assertEquals("DCIM/" + activity.getString(R.string.app_name), values.getAsString("relative_path"));
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }

    @Test
    public void aFinishThatCannotCreateTheFileHidesTheSpinnerAndSaysSo() throws IOException {
        EditPhotoActivity activity = fromHome();
        // A file where the editor's folder belongs: no file can be made in it.
        assertTrue(new File(data, "PhotoEditor").createNewFile());
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        // Checked straight after the click with no looper run, so this failure is reported at
        // once.
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertEquals("Can't save file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCopyIntoTheGalleryDropsItsEntryAndSaysSo() throws Exception {
        // Registers the provider under the media authority, so the editor's gallery insert reaches
        // it.
        Robolectric.setupContentProvider(UnwritableGallery.class, "media");
        EditPhotoActivity activity = fromHome();
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        for (int i = 0; i < 200 && activity.loadingBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Can't save file", ShadowToast.getTextOfLatestToast());
        // Exactly one entry is deleted: the one whose writing failed.
        assertEquals(1, shadowOf(activity.getContentResolver()).getDeletedUris().size());
    }

    /** A gallery that takes a new entry but opens none for writing. */
    public static class UnwritableGallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * Accepts any insert and returns the table URI with id 1 appended. openFile is not
         * overridden, so opening that entry for writing fails.
         */
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        public int delete(Uri uri, String s, String[] a) { return 1; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
    }

    @Test
    public void pickedPhotosAreCopiedThenAddedOrSetAsBackgroundAndAFailedPickShowsAnError() throws IOException {
        EditPhotoActivity activity = fromHome();
        Intent picked = new Intent().setData(Uri.fromFile(png(new File(data, "picked.png"), Color.GREEN, 20, 20)));
        // A cancelled result adds nothing, even with data attached.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, picked);
        assertEquals(0, activity.itemCount);
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
        assertEquals(1, activity.itemCount);
        // Request code 2 sets the background and leaves the item count unchanged.
        activity.onActivityResult(2, Activity.RESULT_OK, picked);
        assertEquals(1, activity.itemCount);
        assertEquals(Color.GREEN, ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap().getPixel(5, 5));
        // An intent without data triggers an error toast and adds no item.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertEquals(1, activity.itemCount);
    }

    @Test
    public void backAsksBeforeLeaving() {
        EditPhotoActivity activity = fromHome();
        activity.findViewById(R.id.btnBackPhoto).performClick();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExitNo).performClick();
        assertFalse(activity.isFinishing());
        // The system back press shows the same dialog as the back button.
        activity.onBackPressed();
        ExitDialog second = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.btnExitYes).performClick();
        assertTrue(activity.isFinishing());
    }

    private EditPhotoActivity fromHome() {
        // Home's intent carries only a key/value extra, which opens an empty canvas.
        return open(new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class).putExtra("key", "value"));
    }

    private EditPhotoActivity fromNeon(File file) {
        AppCompatActivity neon = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A plain activity sends the editor intent through TripleExtraNavigator, and that intent
        // is then opened.
        new TripleExtraNavigator(neon, EditPhotoActivity.class, file.getAbsolutePath()).onSuccess();
        return open(shadowOf(neon).getNextStartedActivity());
    }

    private EditPhotoActivity open(Intent intent) {
        assertEquals(EditPhotoActivity.class.getName(), intent.getComponent().getClassName());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // Runs the work setup posted, so every test sees a fully loaded editor.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The second tap starts 100 ms after the first lifts, within the platform's double tap
        // timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static MotionEvent twoFingers(long down, long time, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // Two pointers with ids 0 and 1, no meta or button state, a precision of 1, and zero for
        // device, edge flags, source and flags.
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, alpha included.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static File png(File file, int color, int w, int h) throws IOException {
        // Creates the parent folders, so nested paths under the data directory can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
