/*
 * Fills a renderer's RenderParams, renders the wheel into an off-screen bitmap and draws that
 * bitmap centred, then maps a lifted touch back to the nearest dot. onDraw stores offsetX and
 * offsetY, and onTouchEvent subtracts them so the touch is measured in bitmap coordinates; before
 * the first draw both offsets are zero. Nothing is drawn or picked until a renderer is set, and
 * picks search renderer.points, so they find a dot only when that list holds ColorPoint entries.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.drawing.RenderBase;
import app.drawing.RenderParams;
import colors.ColorPoint;

/**
 * Square colour wheel drawn by a renderer; lifting a touch picks the colour of the nearest dot and
 * hands it to listener.
 */
public class ColorPickerView extends View {
    public RenderBase renderer;
    /**
     * Becomes ringCount and also divides outerRadius, so it sets how fine the wheel is.
     */
    public int density = 10;
    public ColorSelectionListener listener;
    public int selectedColor;
    public float offsetX;
    public float offsetY;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(RenderBase renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width, so the view asks to be square and the height spec is ignored.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side is used in case the parent still lays the view out non-square.
        int size = Math.min(getWidth(), getHeight());
        if (renderer == null || size <= 0) {
            return;
        }
        Bitmap wheel = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Reuses the renderer's params when it has some, so other settings kept there survive each
        // redraw; only the fields set below are overwritten.
        RenderParams params = renderer.params == null ? new RenderParams() : renderer.params;
        params.canvas = new Canvas(wheel);
        params.ringCount = density;
        // For size 400 and density 10: outerRadius 190, minRadius 190 / 9 / 2 ≈ 10.56, dotRadius ≈
        // 2.11.
        params.outerRadius = size / 2f * 0.95f;
        params.minRadius = params.outerRadius / (density - 1) / 2f;
        params.dotRadius = params.minRadius * 0.2f;
        params.alpha = 1f;
        params.hue = 1f;
        renderer.params = params;
        renderer.render();
        // Centres the bitmap in the view; with the square measure both offsets are zero.
        offsetX = (getWidth() - size) / 2f;
        offsetY = (getHeight() - size) / 2f;
        canvas.drawBitmap(wheel, offsetX, offsetY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && renderer != null) {
            ColorPoint nearest = null;
            float best = Float.MAX_VALUE;
            // Linear nearest-dot search by squared distance, which ranks points the same way as
            // real distance without a square root.
            for (Object point : renderer.points) {
                float distance = ((ColorPoint) point).distanceSquared(event.getX() - offsetX, event.getY() - offsetY);
                if (distance < best) {
                    best = distance;
                    nearest = (ColorPoint) point;
                }
            }
            if (nearest != null) {
                selectedColor = nearest.getColor();
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }
            performClick();
        }
        // True for every event, so ACTION_DOWN is consumed and the ACTION_UP that picks a colour
        // is delivered.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
