/*
 * Two static lists shared by the whole app: paths holds image file paths and categories their
 * folders. getStickers filters paths by folder at call time, so it sees only files already added.
 */
package app.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.model.StickerItem;

/**
 * Image files found under the copied datasource folder, and the category folders that hold them.
 */
public final class MediaFiles {
    public static ArrayList<String> paths = new ArrayList<>();
    /**
     * Category folders in name order, so an index always picks the same folder.
     */
    public static ArrayList<String> categories = new ArrayList<>();

    public static void addCategory(String folder) {
        // A folder already present is skipped, so the list never holds duplicates.
        if (!categories.contains(folder)) {
            categories.add(folder);
            Collections.sort(categories);
        }
    }

    /**
     * The files of paths that lie directly in the category folder, in name order.
     */
    public static ArrayList<StickerItem> getStickers(String category) {
        ArrayList<String> found = new ArrayList<>();
        for (String path : paths) {
            // The parent must equal category as a string: for category "/d/a", "/d/a/1.png"
            // matches but "/d/a/b/2.png" does not.
            if (category.equals(new File(path).getParent())) {
                found.add(path);
            }
        }
        Collections.sort(found);
        ArrayList<StickerItem> stickers = new ArrayList<>();
        for (String path : found) {
            stickers.add(new StickerItem(path));
        }
        return stickers;
    }
}
