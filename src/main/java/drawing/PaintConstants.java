/*
 * One shared PointF, starting at (0, 0), for drawing code to use.
 */
package drawing;

import android.graphics.PointF;

/**
 * Shared drawing constants.
 */
public final class PaintConstants {
    public static final PointF defaultPoint = new PointF();
}
