/*
 * Application subclass that runs at process start. It publishes itself and its context in static
 * fields, applies the saved app language to the application and to each activity as it is created,
 * and deletes the cache directory.
 */
package com.misalia.ai.photoeaser;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.ads2.AdsApplication;

import files.FileUtils;

import language.DoneClickListener;

import java.io.File;

public class MyApplication extends AdsApplication {

    public static Context appContext;
    public static MyApplication instance2;

    /**
     * Makes the same choice as MainMyProjectActivity.loadFiles: the data directory on API 24 and
     * later, the files directory before that.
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
        // These are set first, so code that runs later during startup can read instance2 and
        // appContext.
        instance2 = this;
        appContext = getApplicationContext();
        // The language chosen on the language screen holds for the app and for every screen, at
        // each start.
        DoneClickListener.applyLanguage(this);
        // onActivityCreated is dispatched from inside each activity's super.onCreate, so the
        // language is applied before that activity inflates its layout.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                DoneClickListener.applyLanguage(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Clear the cache directory on every start, ignoring failures
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            try {
                if (cacheDir.isDirectory()) {
                    FileUtils.deleteDir(cacheDir);
                }
            } catch (Exception ignored) {
            }
            // This has its own try, so removing the directory itself is still attempted when
            // deleting its contents threw.
            try {
                cacheDir.delete();
            } catch (Exception ignored) {
            }
        }
    }

}
