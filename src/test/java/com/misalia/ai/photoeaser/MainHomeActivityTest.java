/*
 * Robolectric tests for MainHomeActivity, the home screen whose rows list files found in the app's
 * output folders under the data dir. setUp makes AsyncTask work run inline and fixes the static
 * screen width. Each test writes small files into those folders and opens the activity. It then
 * checks which cards show, the item lists, the row sizes and the screens that buttons and taps
 * start. Launches that follow a button are read through afterAd, which first runs five seconds of
 * delayed main-looper work.
 */
package com.misalia.ai.photoeaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {
    private File data;

    @Before
    public void setUp() {
        // Inline execution means the folder scans have finished when open() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        data = RuntimeEnvironment.getApplication().getDataDir();
        // As the splash screen leaves it for a 1080 px wide screen.
        ui.ScreenUtils.screenWidth = 1080;
    }

    /**
     * Three bytes make the file appear in a folder listing; the file is not a decodable image.
     */
    private File file(String path) throws Exception {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    private MainHomeActivity open() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Advances the main looper five seconds so a delayed launch has run, then takes the oldest
     * activity started since the last read.
     */
    private Intent afterAd(MainHomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void fillsTheRowsFromTheOutputFoldersAndOpensATappedItem() throws Exception {
        File erased = file("dataUser/removebackground/ImageEraser/erased.png");
        file("dataUser/removebackground/ImageRemoveBackground/ai.png");
        file("PhotoEditor/edit.jpg");
        File crop = file("dataUser/PhotoCrop/Crop/crop.png");
        // A non-image file in the crop folder; only crop.png is expected in cropItems.
        file("dataUser/PhotoCrop/Crop/notes.txt");

        MainHomeActivity home = open();
        // Opening the home screen creates these folders even though the test wrote nothing to
        // them.
        for (String folder : new String[]{"background", "dataUser/PhotoLab/Wing"}) {
            assertTrue(new File(data, folder).isDirectory());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.card).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card3).getVisibility());
        // No neon/wings result: that row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.card4).getVisibility());
        // Each list holds only the one image written for it.
        assertEquals(1, home.eraserItems.size());
        assertEquals(1, home.photoEditorItems.size());
        assertEquals(1, home.cropItems.size());

        RecyclerView row = home.findViewById(R.id.recyclerPhotocCrop);
        // Worked: 1080 / 8 = 135 px, from the screen width set in setUp.
        assertEquals(135, row.getLayoutParams().height);
        // Measuring and laying out gives the row child views, so its first cell can be clicked.
        row.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 800, 200);
        row.getChildAt(0).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        // The position as a string and the absolute path, the extras the viewer reads.
        assertEquals("0", view.getStringExtra("position"));
        assertEquals(crop.getAbsolutePath(), view.getStringExtra("data"));

        RecyclerView eraserRow = home.findViewById(R.id.recyclerPhoto);
        assertEquals(erased.getAbsolutePath(), home.eraserItems.get(0).path);
        assertEquals(1, eraserRow.getAdapter().getItemCount());
    }

    @Test
    public void aResultMadeWhileAwayShowsOnReturnWithNoEraserResult() throws Exception {
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainHomeActivity home = controller.get();
        // With no files written, the crop card starts hidden.
        assertEquals(View.GONE, home.findViewById(R.id.card3).getVisibility());
        file("dataUser/PhotoCrop/Crop/crop.png");
        // Pausing and resuming makes the activity scan again, so the file written while it was
        // away shows.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.card3).getVisibility());
        assertEquals(1, home.cropItems.size());
    }

    @Test
    public void deleteInTheViewerOpenedFromARowRemovesThatPhotoOnly() throws Exception {
        // My Project was visited before: its list still holds its own photo.
        File myProject = file("dataUser/removebackground/ImageEraser/erased_red.png");
        // A static list pre-filled with one entry at position 0, the same position the crop cell
        // will pass.
        MainMyProjectActivity.photoItems = new java.util.ArrayList<>();
        model.ImageItem item = new model.ImageItem();
        item.path = myProject.getAbsolutePath();
        MainMyProjectActivity.photoItems.add(item);
        File crop = file("dataUser/PhotoCrop/Crop/crop.png");

        MainHomeActivity home = open();
        RecyclerView row = home.findViewById(R.id.recyclerPhotocCrop);
        row.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(135, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 800, 135);
        row.getChildAt(0).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        // The viewer is built from the very intent the home row started.
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the crop file is removed; the My Project file at position 0 of the static list
        // remains.
        assertTrue(!crop.exists());
        assertTrue(myProject.exists());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainHomeActivity home = open();
        home.findViewById(R.id.btnRemoveBackground).performClick();
        assertEquals(SelectMediaMain.class.getName(), afterAd(home).getComponent().getClassName());
        home.findViewById(R.id.btnMyProject).performClick();
        assertEquals(MainMyProjectActivity.class.getName(), afterAd(home).getComponent().getClassName());
        home.findViewById(R.id.btnPhotoEditor).performClick();
        assertEquals(EditPhotoActivity.class.getName(), afterAd(home).getComponent().getClassName());
        // None of the three launches finishes the home screen.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void neonAsksForStorageThenOpensTheImagePicker() {
        // Both permissions are granted up front, so the click can go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainHomeActivity home = open();
        home.findViewById(R.id.btnPhotoNeon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 1 marks the pick result when it comes back.
        assertEquals(1, pick.requestCode);
    }

    @Test
    public void wingsPermanentlyDeniedOffersTheSettings() {
        MainHomeActivity home = open();
        home.findViewById(R.id.btnPhotoSwings).performClick();
        // With nothing granted, the click starts Dexter's own activity, which makes the system
        // permission request.
        Intent dexter = shadowOf(home).getNextStartedActivity();
        ActivityController<DexterActivity> controller = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DexterActivity permission = controller.get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // -1 is PackageManager.PERMISSION_DENIED, one per permission asked.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, -1);
        // The denial goes to the Dexter activity with the request code it used, as the system
        // would deliver it.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // Only the system permission request went out: no picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // Drains every intent started for a result and checks that none is a pick.
        while ((started = shadowOf(home).getNextStartedActivityForResult()) != null) {
            assertTrue(!Intent.ACTION_PICK.equals(started.intent.getAction()));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        // The dialog's positive button opens the app details settings with request code 101.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(101, settings.requestCode);
        // Ends the Dexter activity's lifecycle once the checks are done.
        controller.pause().stop().destroy();
    }
}
