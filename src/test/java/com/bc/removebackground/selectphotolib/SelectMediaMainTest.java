/*
 * Robolectric tests for the SelectMediaMain picker, run against an in-memory media store instead
 * of the system one. setUp registers MediaRows under the MediaStore authority. It writes three
 * tiny files with distinct modification times and adds one row whose file is absent. AsyncTask
 * work runs inline. Each test grants or withholds read permission and opens the picker through
 * open(). It then taps cells, menu items or dialog buttons and checks the albums, the selection,
 * the next-step button and the intent that follows.
 */
package com.bc.removebackground.selectphotolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.photolab.activity.StickerEraseActivity;
import com.misalia.ai.photoeaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectMediaMainTest {
    /**
     * Used both to grant the permission and to compare with the one the picker requests.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /** The media store: image rows kept in a table, as the system's provider answers them. */
    public static final class MediaRows extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives a database held only in memory, so every registered
         * provider starts with an empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names follow the MediaStore image columns; the autoincrementing _id gives
            // each inserted row a new id for the URI that insert returns.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, width INTEGER, height INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so every query reads the one images table; selection, arguments
            // and sort order pass through unchanged.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 if the row was not stored, and that number
            // is appended to the caller's uri.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The tests only insert and query, so delete and update change nothing and report zero
         * rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Modification times are 1000 ms for camera1, 3000 for camera2 and 2000 for shot, so newest
     * first reads camera2, shot, camera1.
     */
    private File camera1;
    private File camera2;
    private File shot;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work synchronously, so the album load is done when open() idles; one test
        // overrides this again to hold the work back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering under MediaStore.AUTHORITY routes the resolver's queries on the external
        // images URI to MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        File pictures = new File(RuntimeEnvironment.getApplication().getDataDir(), "Pictures");
        camera1 = photo(new File(pictures, "Camera/one.jpg"), 1000L);
        camera2 = photo(new File(pictures, "Camera/two.jpg"), 3000L);
        shot = photo(new File(pictures, "Screenshots/shot.png"), 2000L);
        // A row for a file that was never written.
        insertRow(new File(pictures, "Camera/gone.jpg"));
    }

    /**
     * Parent folders are made first because Camera and Screenshots do not exist yet; the three
     * bytes only make the file exist and are not an image.
     */
    private static File photo(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Set after writing, since writing would stamp the file with the current time.
        file.setLastModified(modified);
        insertRow(file);
        return file;
    }

    private static void insertRow(File file) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", "image/jpeg");
        values.put("width", 10);
        values.put("height", 10);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private SelectMediaMain open() {
        // setup() runs create, start and resume, and idling the main looper then applies work the
        // picker posted, such as the loaded list.
        SelectMediaMain picker = Robolectric.buildActivity(SelectMediaMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void tap(GridView grid, int position) {
        // A fresh cell built with a null convert view is clicked, so the test relies on click
        // handling the adapter attaches to each cell.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void listsAlbumsAndPhotosNewestFirstAndOpensTheAiRemoval() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        SelectMediaMain picker = open();
        // "All Photos" and one entry per folder; the row of a missing file is left out.
        assertEquals(3, picker.albums.size());
        // After All Photos, the Screenshots folder is expected before Camera.
        assertEquals("AllPhotos", picker.albums.get(0).folderPath);
        assertEquals(shot.getParent(), picker.albums.get(1).folderPath);
        assertEquals(camera2.getParent(), picker.albums.get(2).folderPath);
        assertEquals(3, picker.albumGrid.getAdapter().getCount());
        assertEquals(3, picker.albumItems.size());
        // Newest first: 3000, 2000, 1000 ms.
        assertEquals(camera2.getAbsolutePath(), picker.albumItems.get(0).path);
        assertEquals(shot.getAbsolutePath(), picker.albumItems.get(1).path);
        assertEquals(camera1.getAbsolutePath(), picker.albumItems.get(2).path);

        // The album list opens a folder.
        tap(picker.albumGrid, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.albumItems.size());
        assertEquals(shot.getAbsolutePath(), picker.albumItems.get(0).path);

        tap(picker.photoGrid, 0);
        assertTrue(picker.albumItems.get(0).selected);
        // Fully opaque once a photo is selected, against 0.3 with none.
        assertEquals(1.0f, picker.nextStepButton.getAlpha(), 0f);
        picker.nextStepButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnAI).performClick();
        assertFalse(ask.isShowing());
        // Advances the main looper clock five seconds so a launch posted with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.content.Intent ai = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainRemoveBackground.class.getName(), ai.getComponent().getClassName());
        assertEquals(shot.getAbsolutePath(), ai.getStringExtra("urlImage"));
    }

    @Test
    public void anAlbumLoadingInTheBackgroundLeavesTheShownListAlone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        SelectMediaMain picker = open();
        // Background tasks are now queued here, so the test decides when the album load runs.
        java.util.ArrayList<Runnable> background = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        tap(picker.albumGrid, 1);
        // Runs the album load off the main looper; its result is applied only by the idle below.
        background.remove(0).run();
        // The grid's list changes only on the main thread, when the album is ready.
        assertEquals(3, picker.photoGrid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.photoGrid.getAdapter().getCount());
    }

    @Test
    public void sortMenuChoosesAnAlbumAndNormalOpensTheEraser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        SelectMediaMain picker = open();
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.btnSort));
        AlertDialog sort = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The third entry is labelled with the folder name, not its path.
        assertEquals(3, sort.getListView().getAdapter().getCount());
        assertEquals("Camera", sort.getListView().getAdapter().getItem(2));
        shadowOf(sort).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sort.isShowing());
        assertEquals(2, picker.albumItems.size());
        assertEquals(camera2.getAbsolutePath(), picker.albumItems.get(0).path);

        // One selection at a time.
        tap(picker.photoGrid, 0);
        tap(picker.photoGrid, 1);
        // Tapping camera1 cleared the earlier selection of camera2.
        assertFalse(picker.albumItems.get(0).selected);
        assertTrue(picker.albumItems.get(1).selected);
        picker.nextStepButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNormal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.content.Intent eraser = shadowOf(picker).getNextStartedActivity();
        assertEquals(StickerEraseActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals("openFromMain", eraser.getStringExtra("openFrom"));
        assertEquals(camera1.getAbsolutePath(), eraser.getStringExtra("urlImage"));
    }

    @Test
    public void nextWithNothingSelectedOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        SelectMediaMain picker = open();
        assertEquals(0.3f, picker.nextStepButton.getAlpha(), 0.001f);
        picker.nextStepButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnAI).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ask.isShowing());
        // With no selection, choosing AI closes the dialog but starts nothing and leaves the
        // picker open.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void deniedReadPermissionClosesThePicker() {
        SelectMediaMain picker = open();
        assertEquals(View.GONE, picker.photoGrid.getVisibility());
        assertEquals(READ, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1001 with -1, which is PackageManager.PERMISSION_DENIED.
        picker.onRequestPermissionsResult(1001, new String[]{READ}, new int[]{-1});
        assertTrue(picker.isFinishing());
    }
}
