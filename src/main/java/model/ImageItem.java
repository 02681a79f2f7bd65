/*
 * Plain data record for one picker entry, filled in by its callers. Every field is public and
 * mutable, so any screen holding the same item sees changes made by another.
 */
package model;

import android.net.Uri;

/**
 * One photo (or one album entry of the picker): where it is, how it is shown and whether it is
 * selected.
 */
public class ImageItem {
    public Uri uri;
    public String name;
    public String path;
    public String folderPath;
    public boolean selected;
    /**
     * Defaults to true; the four-argument constructor leaves it and the other flags at their
     * defaults.
     */
    public boolean isImage = true;
    public boolean showDuration;
    public long duration;
    public boolean nonRemovable;

    public ImageItem() {
    }

    public ImageItem(Uri uri, String name, String path, String folderPath) {
        this.uri = uri;
        this.name = name;
        this.path = path;
        this.folderPath = folderPath;
    }
}
