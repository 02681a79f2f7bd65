/*
 * Lazily creates one Paint on the first getInstance call; every caller then draws with that same
 * object, so a colour set by one is seen by the next.
 */
package paint;

import android.graphics.Paint;

/**
 * The anti-aliased paint the colour wheel renderers draw their dots with.
 */
public final class PaintHolder {
    private static PaintHolder instance;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static PaintHolder getInstance() {
        if (instance == null) {
            instance = new PaintHolder();
        }
        return instance;
    }
}
