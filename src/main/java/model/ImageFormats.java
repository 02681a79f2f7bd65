package model;

import java.util.ArrayList;

/**
 * File name endings taken as images by the scans.
 */
public final class ImageFormats {
    public static final ImageKind extensions = new ImageKind();

    public static final class ImageKind extends ArrayList<String> {
        public ImageKind() {
            add(".jpg");
            add(".jpeg");
            add(".png");
            add(".webp");
            add(".gif");
            add(".bmp");
        }
    }
}
