/*
 * Static file helpers. deleteDir empties a folder recursively, delete removes a file or folder,
 * and copyToFile streams an InputStream into a file.
 */
package files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    /** Deletes everything inside dir, depth first; dir itself stays. */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or an unreadable folder, which also ends the
        // recursion.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a folder that is not
                // empty.
                deleteDir(child);
            }
            child.delete();
        }
    }

    /** Deletes file when it exists (a folder with what it holds). */
    public static void delete(File file) {
        if (file.isDirectory()) {
            deleteDir(file);
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /** Writes everything the stream gives into file, replacing what it held. */
    public static void copyToFile(File file, InputStream in) throws IOException {
        // try-with-resources closes the output even when writing fails; the input stream stays
        // open for the caller to close.
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
