/*
 * Orders ImageItem entries by the last-modified time of the files at their paths, reading each
 * file's timestamp from the file system on every comparison.
 */
package app.selectphoto.listeners;

import java.io.File;
import java.util.Comparator;

import model.ImageItem;

// Newest files first.
public final class ModifiedTimeComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ImageItem img1 = (ImageItem) obj;
        ImageItem img2 = (ImageItem) obj2;
        File file1 = new File(img1.path);
        File file2 = new File(img2.path);
        // A missing file reports 0 from lastModified, so it sorts after files with a real
        // timestamp; equal times compare as 0.
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file1.lastModified() < file2.lastModified() ? 1 : 0;
    }
}
