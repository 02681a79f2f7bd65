/*
 * Runs the home screen: buttons open other screens or ask for storage permission, and four
 * horizontal rows list images saved under the app's data folders. loadMedia creates the folders
 * and swaps in empty lists on the main thread. A background AsyncTask fills those lists with the
 * scan methods, along with the shared MediaUtils.images and MediaUtils.backgroundImages, and
 * onPostExecute binds one adapter per non-empty row. The neon and swings buttons pass request
 * codes 1 and 2, the numbers onActivityResult tests before it decodes the picked image and starts
 * the editor with one of two callback sets.
 */
package com.misalia.ai.photoeaser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import util.Logger;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selectmedia.adapters.SelectedPhotosAdapter;

import app.ads.MainGridItemClick;
import app.ads.MainListItemClick;
import app.ads.MainRecentItemClick;
import app.ads.MainSavedItemClick;
import app.ads2.AdsHelper;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.selectphotolib.SelectMediaMain;

import editor.EditorLauncher;

import imaging.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import editphoto.listeners.EditCallbacks;

import app.mask.BitmapFileUtils;

import model.ImageItem;

import neon.NeonCallbacks;

import ui.ScreenUtils;

import app.utils.MediaUtils;

public class MainHomeActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Adapter of the first row, over eraserItems; it is replaced each time a scan finishes with
     * that list non-empty.
     */
    public SelectedPhotosAdapter photoAdapter;
    /**
     * Adapter of the second row, over photoEditorItems; it is rebuilt the same way after each
     * scan.
     */
    public SelectedPhotosAdapter photoEditorAdapter;
    /**
     * .png files whose full path contains "ImageEraser", found by scanEraserFiles; each loadMedia
     * replaces this list with a new empty one.
     */
    public ArrayList<ImageItem> eraserItems = new ArrayList();
    /**
     * .png and .jpg files from scanEditorFiles. This includes the PhotoEditor folder and any
     * subfolder of the crop or lap folders, because their subfolders go through that method.
     */
    public ArrayList<ImageItem> photoEditorItems = new ArrayList();
    /**
     * Only .png and .jpg files lying directly in the crop folder; files in its subfolders end up
     * in photoEditorItems instead.
     */
    public ArrayList<ImageItem> cropItems = new ArrayList();
    /**
     * Only .png and .jpg files lying directly in the lap folder; as with cropItems, its subfolders
     * feed photoEditorItems.
     */
    public ArrayList<ImageItem> lapItems = new ArrayList();
    /**
     * The latest scan; onResume rescans only once it has finished.
     */
    public AsyncTask scanTask;

    /**
     * Rescans all output folders and rebuilds the rows. It runs from onCreate, and from onResume
     * once the previous scan has finished.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadMedia() {
        // getDataDir exists only from API 24 (N). Older devices fall back to getFilesDir, so there
        // the folders sit one level deeper, under the files subdirectory of the app's data
        // directory.
        File dataDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getDataDir() : getFilesDir();
        final File removeBackgroundDir = new File(dataDir, "dataUser/removebackground");
        // Creating every folder up front means a fresh install scans empty folders. The result of
        // mkdirs is ignored; if a folder still does not exist, listFiles returns null and the scan
        // of that folder is skipped.
        if (!removeBackgroundDir.exists()) removeBackgroundDir.mkdirs();
        final File backgroundDir = new File(dataDir, "background");
        if (!backgroundDir.exists()) backgroundDir.mkdirs();
        final File editorDir = new File(dataDir, "PhotoEditor");
        if (!editorDir.exists()) editorDir.mkdirs();
        final File cropDir = new File(dataDir, "dataUser/PhotoCrop/Crop");
        if (!cropDir.exists()) cropDir.mkdirs();
        final File lapDir = new File(dataDir, "dataUser/PhotoLab/Wing");
        if (!lapDir.exists()) lapDir.mkdirs();

        // New lists, not clear(), so each scan starts empty; the rows get fresh adapters over
        // these lists in onPostExecute.
        this.eraserItems = new ArrayList<>();
        this.photoEditorItems = new ArrayList<>();
        this.cropItems = new ArrayList<>();
        this.lapItems = new ArrayList<>();
        // The shared lists are emptied in place on the main thread before the task starts, because
        // other code holds them through MediaUtils.
        MediaUtils.images.clear();
        MediaUtils.backgroundImages.clear();
        // doInBackground runs on a worker thread and writes every list; onPostExecute reads the
        // row lists on the main thread only after that work has returned.
        scanTask = new AsyncTask() {
            @Override
            public final Object doInBackground(Object[] param) {
                // scanEraserFiles also fills MediaUtils.images, and scanBackgroundFiles fills
                // MediaUtils.backgroundImages; the other two lists are filled below.
                scanEraserFiles(removeBackgroundDir);
                scanBackgroundFiles(backgroundDir);
                scanEditorFiles(editorDir);
                // Only the top level of the crop folder goes to cropItems; each subdirectory is
                // handed to scanEditorFiles and lands in photoEditorItems.
                if (cropDir.listFiles() != null) {
                    File[] files = cropDir.listFiles();
                    int fileCount = files.length;
                    for (int index = 0; index < fileCount; ++index) {
                        File f = files[index];
                        if (f.isDirectory()) {
                            scanEditorFiles(f);
                        } else {
                            ImageItem imgItem = new ImageItem();
                            String fullPath = f.getAbsolutePath();
                            imgItem.selected = false;
                            imgItem.folderPath = f.getParent();
                            imgItem.path = fullPath;
                            imgItem.uri = Uri.fromFile(f);
                            imgItem.name = f.getName();
                            imgItem.isImage = true;
                            // The check is case-sensitive on the full path: "a.png" is kept, while
                            // "a.PNG" and "a.jpeg" are skipped.
                            if (fullPath.endsWith(".png")
                                    || fullPath.endsWith(".jpg")) {
                                cropItems.add(imgItem);
                            }
                        }
                    }
                }
                Logger.log("listFilesPhotoLap: " + lapDir.getAbsolutePath());
                // Same pattern as the crop folder: direct image files go to lapItems, and
                // subfolders feed photoEditorItems.
                if (lapDir.listFiles() != null) {
                    File[] files = lapDir.listFiles();
                    int fileCount = files.length;
                    for (int index = 0; index < fileCount; ++index) {
                        File f = files[index];
                        if (f.isDirectory()) {
                            scanEditorFiles(f);
                        } else {
                            ImageItem imgItem = new ImageItem();
                            String fullPath = f.getAbsolutePath();
                            imgItem.selected = false;
                            imgItem.folderPath = f.getParent();
                            imgItem.path = fullPath;
                            imgItem.uri = Uri.fromFile(f);
                            imgItem.name = f.getName();
                            imgItem.isImage = true;
                            if (!fullPath.endsWith(".png")
                                    && !fullPath.endsWith(".jpg")) {
                                // Non-image files are skipped before they are added or logged.
                                continue;
                            }
                            lapItems.add(imgItem);
                            Logger.log("listFilesPhotoLap fullPath: " + fullPath);
                        }
                    }
                }

                // This reverses the order the scans added files in. listFiles promises no order,
                // so this is not a sort by date. It must come before the add entry is inserted at
                // index 0, or reversing would move that entry to the end.
                Collections.reverse(eraserItems);
                Collections.reverse(photoEditorItems);
                Collections.reverse(cropItems);
                Collections.reverse(lapItems);
                Collections.reverse(MediaUtils.images);
                Collections.reverse(MediaUtils.backgroundImages);
                // The "add" icon entry is put first in both shared lists
                File addIconFile = new File(MyApplication.instance2.getDataDirectory(), "resource/icon_add_item.png");
                ImageItem addItem;
                // If the icon file is missing, neither shared list gets the extra entry, and its
                // first item is a real image.
                if (addIconFile.exists()) {
                    Logger.log(new StringBuilder("addFistItem ok: ").append(addIconFile.getAbsolutePath())
                            .toString());
                    addItem = new ImageItem();
                    addItem.uri = Uri.fromFile(addIconFile);
                    addItem.isImage = true;
                    addItem.path = addIconFile.getAbsolutePath();
                } else {
                    Logger.log("addFistItem Faild data NULL");
                    addItem = null;
                }
                if (addItem != null) {
                    // The same ImageItem object goes into both lists, so a change to its fields
                    // shows up in both.
                    MediaUtils.images.add(0, addItem);
                    MediaUtils.backgroundImages.add(0, addItem);
                }
                return null;
            }

            @Override
            public final void onPostExecute(Object result) {
                super.onPostExecute(result);
                CardView card1 = findViewById(R.id.card);
                CardView card2 = findViewById(R.id.card2);
                CardView card3 = findViewById(R.id.card3);
                CardView card4 = findViewById(R.id.card4);
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                card3.setVisibility(View.VISIBLE);
                card4.setVisibility(View.VISIBLE);
                if (eraserItems.size() > 0) {
                    Logger.log("getDataMedia arrDataMedia OK ");
                    RecyclerView listPhoto = findViewById(R.id.recyclerPhoto);
                    // Row height is an eighth of ScreenUtils.screenWidth; for example 1080 gives 135
                    // px. The width matches the parent.
                    int sizeItem = ScreenUtils.screenWidth / 8;
                    listPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeItem));
                    // Horizontal and not reversed, so items show left to right in list order, with
                    // the first item at the left.
                    listPhoto.setLayoutManager(new LinearLayoutManager(MainHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    photoAdapter = new SelectedPhotosAdapter(eraserItems, MainHomeActivity.this, new MainRecentItemClick(MainHomeActivity.this));
                    photoAdapter.notifyDataSetChanged();
                    listPhoto.setAdapter(photoAdapter);
                } else {
                    card1.setVisibility(View.GONE);
                }

                if (photoEditorItems.size() > 0) {
                    Logger.log("getDataMedia arrDataMediaPhotoEditor OK ");
                    // Same setup as the first row, but over photoEditorItems with a
                    // MainSavedItemClick handler.
                    RecyclerView listPhoto = findViewById(R.id.recyclerPhotoEitor);
                    int sizeItem = ScreenUtils.screenWidth / 8;
                    listPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeItem));
                    listPhoto.setLayoutManager(new LinearLayoutManager(MainHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    photoEditorAdapter = new SelectedPhotosAdapter(photoEditorItems, MainHomeActivity.this, new MainSavedItemClick(MainHomeActivity.this));
                    photoEditorAdapter.notifyDataSetChanged();
                    listPhoto.setAdapter(photoEditorAdapter);
                } else {
                    card2.setVisibility(View.GONE);
                }

                if (cropItems.size() > 0) {
                    Logger.log("getDataMedia arrDataMediaPhotoEditor OK ");
                    // Crop row. This adapter and the lap one are held only by the view, not in a
                    // field, so only the first two adapters can be reached later from this class.
                    RecyclerView listPhoto = findViewById(R.id.recyclerPhotocCrop);
                    int sizeItem = ScreenUtils.screenWidth / 8;
                    listPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeItem));
                    listPhoto.setLayoutManager(new LinearLayoutManager(MainHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    SelectedPhotosAdapter photoCropAdapter = new SelectedPhotosAdapter(cropItems, MainHomeActivity.this, new MainListItemClick(MainHomeActivity.this));
                    photoCropAdapter.notifyDataSetChanged();
                    listPhoto.setAdapter(photoCropAdapter);
                } else {
                    card3.setVisibility(View.GONE);
                }

                if (lapItems.size() > 0) {
                    Logger.log("getDataMedia arrDataMediaPhotoLap OK ");
                    RecyclerView listPhoto = findViewById(R.id.recyclerPhotoLap);
                    int sizeItem = ScreenUtils.screenWidth / 8;
                    listPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeItem));
                    listPhoto.setLayoutManager(new LinearLayoutManager(MainHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    // Lap row, bound with a MainGridItemClick handler; the clicks differ per row,
                    // while the adapter class stays the same.
                    SelectedPhotosAdapter photoLapAdapter = new SelectedPhotosAdapter(lapItems, MainHomeActivity.this, new MainGridItemClick(MainHomeActivity.this));
                    photoLapAdapter.notifyDataSetChanged();
                    listPhoto.setAdapter(photoLapAdapter);
                } else {
                    card4.setVisibility(View.GONE);
                    Logger.log("getDataMedia arrDataMediaPhotoLap  == 0 ");
                }
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                Logger.log("getDataMedia START! ");
            }

        }.execute(new Void[0]);
    }

    /**
     * Walks the tree depth first and handles only .png files. Each one goes into
     * MediaUtils.images, and also into eraserItems when "ImageEraser" appears anywhere in its full
     * path. For example, removebackground/ImageEraser/x.png goes into both lists,
     * removebackground/other/y.png goes only into the shared one, and z.jpg goes into neither.
     */
    public final void scanEraserFiles(File file) {
        if (file.listFiles() != null) {
            File[] files = file.listFiles();
            int fileCount = files.length;
            for (int index = 0; index < fileCount; ++index) {
                File f = files[index];
                if (f.isDirectory()) {
                    scanEraserFiles(f);
                } else {
                    ImageItem imgItem = new ImageItem();
                    String fullPath = f.getAbsolutePath();
                    imgItem.selected = false;
                    imgItem.folderPath = f.getParent();
                    imgItem.path = fullPath;
                    imgItem.uri = Uri.fromFile(f);
                    imgItem.name = f.getName();
                    imgItem.isImage = true;
                    if (fullPath.endsWith(".png")) {
                        if (fullPath.contains("ImageEraser")) eraserItems.add(imgItem);
                        MediaUtils.images.add(imgItem);
                    }
                }

            }
        }
    }

    /**
     * Depth-first walk adding every .png or .jpg file to photoEditorItems. loadMedia calls it for
     * the PhotoEditor folder and for each subfolder of the crop and lap folders, so all of those
     * add to the same list.
     */
    public final void scanEditorFiles(File file) {
        if (file.listFiles() != null) {
            File[] files = file.listFiles();
            int fileCount = files.length;

            for (int index = 0; index < fileCount; ++index) {
                File f = files[index];
                if (f.isDirectory()) {
                    scanEditorFiles(f);
                } else {
                    ImageItem imgItem = new ImageItem();
                    String fullPath = f.getAbsolutePath();
                    imgItem.selected = false;
                    imgItem.folderPath = f.getParent();
                    imgItem.path = fullPath;
                    imgItem.uri = Uri.fromFile(f);
                    imgItem.name = f.getName();
                    imgItem.isImage = true;
                    if (fullPath.endsWith(".png")
                            || fullPath.endsWith(".jpg")) {
                        photoEditorItems.add(imgItem);
                    }
                }
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Static because it writes only the shared MediaUtils.backgroundImages list. It recurses and
     * keeps only .png and .jpg files.
     */
    public static void scanBackgroundFiles(File file) {
        if (file.listFiles() != null) {
            File[] files = file.listFiles();
            int fileCount = files.length;
            for (int index = 0; index < fileCount; ++index) {
                File f = files[index];
                if (f.isDirectory()) {
                    // Recursion has no depth limit; every nested folder is walked.
                    scanBackgroundFiles(f);
                } else {
                    ImageItem imgItem = new ImageItem();
                    String fullPath = f.getAbsolutePath();
                    imgItem.selected = false;
                    imgItem.folderPath = f.getParent();
                    imgItem.path = fullPath;
                    imgItem.uri = Uri.fromFile(f);
                    imgItem.name = f.getName();
                    imgItem.isImage = true;
                    if (fullPath.endsWith(".png")
                            || fullPath.endsWith(".jpg")) {
                        MediaUtils.backgroundImages.add(imgItem);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);

        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The native ad is placed into the placeholder frame before the buttons are wired.
        AdsHelper.showNative(this, adPlaceholder, false, false);
        findViewById(R.id.btnRemoveBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MediaUtils.launchActivity(MainHomeActivity.this, SelectMediaMain.class, "key", "value", false);
            }

        });
        findViewById(R.id.btnMyProject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.launchActivity(MainHomeActivity.this, MainMyProjectActivity.class, "key", "value", false);
            }
        });
        findViewById(R.id.btnPhotoEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MediaUtils.launchActivity(MainHomeActivity.this, EditPhotoActivity.class, "key", "value", false);
            }
        });
        findViewById(R.id.btnPhotoNeon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult tests to start the neon editor.
                MediaUtils.requestStoragePermission(MainHomeActivity.this, 1);
            }
        });
        findViewById(R.id.btnPhotoSwings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 selects the swings path in onActivityResult.
                MediaUtils.requestStoragePermission(MainHomeActivity.this, 2);
            }
        });
        findViewById(R.id.btnExitApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thank-you screen is started first; by default onBackPressed then finishes
                // this activity, so the home screen does not stay behind it.
                startActivity(new Intent(MainHomeActivity.this, com.sdk.extiapp.MultiSdkThankYouActivity.class));
                onBackPressed();
            }
        });
        // This runs after setContentView because onPostExecute looks up the cards and recycler
        // views in that layout.
        loadMedia();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Skipped while a scan is still running, so the scan from onCreate is not repeated
            // straight away and no scan swaps the lists another one is filling. Later returns to
            // this screen rescan.
            if (scanTask.getStatus() == AsyncTask.Status.FINISHED) loadMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the picked image scaled to the screen less margins and opens the editor with neon
     * callbacks. Errors are caught, logged and shown in a toast here.
     */
    public final void startNeonActivity(Uri uri) {
        try {
            Logger.log("startNeonActivity urlPath: " + uri);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Margins of 4 dp on the width and 109 dp on the height are taken off the screen size.
            // For example, if dpToPx gives 12 for 4 dp, a 1080-pixel width yields a target width
            // of 1068.
            int targetWidth = metrics.widthPixels - ImageUtils.dpToPx(this, 4);
            int targetHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 109);
            BitmapFileUtils.saveCroppedBitmap(this, null);
            BitmapFileUtils.deleteFile(this, "temp_croped_mask_bitmap.png");
            Bitmap bitmap = ImageUtils.decodeBitmap(this, uri, targetWidth, targetHeight);
            // The decoded bitmap goes straight to the editor together with NeonCallbacks; this
            // choice of callbacks is the only step that differs from startSwingsActivity besides
            // logging.
            EditorLauncher.launch(this, new NeonCallbacks(this), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("startNeonActivity error: " + e);
            Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as startNeonActivity, but it passes EditCallbacks and logs nothing; errors are
     * printed and shown in a toast.
     */
    public final void startSwingsActivity(Uri uri) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int targetWidth = metrics.widthPixels - ImageUtils.dpToPx(this, 4);
            int targetHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 109);
            BitmapFileUtils.saveCroppedBitmap(this, null);
            BitmapFileUtils.deleteFile(this, "temp_croped_mask_bitmap.png");
            Bitmap bitmap = ImageUtils.decodeBitmap(this, uri, targetWidth, targetHeight);
            EditorLauncher.launch(this, new EditCallbacks(this), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode: " + requestCode);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                startNeonActivity(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                startSwingsActivity(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
