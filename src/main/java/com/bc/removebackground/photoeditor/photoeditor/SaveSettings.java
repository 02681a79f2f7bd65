package com.bc.removebackground.photoeditor.photoeditor;

/**
 * How BitmapSaver writes the canvas: processBitmap crops the transparent border off the picture,
 * clearAfterSave empties the canvas once the file is written.
 */
public final class SaveSettings {
    public final boolean processBitmap;
    public final boolean clearAfterSave;

    public SaveSettings(Builder builder) {
        this.processBitmap = builder.transparent;
        this.clearAfterSave = builder.highQuality;
    }

    public static final class Builder {
        public boolean transparent;
        public boolean highQuality;
    }
}
