/*
 * One shared list of lower-case extensions with leading dots, filled in its constructor. It is a
 * mutable ArrayList, so any addition is seen by every user.
 */
package model;

import java.util.ArrayList;

/**
 * File name endings taken as images by the scans.
 */
public final class ImageFormats {
    public static final ExtensionList extensions = new ExtensionList();

    public static final class ExtensionList extends ArrayList<String> {
        public ExtensionList() {
            add(".jpg");
            add(".jpeg");
            add(".png");
            add(".webp");
            add(".gif");
            add(".bmp");
        }
    }
}
