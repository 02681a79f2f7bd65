/*
 * A view that draws each path on undoStack with one shared paint, a 25-pixel round-capped opaque
 * black stroke, so every stroke looks the same. Paths on redoStack are not drawn.
 */
package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Stack;

/**
 * Brush layer of the editor canvas: keeps the drawn strokes (undoStack) and the undone ones
 * (redoStack), and draws the strokes over the image.
 */
public class DrawView extends View {
    public final Stack<Path> undoStack = new Stack<>();
    public final Stack<Path> redoStack = new Stack<>();
    public DrawListener callback;
    public Canvas drawCanvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF000000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new offscreen canvas is created only when both sides are positive, replacing any
        // earlier one.
        if (w > 0 && h > 0) {
            drawCanvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stack iterates from bottom to top, so older strokes are drawn first and newer ones go
        // over them.
        for (Path path : undoStack) {
            canvas.drawPath(path, paint);
        }
    }
}
