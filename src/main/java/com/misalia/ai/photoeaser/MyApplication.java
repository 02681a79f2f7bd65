package com.misalia.ai.photoeaser;

import android.content.Context;
import android.os.Build;

import app.ads2.AdsApplication;

import files.FileUtils;

import java.io.File;

public class MyApplication extends AdsApplication {

    public static Context appContext;
    public static MyApplication instance2;

    /**
     * Same API 24 split as MainMyProjectActivity.loadFiles. Both must agree for saved files to be
     * found.
     */
    public File getDataDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getDataDir();
        } else {
            return getFilesDir();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so later code can reach the context through these statics.
        instance2 = this;
        appContext = getApplicationContext();

        // Clear the cache directory on every start, ignoring failures
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            try {
                if (cacheDir.isDirectory()) {
                    FileUtils.deleteDir(cacheDir);
                }
            } catch (Exception ignored) {
            }
            // Removes the emptied directory itself. Failures in either step are swallowed so
            // startup continues.
            try {
                cacheDir.delete();
            } catch (Exception ignored) {
            }
        }
    }

}
