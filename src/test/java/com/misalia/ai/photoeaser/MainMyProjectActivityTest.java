/*
 * Robolectric tests for the screen that lists saved image files in a grid, with one tab per folder
 * under the app data directory. Each test writes small files under dataUser/removebackground, then
 * builds MainMyProjectActivity and drains the main looper, so the background loads have posted
 * their results before the grid adapter is counted. The activity's static subFolder and photoItems
 * fields outlive a single test, so setUp resets subFolder and the assertions read photoItems right
 * after each load. Tab clicks, a grid cell click, pause and resume, and the exit button are all
 * driven through real views.
 */
package com.misalia.ai.photoeaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainMyProjectActivityTest {
    private File userDir;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so each queued load is finished before
        // the looper is idled; the second test swaps in its own executor to hold the work instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // subFolder is static and keeps its value between tests, so it is reset here and a tab
        // chosen in one test does not carry into the next.
        MainMyProjectActivity.subFolder = "";
        // The directory the activity is expected to scan; png() writes every file beneath it.
        userDir = new File(RuntimeEnvironment.getApplication().getDataDir(), "dataUser/removebackground");
    }

    /**
     * Writes a three-byte file at path under userDir and creates any missing parent folders; the
     * bytes are not a real image, only the file name and its existence matter.
     */
    private File png(String path) throws Exception {
        File f = new File(userDir, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    private ActivityController<MainMyProjectActivity> open() {
        // setup() runs create, start and resume, and the idle that follows delivers the load
        // results posted to the main thread.
        ActivityController<MainMyProjectActivity> controller = Robolectric.buildActivity(MainMyProjectActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int count(MainMyProjectActivity activity) {
        ListAdapter adapter = activity.gridView.getAdapter();
        // Reports 0 instead of failing while no adapter has been set yet.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void tabsListTheirFoldersAndATapOpensTheViewer() throws Exception {
        File ai = png("ImageRemoveBackground/ai.png");
        File erased = png("ImageEraser/erased.png");
        png("ImageEraser/skip.jpg");
        ActivityController<MainMyProjectActivity> controller = open();
        MainMyProjectActivity activity = controller.get();
        // The opening list has both .png files but not skip.jpg, so 2.
        assertEquals(2, count(activity));

        activity.removeBgTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab narrows the list to ImageRemoveBackground, which holds only ai.png.
        assertEquals(1, count(activity));
        assertEquals(ai.getAbsolutePath(), MainMyProjectActivity.photoItems.get(0).path);

        activity.eraserTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(activity));
        GridView grid = activity.gridView;
        // getView builds the cell for position 0, and clicking it starts the viewer with the
        // position as the string "0" and the file path in "data".
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("0", view.getStringExtra("position"));
        assertEquals(erased.getAbsolutePath(), view.getStringExtra("data"));

        // A file saved while away shows up on return.
        png("ImageEraser/later.png");
        // The pause and resume pair queues a reload, so the eraser tab grows from 1 to 2 and the
        // tab choice is kept.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(activity));

        activity.findViewById(R.id.btnExitApp).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLoadsQueuedOnOpeningListEachPhotoOnce() throws Exception {
        png("ImageEraser/erased.png");
        java.util.ArrayList<Runnable> background = new java.util.ArrayList<>();
        // Stores the queued tasks instead of running them, so the number of loads queued during
        // setup can be counted.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainMyProjectActivity activity = Robolectric.buildActivity(MainMyProjectActivity.class).setup().get();
        // onCreate and onResume each queued a load; they run one after the other.
        assertEquals(2, background.size());
        // Running both loads in order must still leave one item, not two, so a later load replaces
        // the list rather than adding to it.
        for (Runnable load : background) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(activity));
        assertEquals(1, MainMyProjectActivity.photoItems.size());
    }

    @Test
    public void anEmptyTabSaysNothingWasFoundAndShowsNoPhotos() throws Exception {
        png("ImageEraser/erased.png");
        MainMyProjectActivity activity = open().get();
        assertEquals(1, count(activity));
        activity.removeBgTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty folder clears photoItems and the grid, shows the toast, and starts no activity.
        assertEquals(0, MainMyProjectActivity.photoItems.size());
        assertEquals(0, count(activity));
        assertEquals("Not found Item!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
