/*
 * All paths are read once, when the class loads, and need MyApplication.instance2 to be set
 * already; folderName is the app's visible label.
 */
package utils;

import com.misalia.ai.photoeaser.MyApplication;

/**
 * Where the app keeps its files: rootDir is the app's data directory (data/PhotoEditor holds the
 * editor's saves), tempDir its cache, folderName the folder under DCIM that saved pictures are
 * published to.
 */
public final class AppStorage {
    public static String rootDir = MyApplication.instance2.getDataDirectory().getAbsolutePath();
    public static String tempDir = MyApplication.instance2.getCacheDir().getAbsolutePath();
    public static String folderName = MyApplication.instance2.getApplicationInfo()
            .loadLabel(MyApplication.instance2.getPackageManager()).toString();
}
