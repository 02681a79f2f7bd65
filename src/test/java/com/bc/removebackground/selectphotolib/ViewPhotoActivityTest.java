/*
 * Robolectric tests for ViewPhotoActivity, the viewer opened on a photo from a shared static list.
 * setUp writes two solid 40 by 30 PNGs under the eraser output folder and fills
 * MainMyProjectActivity.photoItems with them in the order first, second. open() then starts the
 * viewer with a position and a path. The tests drive the strip, the full-screen toggle, the crop
 * dialog, the delete confirmation, sharing and the tool buttons. They check the shown file, the
 * position and the started intents. Native graphics mode makes PNG encoding and decoding produce
 * real pixels, which the crop size checks rely on.
 */
package com.bc.removebackground.selectphotolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photolab.activity.StickerEraseActivity;
import com.misalia.ai.photoeaser.MainMyProjectActivity;
import com.misalia.ai.photoeaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import crop.CropDialog;
import model.ImageItem;
import selectmedia.adapters.SelectedPhotosAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPhotoActivityTest {
    private File data;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        data = RuntimeEnvironment.getApplication().getDataDir();
        first = png("dataUser/removebackground/ImageEraser/first.png");
        second = png("dataUser/removebackground/ImageEraser/second.png");
        // As My Project leaves the list when it opens the viewer.
        MainMyProjectActivity.photoItems = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            item.uri = Uri.fromFile(f);
            MainMyProjectActivity.photoItems.add(item);
        }
    }

    private File png(String path) throws Exception {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        // One opaque colour over 40 by 30 pixels; this size is what the crop test measures
        // against.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private ViewPhotoActivity open(int position, File file) {
        // The position travels as a string such as "1", beside the absolute path under "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPhotoActivity.class)
                .putExtra("position", "" + position).putExtra("data", file.getAbsolutePath());
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /**
     * One single-pointer event with equal down and event times, in the view's coordinates,
     * dispatched and then recycled.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showsThePhotoWithItsStripAndTogglesFullScreen() {
        ViewPhotoActivity viewer = open(1, second);
        assertEquals(second, viewer.photoFile);
        assertEquals(1, viewer.currentPosition);
        RecyclerView strip = viewer.findViewById(R.id.recyclerPhoto);
        assertEquals(2, strip.getAdapter().getItemCount());
        // The strip is one eighth of the screen height tall.
        assertEquals(ui.ScreenUtils.screenHeight / 8, strip.getLayoutParams().height);

        viewer.fullScreenButton.performClick();
        assertTrue(viewer.fullScreen);
        assertEquals(View.GONE, viewer.bottomPanel.getVisibility());
        // Full screen hides the bottom panel and gives the photo container the whole screen
        // height; a second click shows the panel again.
        assertEquals(ui.ScreenUtils.screenHeight, viewer.photoContainer.getLayoutParams().height);
        viewer.fullScreenButton.performClick();
        assertFalse(viewer.fullScreen);
        assertEquals(View.VISIBLE, viewer.bottomPanel.getVisibility());

        // A tap on the strip shows that photo.
        viewer.photoListAdapter.listener.onItemClick(0);
        // The listener was called directly with index 0 rather than through a laid-out cell.
        assertEquals(first.getAbsolutePath(), viewer.filePath);

        viewer.findViewById(R.id.btnBack).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cropSavesTheFramedPartUnderPhotoCrop() {
        ViewPhotoActivity viewer = open(0, first);
        viewer.findViewById(R.id.btnCropData).performClick();
        CropDialog crop = (CropDialog) ShadowDialog.getLatestDialog();
        CropDialog.CropView frame = crop.cropView;
        // Measuring and laying out at 200 by 200 gives the crop view the size it needs to place
        // the bitmap and map touches.
        frame.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 200, 200);
        // 40x30 shown at scale 5 from (0, 25): drag the top-left corner to bitmap (10, 10).
        touch(frame, MotionEvent.ACTION_DOWN, 0, 25);
        touch(frame, MotionEvent.ACTION_MOVE, 50, 75);
        touch(frame, MotionEvent.ACTION_UP, 50, 75);
        crop.findViewById(R.id.btnCropDone).performClick();
        assertFalse(crop.isShowing());

        // Worked: scale 200 / 40 = 5, so the 30 px height shows as 150, offset (200 - 150) / 2 =
        // 25 from the top. Dragging from (0, 25) to (50, 75) moves the corner to (50 / 5, (75 -
        // 25) / 5) = (10, 10), which leaves a 30 by 20 crop up to (40, 30).
        File saved = new File(viewer.filePath);
        assertEquals(new File(data, "dataUser/PhotoCrop/Crop"), saved.getParentFile());
        Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(cropped);
        assertEquals(30, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(saved, viewer.photoFile);
        // The viewer shows the cropped file, not the list's original.
        Object shown = viewer.photoViewer.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps its current request under this tag, and the request's text names the loaded
        // model, here the cropped path.
        assertTrue(shown.toString().contains("[model=" + saved.getPath() + ","));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsEntry() {
        ViewPhotoActivity viewer = open(1, second);
        viewer.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The file still exists while the dialog is open; only the positive button deletes.
        assertTrue(second.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, MainMyProjectActivity.photoItems.size());
        // Deleting position 1 of two leaves one item, so the viewer moves to position 0, which
        // holds first.
        assertEquals(0, viewer.currentPosition);
        // Share and crop now act on the photo shown in its place.
        assertEquals(first, viewer.photoFile);
    }

    @Test
    public void deletingAnEarlierPhotoFromTheStripKeepsTheShownOne() {
        // Index 0 is deleted while index 1 is shown; the shown photo shifts down to index 0 and
        // stays the same file.
        ViewPhotoActivity viewer = open(1, second);
        // The close button on the first thumbnail.
        viewer.photoListAdapter.listener.onItemLongClick(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(0, viewer.currentPosition);
        assertEquals(second, viewer.photoFile);
    }

    @Test
    public void aRecycledStripCellShowsTheCloseButtonOfARemovablePhoto() {
        // Only the first item is marked non-removable.
        MainMyProjectActivity.photoItems.get(0).nonRemovable = true;
        ViewPhotoActivity viewer = open(0, first);
        RecyclerView strip = viewer.findViewById(R.id.recyclerPhoto);
        SelectedPhotosAdapter.SelectedPhotoViewHolder cell =
                (SelectedPhotosAdapter.SelectedPhotoViewHolder) viewer.photoListAdapter.onCreateViewHolder(strip, 0);
        // One holder is bound twice, as a recycled cell would be, so binding must set the close
        // button's visibility both ways.
        viewer.photoListAdapter.onBindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.closeContainer.getVisibility());
        viewer.photoListAdapter.onBindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.closeContainer.getVisibility());
    }

    @Test
    public void sharesTheFileThroughTheProvider() {
        ViewPhotoActivity viewer = open(0, first);
        viewer.findViewById(R.id.btnShareData).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content URI under the app's provider authority rather than a file URI; the path keeps
        // the file's relative location.
        assertEquals("com.misalia.ai.photoeaser.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("dataUser/removebackground/ImageEraser/first.png"));
    }

    @Test
    public void toolButtonsOpenTheirScreensWithThePhoto() {
        ViewPhotoActivity viewer = open(0, first);
        viewer.findViewById(R.id.btnUseNow).performClick();
        Intent editor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), editor.getStringExtra("urlFile"));
        // The editor opens on top and the viewer stays, while the eraser and AI buttons below
        // finish it.
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.btnEraser).performClick();
        Intent eraser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(StickerEraseActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals("openFromMain", eraser.getStringExtra("openFrom"));
        assertEquals(first.getAbsolutePath(), eraser.getStringExtra("urlImage"));
        assertTrue(viewer.isFinishing());

        // A second viewer is opened because the first is already finishing.
        ViewPhotoActivity other = open(1, second);
        other.findViewById(R.id.btnUseAIRemove).performClick();
        Intent ai = shadowOf(other).getNextStartedActivity();
        assertEquals(MainRemoveBackground.class.getName(), ai.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), ai.getStringExtra("urlImage"));
        assertTrue(other.isFinishing());
    }
}
