/*
 * Draws a brush cursor on request. Callers pass the finger position, offset and brush shape
 * through showCursor, or only the shape through setBrush. Each call invalidates the view, so
 * onDraw repaints from the stored fields. Nothing is drawn until showCursor sets visible.
 */
package editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Transparent view laid over the eraser's area that draws the brush cursor: the brush outline
 * where the eraser works and a dot under the finger, the offset apart.
 */
public class ToolHelper extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float fingerX;
    public float fingerY;
    public float offset;
    /**
     * Default brush size in pixels; it is the circle's radius or half the square's side.
     */
    public float radius = 18;
    public boolean circle = true;
    public boolean visible;

    public ToolHelper(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
    }

    public void setBrush(float radius, boolean circle) {
        this.radius = radius;
        this.circle = circle;
        invalidate();
    }

    /**
     * Takes the finger's screen position; the cursor is drawn in this view's coordinates.
     */
    public void showCursor(float rawX, float rawY, float offset, float radius, boolean circle, boolean visible) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // getLocationOnScreen gives this view's top-left corner on the screen, and subtracting it
        // turns raw coordinates into local ones; for example, rawX 300 with the view at x 100
        // gives fingerX 200.
        this.fingerX = rawX - location[0];
        this.fingerY = rawY - location[1];
        this.offset = offset;
        this.radius = radius;
        this.circle = circle;
        this.visible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible) {
            return;
        }
        // The outline is drawn offset pixels above the finger so the finger does not hide it,
        // while the blue 6 px dot stays under the finger.
        float y = fingerY - offset;
        // One paint serves both shapes, so its colour is set before each draw.
        paint.setColor(Color.RED);
        if (circle) {
            canvas.drawCircle(fingerX, y, radius, paint);
        } else {
            canvas.drawRect(fingerX - radius, y - radius, fingerX + radius, y + radius, paint);
        }
        paint.setColor(Color.BLUE);
        canvas.drawCircle(fingerX, fingerY, 6.0f, paint);
    }
}
