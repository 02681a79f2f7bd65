/*
 * Shows, in a grid, the PNG images saved under the app's dataUser/removebackground directory,
 * filtered by three tabs: all files, the ImageRemoveBackground subfolder or the ImageEraser
 * subfolder. onCreate, onResume and each tab click call loadFiles, which finds the base directory
 * and starts a LoadTask. The task walks the folder with collectPngFiles on a background thread. On
 * the main thread it then stores the result in the static photoItems and builds a new
 * PhotoGridAdapter, whose clicks open the image viewer. The static subFolder keeps the chosen tab,
 * so onResume reloads the same folder.
 */
package com.misalia.ai.photoeaser;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import util.Logger;
import androidx.core.content.ContextCompat;

import app.ads2.AdsHelper;

import selectmedia.adapters.PhotoGridAdapter;


import model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MainMyProjectActivity extends AppCompatActivity {

    public TextView allFileTab, removeBgTab, eraserTab;
    public GridView gridView;
    public PhotoGridAdapter adapter;
    /**
     * Replaced on the main thread, in each LoadTask's onPostExecute, by the list that task filled
     * on a background thread.
     */
    public static ArrayList<ImageItem> photoItems = new ArrayList<>();

    /**
     * Suffix added to the base directory path. It is empty for the all-files tab, which then walks
     * every subfolder, or a name starting with a slash. It is static, so it lasts beyond this
     * activity instance for the life of the process.
     */
    public static String subFolder = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myproject);

        gridView = findViewById(R.id.gridViewListAlbum);
        allFileTab = findViewById(R.id.tvAllFile);
        removeBgTab = findViewById(R.id.tvRemoveBg);
        eraserTab = findViewById(R.id.tvEraser);

        AdsHelper.showBanner(this, findViewById(R.id.ll_ads));

        loadFiles(subFolder);

        // Each tab listener recolours all three tabs so that only the chosen one is blue. It
        // stores that tab's folder in subFolder before loading, so a later onResume reloads the
        // same tab.
        allFileTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allFileTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.blue));
                removeBgTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));
                eraserTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));

                subFolder = "";
                loadFiles(subFolder);
            }
        });

        removeBgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allFileTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));
                removeBgTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.blue));
                eraserTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));

                subFolder = "/ImageRemoveBackground";
                loadFiles(subFolder);
            }
        });

        eraserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allFileTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));
                removeBgTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.black));
                eraserTab.setTextColor(ContextCompat.getColor(MainMyProjectActivity.this, R.color.blue));

                subFolder = "/ImageEraser";
                loadFiles(subFolder);
            }
        });

        findViewById(R.id.btnExitApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // execute() runs tasks one at a time in the order they start, so the folder asked for last
        // is always the last one to set the grid.
        try {
            if (allFileTab != null) {
                loadFiles(subFolder);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The task holds the activity explicitly. It fills items only on the worker thread and hands
     * the list over in onPostExecute, so the grid never sees a list that is still being filled.
     */
    static class LoadTask extends AsyncTask<Void, Void, Void> {

        final MainMyProjectActivity activity;
        private final File userDir;
        private final String folder;
        private final ArrayList<ImageItem> items = new ArrayList<>();

        LoadTask(MainMyProjectActivity activity, File userDir, String folder) {
            this.activity = activity;
            this.userDir = userDir;
            this.folder = folder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Example: folder "/ImageEraser" gives the base directory plus /ImageEraser, and an
            // empty folder gives the base directory itself. mkdir creates only the last level,
            // which works because loadFiles has already created the base.
            String mPath = userDir.getAbsolutePath() + folder;
            Logger.log(" mPath : " + mPath);
            File file = new File(mPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File[] listFile = file.listFiles();
            // listFiles returns null when the path is not a readable directory. In that case items
            // stays empty and onPostExecute clears the grid.
            if (listFile != null) {
                activity.collectPngFiles(file, items);
            }
            // Reverses the order in which the walk added the files. That order comes from
            // listFiles, which does not sort its results.
            Collections.reverse(items);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs on the main thread, so replacing the static list here does not race the
            // worker.
            photoItems = items;
            // An empty result clears the grid, so no photo of the previous tab stays on it.
            if (photoItems.size() > 0) {
                // A new adapter is built on each load. Its listener keeps this task so that a
                // click can reach the activity.
                activity.adapter = new PhotoGridAdapter(activity, photoItems);
                activity.adapter.listener = new PhotoItemClickListener(this);
                activity.gridView.setAdapter(activity.adapter);
            } else {
                activity.gridView.setAdapter(null);
                Toast.makeText(activity, "Not found Item!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadFiles(String folder) {
        File dataDirectory;
        // On API 24 and later this uses the app's data directory, and on older versions its files
        // directory, so the images sit under different paths on each.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataDirectory = getDataDir();
        } else {
            dataDirectory = getFilesDir();
        }

        File userDir = new File(dataDirectory, "dataUser/removebackground");
        if (!userDir.exists()) {
            userDir.mkdirs();
        }

        new LoadTask(this, userDir, folder).execute();
    }

    // Recursively walks the folder and adds every PNG file to the list
    public void collectPngFiles(File file, ArrayList<ImageItem> items) {
        File[] listFile = file.listFiles();
        if (listFile != null) {
            for (File childFile : listFile) {
                if (childFile.isDirectory()) {
                    collectPngFiles(childFile, items);
                } else {
                    System.out.println(childFile.getName());

                    // An ImageItem is built for every file, but only names ending in lower-case
                    // ".png" are added. Example: ImageEraser/a.png is added with folderPath set to
                    // the ImageEraser directory, while a.PNG is skipped.
                    ImageItem imageFile = new ImageItem();
                    String fullPath = childFile.getAbsolutePath();
                    imageFile.selected = false;
                    imageFile.folderPath = childFile.getParent();
                    imageFile.path = fullPath;
                    imageFile.uri = Uri.fromFile(childFile);
                    imageFile.name = childFile.getName();

                    if (fullPath.endsWith(".png")) {
                        Logger.log("Logger getVideoList fullPath: " + fullPath);
                        items.add(imageFile);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
