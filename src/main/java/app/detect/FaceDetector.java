/*
 * All work happens in Builder.build: one pass over every pixel bounds the opaque pixels, a second
 * pass over the top quarter of that box bounds the head horizontally, and two checks decide
 * whether it is reported. The constructor is package-private, so results come only from Builder.
 */
package app.detect;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Looks for a head in a cut-out (a bitmap whose background is transparent): the top quarter of the
 * opaque subject, when that part is narrower than the subject below it, as a head is narrower than
 * the shoulders. face is null when there is no such subject.
 */
public final class FaceDetector {
    public final Rect face;

    FaceDetector(Rect face) {
        this.face = face;
    }

    public static final class Builder {
        public final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FaceDetector build() {
            if (bitmap == null) {
                return new FaceDetector(null);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int left = w, top = h, right = -1, bottom = -1, count = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if ((pixels[y * w + x] >>> 24) >= 128) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                        count++;
                    }
                }
            }
            // A subject smaller than 1% of the picture is taken as noise.
            if (count * 100 < w * h || bottom - top < 4) {
                return new FaceDetector(null);
            }
            // With top 10 and bottom 90 the head band is rows 10 to 30.
            int headBottom = top + (bottom - top) / 4;
            // Start inverted; the top row always has an opaque pixel, so the loop sets both.
            int headLeft = right, headRight = left;
            for (int y = top; y <= headBottom; y++) {
                for (int x = left; x <= right; x++) {
                    if ((pixels[y * w + x] >>> 24) >= 128) {
                        headLeft = Math.min(headLeft, x);
                        headRight = Math.max(headRight, x);
                    }
                }
            }
            int headWidth = headRight - headLeft + 1;
            int subjectWidth = right - left + 1;
            // The head may be at most 80% of the subject's width: for a subject 50 wide, a head of
            // 40 passes and 41 fails.
            if (headWidth * 5 > subjectWidth * 4) {
                return new FaceDetector(null);
            }
            // Rect's right and bottom are exclusive, hence the +1.
            return new FaceDetector(new Rect(headLeft, top, headRight + 1, headBottom + 1));
        }
    }
}
