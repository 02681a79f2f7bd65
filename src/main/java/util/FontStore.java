/*
 * The static block fills the list once, on first use of the class, so fonts copied there later
 * don't appear. A missing folder leaves the list empty.
 */
package util;

import com.misalia.ai.photoeaser.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Paths of the font files that exist in the app's data folder under resource/fonts, which the
 * splash copies from the bundled assets.
 */
public final class FontStore {
    public static ArrayList<String> fonts = new ArrayList<>();

    static {
        File[] files = new File(MyApplication.instance2.getDataDirectory(), "resource/fonts").listFiles();
        if (files != null) {
            // Sorted by path so the order is stable; only files ending in lowercase ".ttf" are
            // kept.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".ttf")) {
                    fonts.add(file.getAbsolutePath());
                }
            }
        }
    }
}
