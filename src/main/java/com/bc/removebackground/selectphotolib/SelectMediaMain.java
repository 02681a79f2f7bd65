/*
 * Lets the user pick one photo from device storage, grouped by folder. onCreate builds the screen
 * and, once storage read permission is granted, starts LoadMediaTask, which queries MediaStore off
 * the main thread to fill photoItems and the per-folder albums list. That task's onPostExecute
 * attaches the album adapter and opens the "AllPhotos" view, which runs LoadAlbumTask to copy the
 * matching items into albumItems, the list the photo grid shows. Tapping a photo marks it as the
 * only selected item, stores it in selectedItem and brightens the next-step button; onResume
 * clears selectedItem and dims the button again.
 */
package com.bc.removebackground.selectphotolib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import util.Logger;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.misalia.ai.photoeaser.R;

import selectmedia.adapters.AlbumListAdapter;
import selectmedia.adapters.PhotoGridAdapter;
import app.ads2.AdsHelper;
import app.selectphoto.listeners.AiDialogOpener;
import app.selectphoto.listeners.MediaChoiceListener;
import app.selectphoto.listeners.ModifiedTimeComparator;
import model.ImageFormats;
import model.ImageItem;
import selection.AlbumSelectListener;
import selection.MediaSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Image picker. albums holds one entry per folder, with the "All Photos" entry first. photoItems
 * holds every existing file. albumItems holds the photos of the album currently open.
 */
public class SelectMediaMain extends AppCompatActivity implements MediaSelectListener, AlbumSelectListener {
    /**
     * Single-choice dialog built by the sort menu item, rebuilt on every tap.
     */
    public AlertDialog sortDialog;
    /**
     * Created in onCreate but attached to albumGrid only after the media scan finishes.
     */
    public AlbumListAdapter albumListAdapter;
    public GridView albumGrid;
    public GridView photoGrid;
    /**
     * Replaced on every openAlbum call, and each instance is bound to albumItems.
     */
    public PhotoGridAdapter photoAdapter;

    public ArrayList<ImageItem> albums = new ArrayList<>();
    public ArrayList<ImageItem> photoItems = new ArrayList<>();
    public ArrayList<ImageItem> albumItems = new ArrayList<>();
    /**
     * Parent folder paths that already have an entry in albums, so each folder is listed once.
     */
    public ArrayList<String> albumPaths = new ArrayList<>();
    /**
     * Photo last tapped; null until a tap and reset to null in onResume.
     */
    public ImageItem selectedItem;
    public LinearLayout loadingLayout;
    /**
     * Alpha 0.3 while nothing is chosen, 1.0 after a pick.
     */
    public TextView nextStepButton;
    public static final int DEFAULT_INDEX = 0;

    /**
     * album is a folder path or the key "AllPhotos", and the title shows its last path segment. A
     * fresh adapter is bound to albumItems before the background task's result refills that list.
     */
    public final void openAlbum(String album) {
        // The title is the last path segment; for the key "AllPhotos" it is the key itself.
        getSupportActionBar().setTitle(new File(album).getName());
        this.photoAdapter = new PhotoGridAdapter(this, albumItems);
        this.photoAdapter.listener = this;
        this.photoGrid.setAdapter(this.photoAdapter);
        this.photoGrid.setVisibility(View.VISIBLE);
        // The task filters photoItems, which LoadMediaTask fills; the call in
        // LoadMediaTask.onPostExecute comes after that fill.
        new LoadAlbumTask(album).execute(new Void[0]);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowInsetsControllerCompat controller;
        View decorView = getWindow().getDecorView();
        // From Android 11 the insets controller comes straight from the decor view; older versions
        // need the hosting Activity's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = ViewCompat.getWindowInsetsController(decorView);
        } else {
            // Walk up the context wrappers to the hosting activity's window
            Context context = decorView.getContext();
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    // Reaching a context that is not a wrapper means no Activity was found, so the
                    // system bars are left as they are.
                    controller = null;
                    break;
                } else if (context instanceof Activity) {
                    Window window = ((Activity) context).getWindow();
                    if (window != null) {
                        controller = new WindowInsetsControllerCompat(window, decorView);
                    } else {
                        controller = null;
                    }
                    break;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
        }
        if (controller != null) {
            // Hides status and navigation bars; a swipe shows them briefly over the content.
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_media_main);
        AdsHelper.showBanner(this, findViewById(R.id.ll_ads));
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar that getSupportActionBar returns here and in
        // openAlbum.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // quarterHeight is 25% of the screen height: with 2000 px it is 500, and itemHeight
        // becomes (500 / 100) * 80 / 100 = 4 because each step uses integer division.
        int quarterHeight = (int) (((float) displayMetrics.heightPixels) / 100.0f * 25.0f);
        int itemHeight = (quarterHeight / 100) * 80 / 100;
        getSupportActionBar().show();
        this.photoGrid = findViewById(R.id.gridViewListAlbum);
        this.loadingLayout = findViewById(R.id.rootLoading);
        this.loadingLayout.setVisibility(View.GONE);
        this.albumGrid = findViewById(R.id.gridViewAlbum);
        this.nextStepButton = findViewById(R.id.btnNextStep);
        // Starts dimmed because no photo is chosen yet.
        this.nextStepButton.setAlpha(0.3f);
        try {
            Collections.sort(this.albums, new AlbumNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter holds a reference to albums, which LoadMediaTask fills; albumGrid gets this
        // adapter in that task's onPostExecute.
        this.albumListAdapter = new AlbumListAdapter(this, this.albums);
        this.albumListAdapter.listener = this;
        // Without the permission, the media load waits for onRequestPermissionsResult with
        // request code 1001.
        boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // Permission already held, so the scan starts at once.
            new LoadMediaTask().execute(new Void[0]);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
                }
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
        findViewById(R.id.btnNextStep).setOnClickListener(new AiDialogOpener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.btnSort) {
            Log.d("tag", "1");
            // Labels for the sort dialog, one per albums entry and in the same order, so index i
            // in the dialog and in albums name the same entry.
            String[] names = new String[this.albums.size()];
            for (int i = 0; i < this.albums.size(); i++) {
                String folderPath = this.albums.get(i).folderPath;
                // Keeps the text after the last '/', e.g. "/storage/emulated/0/DCIM/Camera" gives
                // "Camera"; with no '/' lastIndexOf is -1 and the whole string is kept.
                names[i] = folderPath.substring(folderPath.lastIndexOf("/") + 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
            // Item 0, the first albums entry, starts checked; MediaChoiceListener receives this
            // activity and handles the choice.
            builder.setSingleChoiceItems(names, 0, new MediaChoiceListener(this));
            this.sortDialog = builder.create();
            this.sortDialog.show();
        } else if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the picker through onBackPressed.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty result array means the request was interrupted; like a denial, it closes
            // the picker because nothing can be listed.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                new LoadMediaTask().execute(new Void[0]);
            }
        } else if (requestCode == 1002 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every return to this screen discards the previous pick and dims the button until a new
        // tap.
        if (this.nextStepButton != null) {
            this.selectedItem = null;
            this.nextStepButton.setAlpha(0.3f);
        }
    }

    @Override
    public final void onMediaSelected(int position, ImageItem imageItem) {
        if (this.albumItems != null) {
            // Clears every flag first so at most one photo shows as selected; position must be a
            // valid index into albumItems.
            for (int i = 0; i < this.albumItems.size(); i++) {
                this.albumItems.get(i).selected = false;
            }
            this.albumItems.get(position).selected = true;
            // Redraws the grid so both the old and the new selection marks update.
            this.photoAdapter.notifyDataSetChanged();
        }
        this.nextStepButton.setAlpha(1.0f);
        this.selectedItem = imageItem;
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of calling super, so back closes the picker.
        finish();
    }

    public final class LoadAlbumTask extends AsyncTask<Void, Void, String> {
        /**
         * Either the key "AllPhotos" or a folder path that is compared with each item's
         * folderPath.
         */
        public String albumName;
        /**
         * Filled off the main thread, then moved into albumItems, which the grid shows, in
         * onPostExecute.
         */
        public ArrayList<ImageItem> items = new ArrayList<>();

        public LoadAlbumTask(String albumName) {
            this.albumName = albumName;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(Void[] voids) {
            Logger.log("pathAlbum: " + this.albumName);
            for (int i = 0; i <= SelectMediaMain.this.photoItems.size() - 1; i++) {
                // The "AllPhotos" key takes every item; any other name keeps only items whose
                // folderPath equals it, ignoring case. The order follows photoItems.
                if (!this.albumName.equalsIgnoreCase("AllPhotos")) {
                    if (this.albumName.equalsIgnoreCase(SelectMediaMain.this.photoItems.get(i).folderPath)) {
                        this.items.add(SelectMediaMain.this.photoItems.get(i));
                        publishProgress(new Void[0]);
                    }
                } else {
                    this.items.add(SelectMediaMain.this.photoItems.get(i));
                    publishProgress(new Void[0]);
                }
            }
            return "";
        }

        @Override
        public final void onProgressUpdate(Void[] voids) {
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the main thread. The list is refilled in place because photoAdapter holds
            // this same list object, so assigning a new list would leave the grid on the old one.
            SelectMediaMain.this.albumItems.clear();
            SelectMediaMain.this.albumItems.addAll(this.items);
            try {
                // Any exception from the comparator is swallowed, and the grid shows the list in
                // whatever order it then has.
                Collections.sort(SelectMediaMain.this.albumItems, new ModifiedTimeComparator());
            } catch (Exception ignored) {
            }
            SelectMediaMain.this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans MediaStore images. It fills photoItems and adds one albums entry per distinct parent
     * folder.
     */
    public final class LoadMediaTask extends AsyncTask<Void, Void, String> {
        @Override
        public final void onPreExecute() {
        }

        /**
         * Shows the loading overlay when the task is built, which happens on the main thread in
         * onCreate and onRequestPermissionsResult; onPostExecute hides it.
         */
        public LoadMediaTask() {
            SelectMediaMain.this.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final String doInBackground(Void[] voids) {
            Uri allPhotosIcon = Uri.parse("file:///android_asset/icon_all_photos.png");
            // Added before the scan so the "All Photos" entry sits at index 0; its last argument
            // is the "AllPhotos" key that openAlbum and LoadAlbumTask use.
            SelectMediaMain.this.albums.add(new ImageItem(allPhotosIcon, "All Photos", "", "AllPhotos"));
            String[] projection = {"_id", "_data", "mime_type", "width", "height"};
            // Rows come back in descending _id order; a null cursor leaves only the All Photos
            // entry.
            Cursor cursor = SelectMediaMain.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(projection[0]));
                    // Content URI built from the row id, e.g. id 42 appends "/42" to the images
                    // collection URI.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    File file = new File(path);
                    // Rows whose _data path no longer exists on disk are dropped.
                    if (file.exists()) {
                        // Every existing file goes into photoItems; the extension check below only
                        // decides whether the file may start a new album.
                        SelectMediaMain.this.photoItems.add(new ImageItem(contentUri, file.getParentFile().getName(), file.getAbsolutePath(), file.getParent()));
                        // Non-files count as images; files need a visible name, content and a known extension
                        boolean matchesExtension = false;
                        int isImage = 1;
                        if (file.isFile()) {
                            String name = file.getName();
                            // Hidden names such as ".nomedia" and zero-length files skip the
                            // search and do not count as images; endsWith is case-sensitive, so
                            // "A.JPG" matches only an entry written in that exact case.
                            if (!(name.startsWith(".") || file.length() == 0)) {
                                int i = 0;
                                while (true) {
                                    if (i >= ImageFormats.extensions.size()) {
                                        break;
                                    } else if (name.endsWith(ImageFormats.extensions.get(i))) {
                                        matchesExtension = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                            if (!matchesExtension) {
                                isImage = 0;
                            }
                        }
                        String parent = file.getParent();
                        ArrayList<String> folders = SelectMediaMain.this.albumPaths;
                        boolean isListed = true;
                        // A folder counts as listed only when albumPaths already holds its exact
                        // parent path string.
                        if (folders.isEmpty() || !folders.contains(parent)) {
                            isListed = false;
                        }
                        // The first image met in a folder creates that folder's album, so with
                        // descending _id the entry carries the folder's highest-id image.
                        if (!isListed && isImage != 0) {
                            Logger.log("Folder: " + id + "  Root: " + file.getParent());
                            SelectMediaMain.this.albumPaths.add(file.getParent());
                            SelectMediaMain.this.albums.add(new ImageItem(contentUri, file.getParentFile().getName(), file.getAbsolutePath(), file.getParent()));
                        }
                    }
                }
                cursor.close();
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            SelectMediaMain.this.loadingLayout.setVisibility(View.GONE);
            // With no photos at all the picker shows a toast and closes; otherwise the album list
            // is attached and All Photos opens.
            if (SelectMediaMain.this.photoItems.size() > 0) {
                SelectMediaMain.this.photoGrid.setVisibility(View.VISIBLE);
                SelectMediaMain.this.albumGrid.setAdapter(SelectMediaMain.this.albumListAdapter);
                SelectMediaMain.this.openAlbum("AllPhotos");
                return;
            }
            Toast.makeText(SelectMediaMain.this, "Not found Items", Toast.LENGTH_SHORT).show();
            SelectMediaMain.this.finish();
        }

        @Override
        public final void onProgressUpdate(Void[] voids) {
        }
    }
}
