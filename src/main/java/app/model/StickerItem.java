/*
 * Holds only the file path, which is public and may be reassigned.
 */
package app.model;

/**
 * One sticker image file of a category folder.
 */
public class StickerItem {
    public String path;

    public StickerItem(String path) {
        this.path = path;
    }
}
