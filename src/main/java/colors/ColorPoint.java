/*
 * Holds a dot's centre and its HSV values, gives the squared distance used for nearest-dot search
 * and converts the HSV to a packed colour int.
 */
package colors;

import android.graphics.Color;

/**
 * One dot of a colour wheel: its centre and the HSV colour drawn there.
 */
public final class ColorPoint {
    public float x;
    public float y;
    public final float[] hsv = new float[3];

    public ColorPoint(float[] hsv, float x, float y) {
        update(hsv, x, y);
    }

    public final void update(float[] hsv, float x, float y) {
        this.x = x;
        this.y = y;
        // Copies exactly three values, so the caller may reuse its array; a shorter array throws.
        System.arraycopy(hsv, 0, this.hsv, 0, 3);
    }

    public final float distanceSquared(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy;
    }

    public final int getColor() {
        return Color.HSVToColor(hsv);
    }
}
