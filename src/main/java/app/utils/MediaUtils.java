/*
 * Static helpers for storage and media: asking for storage permission, walking folders to collect
 * folders and image paths into MediaFiles, copying bundled assets onto disk, and saving bitmaps as
 * PNG files named by the time. The three save methods follow one flow: pick the app's data folder,
 * build a subfolder, write the PNG, recycle the bitmap, then start a media scan through a
 * MediaScanListener that holds its own connection. The launch helpers hand a navigator to
 * AdsHelper.showInterstitial, so the next activity opens after the ad step whatever its outcome.
 * The file and asset methods print failures and turn them into null results or silent returns
 * instead of throwing.
 */
package app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.misalia.ai.photoeaser.SplashActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.ads2.AdsHelper;
import editphoto.listeners.EditCallbacks;
import model.ImageFormats;
import model.ImageItem;
import app.data.MediaFiles;

public final class MediaUtils {

    /**
     * This holds only the latest scan connection. Each scan's listener scans and disconnects
     * through its own connection.
     */
    public static MediaScannerConnection scanner;
    public static ArrayList<ImageItem> images = new ArrayList<>();
    public static ArrayList<ImageItem> backgroundImages = new ArrayList<>();

    /**
     * READ and WRITE external storage are requested together. Results go to a
     * StoragePermissionListener holding the request code, Dexter errors go to EditCallbacks, and
     * onSameThread makes Dexter call them back on the thread that called check.
     */
    public static void requestStoragePermission(AppCompatActivity activity, int requestCode) {
        Dexter.withContext(activity)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new StoragePermissionListener(activity, requestCode))
                .withErrorListener(new EditCallbacks(activity)).onSameThread().check();
    }

    /**
     * Walks directory depth-first and records each subfolder with MediaFiles.addCategory before
     * descending into it, so a parent is added before its children. Matching file paths are
     * appended to MediaFiles.paths.
     */
    public static void collectImageFiles(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for a folder that cannot be read, which adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                MediaFiles.addCategory(file.getAbsolutePath());
                collectImageFiles(file);
            } else {
                // anything that is not a regular file is taken as it is
                boolean shouldAdd = true;
                if (file.isFile()) {
                    String name = file.getName();
                    shouldAdd = false;
                    // Hidden names and zero-byte files are skipped before any extension test.
                    if (!name.startsWith(".") && file.length() != 0L) {
                        for (int i = 0; i < ImageFormats.extensions.size(); i++) {
                            // endsWith is case-sensitive, so a name matches only an extension
                            // entry written in the same case; the first match ends the search.
                            if (name.endsWith(ImageFormats.extensions.get(i))) {
                                shouldAdd = true;
                                break;
                            }
                        }
                    }
                }

                if (shouldAdd) {
                    MediaFiles.paths.add(file.getAbsolutePath());
                }
            }

        }
    }

    /**
     * Copies one asset to newFilePathToSave through a 2048-byte buffer, creating missing parent
     * folders first and replacing any file already there. An IOException, such as one from a
     * missing asset, is printed and swallowed, which can leave a partly written file and gives the
     * caller no signal.
     */
    public static void copyAssetFile(SplashActivity splashActivity, String filename, String newFilePathToSave) {
        File file = new File(newFilePathToSave);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // output stream fails and lands in the catch.
            parent.mkdirs();
        }
        try (BufferedInputStream inputstream = new BufferedInputStream(splashActivity.getAssets().open(filename));
             BufferedOutputStream outputstream = new BufferedOutputStream(new FileOutputStream(file))) {
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputstream.read(buffer);
                // read returns -1 at the end of the asset and otherwise at least one byte for a
                // non-empty buffer, so only a negative count stops the loop.
                if (read < 0) {
                    break;
                }
                outputstream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors an asset path onto disk by recursion: an entry with children becomes a folder whose
     * children are copied one level down, and an entry with an empty listing is copied as a file.
     * For example, "fonts" holding "a.ttf" creates targetDir, then recurses with "fonts/a.ttf",
     * whose empty listing sends it to copyAssetFile.
     */
    public static final void copyAssetsDir(SplashActivity activity, String assetDir, String targetDir) {
        String separator = File.separator;
        try {
            String[] list = activity.getAssets().list(assetDir);
            if (list == null) {
                return;
            }
            if (list.length != 0) {
                File targetFolder = new File(targetDir);
                // If the folder neither exists nor can be made, the whole branch is skipped
                // without any message.
                if (targetFolder.exists() || targetFolder.mkdirs()) {
                    for (String name : list) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(assetDir);
                        sb.append(separator);
                        sb.append(name);
                        copyAssetsDir(activity, sb.toString(), targetDir + separator + name);
                    }
                    return;
                }
                return;
            }
            // an asset path without entries is a single file
            copyAssetFile(activity, assetDir, targetDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the two-argument saveCropBitmap and passes its result to the callback on the calling
     * thread: the saved path, or null when that save failed.
     */
    public static void saveCropBitmap(AppCompatActivity activity, Bitmap bitmap, final ResultCallback resultCallback) {
        try {
            resultCallback.onResult(MediaUtils.saveCropBitmap(activity, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onResult(null);
        }
    }

    /**
     * Writes bitmap as a PNG named by the current time into dataUser/removebackground/folderName
     * under the app's data folder and returns its path. It returns null when the PNG could not be
     * written or an earlier step threw. On success the bitmap is recycled, so the caller must not
     * draw or reuse it afterwards; after a failed write it is left untouched.
     */
    public static String saveBitmapToDirectory(Activity context, Bitmap bitmap, String folderName) {
        File file;

        String path = null;
        try {
            // getDataDir needs API 24 (N), so older versions use getFilesDir instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = context.getDataDir();
            } else {
                file = context.getFilesDir();
            }
            File folder = new File(file, "dataUser/removebackground");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = new File(folder, folderName);
            // The result of mkdir is ignored; a folder that cannot be made shows up as a
            // FileNotFoundException when the stream opens, which returns null.
            folder.mkdir();
            Calendar calendar = Calendar.getInstance();
            StringBuilder time = new StringBuilder();
            // The name comes from MONTH (zero-based), DAY_OF_MONTH, YEAR, HOUR_OF_DAY, MINUTE,
            // SECOND and MILLISECOND, padded so that no two times give the same digits.
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
            time.append(calendar.get(Calendar.YEAR));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND)));
            // The name ends in hour, minute, second and a three-digit millisecond, so 14, 7, 9 and
            // 42 give "140709042". Two saves in the same millisecond get the same name, and the
            // later one overwrites the earlier.
            time.append(String.format(Locale.US, "%03d", calendar.get(Calendar.MILLISECOND)));
            file = new File(folder, time.toString() + ".png");
            // A PNG that cannot be written gives null, as for any other failure.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // When compress returns false, try-with-resources still closes the stream, and the
                // created file stays in place.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    return null;
                }
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            String savedPath = file.toString();
            // path is set before the scan starts, so a failure while connecting the scanner still
            // returns the saved file's path.
            path = savedPath;
            MediaScanListener listener = new MediaScanListener(savedPath);
            // The connection is stored in the listener before connect, because its callbacks call
            // scanFile and disconnect through that field.
            scanner = listener.connection = new MediaScannerConnection(context, listener);
            scanner.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Same flow as saveBitmapToDirectory but into dataUser/PhotoCrop/Crop: it returns the PNG's
     * path or null, and recycles the bitmap once the write succeeds.
     */
    public static String saveCropBitmap(AppCompatActivity context, Bitmap bitmap) {
        File file;

        String path = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = context.getDataDir();
            } else {
                file = context.getFilesDir();
            }
            File folder = new File(file, "dataUser/PhotoCrop");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = new File(folder, "Crop");
            folder.mkdir();
            Calendar calendar = Calendar.getInstance();
            StringBuilder time = new StringBuilder();
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
            time.append(calendar.get(Calendar.YEAR));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND)));
            time.append(String.format(Locale.US, "%03d", calendar.get(Calendar.MILLISECOND)));
            file = new File(folder, time.toString() + ".png");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    return null;
                }
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            String savedPath = file.toString();
            path = savedPath;
            MediaScanListener listener = new MediaScanListener(savedPath);
            scanner = listener.connection = new MediaScannerConnection(context, listener);
            scanner.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;

    }

    /**
     * Same flow again, into dataUser/PhotoLab/Wing, with the same null results and bitmap
     * recycling.
     */
    public static String saveWingBitmap(AppCompatActivity context, Bitmap bitmap) {
        File file;

        String path = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = context.getDataDir();
            } else {
                file = context.getFilesDir();
            }
            File folder = new File(file, "dataUser/PhotoLab");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = new File(folder, "Wing");
            folder.mkdir();
            Calendar calendar = Calendar.getInstance();
            StringBuilder time = new StringBuilder();
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
            time.append(calendar.get(Calendar.YEAR));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
            time.append(String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND)));
            time.append(String.format(Locale.US, "%03d", calendar.get(Calendar.MILLISECOND)));
            file = new File(folder, time.toString() + ".png");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    return null;
                }
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            String savedPath = file.toString();
            path = savedPath;
            MediaScanListener listener = new MediaScanListener(savedPath);
            scanner = listener.connection = new MediaScannerConnection(context, listener);
            scanner.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * The navigator serves as both the success and the error callback, so the target opens after
     * the interstitial step either way; finishOnLaunch decides whether this activity closes.
     */
    public static void launchActivity(AppCompatActivity activity, Class target, String extraKey, String extraValue, boolean finishOnLaunch) {
        AdsHelper.showInterstitial(activity, true, new ExtraActivityNavigator(activity, target, extraKey, extraValue, finishOnLaunch));
    }

    /**
     * Works like launchActivity but with two extras, and the calling activity is always finished
     * afterwards.
     */
    public static void launchActivityWithExtras(AppCompatActivity activity, Class target, String firstKey, String firstValue, String secondKey, String secondValue) {
        AdsHelper.showInterstitial(activity, true, new DualExtraNavigator(activity, target, firstKey, firstValue, secondKey, secondValue));
    }

    /**
     * Scans one path once connected and then disconnects, using the connection made for it.
     */
    public static final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String path;
        public MediaScannerConnection connection;

        public MediaScanListener(String path) {
            this.path = path;
        }

        @Override
        public final void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension, here .png.
            connection.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String scannedPath, Uri uri) {
            // Disconnects once the single file is done; scannedPath and uri are not used.
            connection.disconnect();
        }
    }
}
