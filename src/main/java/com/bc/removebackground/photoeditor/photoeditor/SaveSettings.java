/*
 * Fixed set of save options, read once from a Builder whose fields both default to false.
 */
package com.bc.removebackground.photoeditor.photoeditor;

/**
 * How BitmapSaver writes the canvas: trimTransparentBorder crops the transparent border off the
 * picture, clearAfterSave empties the canvas once the file is written.
 */
public final class SaveSettings {
    public final boolean trimTransparentBorder;
    public final boolean clearAfterSave;

    /**
     * Copies the builder's values, so changing the builder afterwards leaves this object as it
     * was.
     */
    public SaveSettings(Builder builder) {
        this.trimTransparentBorder = builder.trimTransparentBorder;
        this.clearAfterSave = builder.clearAfterSave;
    }

    public static final class Builder {
        public boolean trimTransparentBorder;
        public boolean clearAfterSave;
    }
}
