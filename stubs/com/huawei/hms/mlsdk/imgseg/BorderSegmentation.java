// Part of the stand-ins (stubs/), not of HMS ML Kit: the segmentation that MLImageSegmentationAnalyzer and
// org.tensorflow.Session both run in place of a model. The background is taken to be the colour of the
// image border (its mean), and a pixel stands off it when the sum of its R, G and B differences from that
// colour is above the caller's threshold.
package com.huawei.hms.mlsdk.imgseg;

public final class BorderSegmentation {
    private BorderSegmentation() {
    }

    /** For each of the pixels (0xRRGGBB, row by row), whether it stands off the border colour. */
    public static boolean[] foreground(int[] pixels, int width, int height, int threshold) {
        long r = 0, g = 0, b = 0;
        int border = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int c = pixels[y * width + x];
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    border++;
                }
            }
        }
        int br = border == 0 ? 0 : (int) (r / border);
        int bg = border == 0 ? 0 : (int) (g / border);
        int bb = border == 0 ? 0 : (int) (b / border);

        boolean[] foreground = new boolean[width * height];
        for (int i = 0; i < foreground.length; i++) {
            int c = pixels[i];
            int d = Math.abs(((c >> 16) & 0xff) - br) + Math.abs(((c >> 8) & 0xff) - bg)
                    + Math.abs((c & 0xff) - bb);
            foreground[i] = d > threshold;
        }
        return foreground;
    }
}
