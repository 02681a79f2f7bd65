/*
 * Works on workBitmap through workCanvas. On each touch, onTouchEvent maps the finger into bitmap
 * pixels, and newAction captures the current settings. apply draws the action, and addToHistory
 * records it and reports the undo and redo counts. Restore reads the static
 * StickerEraseActivity.bitmapShader when it is set. setImageBitmap must run before touches count;
 * until then onTouchEvent returns false.
 */
package editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

import java.util.ArrayList;

/**
 * Image view of the sticker eraser. Touches erase (mode 1), auto-erase the touched colour (2),
 * lasso-cut (3) or restore the original (4) on a working copy of the image; mode 0 draws nothing.
 * Each finished touch is one entry of the history; undo and redo move currentIndex and replay the
 * entries up to it on the first image set (cachedBitmap).
 */
public class EraserView extends ImageView {

    public interface HistoryListener {
        void setUndoCount(int count, boolean enabled);

        void setRedoCount(int count, boolean enabled);
    }

    public interface ActionListener {
        void onActionCompleted(int mode);
    }

    /**
     * One finished touch: the mode it ran in and what it needs to be drawn again.
     */
    public static final class Action {
        /**
         * Settings are copied when the action is created, so later changes to radius, scale or
         * mode do not change how it replays.
         */
        public int mode;
        public Path path;
        public float strokeWidth;
        public boolean circle;
        public boolean insideCut;
        public float x;
        public float y;
        public int threshold;
    }

    /**
     * An immutable copy of the first non-null image; later setImageBitmap calls never replace it.
     */
    public Bitmap cachedBitmap;
    public Bitmap workBitmap;
    public Canvas workCanvas;
    public final ArrayList<Action> history = new ArrayList<>();
    /**
     * -1 means no entry is applied; otherwise it is the index of the last applied entry.
     */
    public int currentIndex = -1;
    public HistoryListener historyListener;
    public ActionListener actionListener;
    public ToolHelper toolHelper;
    public Dialog progressDialog;
    /**
     * True from down to up; moves and lifts that arrive without a down are ignored.
     */
    public boolean busy;
    public boolean circleBrush = true;
    /**
     * Set by setRadius; onDraw clears it and sends the new brush to toolHelper once.
     */
    public boolean needsRedraw;
    public boolean drawingEnabled = true;
    public boolean panEnabled;
    public boolean insideCut = true;
    public int mode;
    /**
     * Screen-pixel gap between the finger and the point worked on; the touch handler divides it by
     * scale. Offset 100 at scale 2 works 50 view pixels above the finger.
     */
    public int offset;
    public int radius = 18;
    /**
     * Allowed difference in each colour channel for the auto-erase fill, on the 0 to 255 scale.
     */
    public int threshold = 20;
    public float scale = 1.0f;
    public Path currentPath;
    public float lastX;
    public float lastY;

    public EraserView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The first image is kept as the base the history is replayed on; the view shows and
        // edits a mutable copy.
        if (bitmap != null) {
            if (cachedBitmap == null) {
                cachedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            // A fresh mutable copy on every call, so edits made to the previous workBitmap are not
            // carried over.
            workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            workCanvas = new Canvas(workBitmap);
            bitmap = workBitmap;
        }
        super.setImageBitmap(bitmap);
    }

    /**
     * 0 draws nothing, 1 erases, 2 auto-erases a colour, 3 cuts with a lasso and 4 restores.
     */
    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        needsRedraw = true;
        invalidate();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDrawingEnabled(boolean enabled) {
        this.drawingEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        this.panEnabled = enabled;
    }

    public void setInsideCutMode(boolean insideCut) {
        this.insideCut = insideCut;
    }

    public void setEraseSView(ToolHelper toolHelper) {
        this.toolHelper = toolHelper;
    }

    public void setUndoRedoListener(HistoryListener listener) {
        this.historyListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public Bitmap getFinalBitmap() {
        if (workBitmap == null) {
            return null;
        }
        // Returns a copy, so the caller can change it without touching the view.
        return workBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Draws the history entries up to currentIndex on the image shown now.
     */
    public void updateHistoryState() {
        // Bounded by both currentIndex and the history size, so an index past the end cannot
        // overrun.
        for (int i = 0; i <= currentIndex && i < history.size(); i++) {
            apply(history.get(i));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch for other views when drawing is off, mode is 0 or no
        // image is set.
        if (!drawingEnabled || mode == 0 || workBitmap == null) {
            return false;
        }
        // Touches come in view coordinates; the image may be fitted into the view, and the brush
        // and offset are screen sizes, so they shrink as the layout is zoomed.
        float[] point = {event.getX(), event.getY() - offset / scale};
        Matrix inverse = new Matrix();
        // Maps view points into bitmap pixels. If the image matrix cannot be inverted, invert
        // leaves the identity and the view coordinates are used as they are.
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                busy = true;
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!busy) {
                    return true;
                }
                // Smooths the stroke, with the previous point as the control and the midpoint as
                // the end. From (10, 10) to (20, 14), the curve ends at (15, 12).
                currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (mode == 1 || mode == 4) {
                    // Strokes show while drawing; the finished stroke is drawn again from the
                    // history's base on undo and redo only.
                    Action preview = newAction();
                    preview.path = currentPath;
                    // The whole path drawn so far is applied again on each move.
                    apply(preview);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!busy) {
                    return true;
                }
                busy = false;
                currentPath.lineTo(x, y);
                Action action = newAction();
                action.path = currentPath;
                // The lift point is where the colour fill of mode 2 starts.
                action.x = x;
                action.y = y;
                if (mode == 3) {
                    // The lasso is closed back to its start before the cut, so it encloses an
                    // area.
                    currentPath.close();
                }
                apply(action);
                addToHistory(action);
                if (actionListener != null) {
                    actionListener.onActionCompleted(mode);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        if (toolHelper != null) {
            // The cursor shows during erase, auto-erase and restore and hides on lift; lasso
            // touches never show it.
            toolHelper.showCursor(event.getRawX(), event.getRawY(), offset, radius, circleBrush,
                    event.getActionMasked() != MotionEvent.ACTION_UP && (mode == 1 || mode == 4 || mode == 2));
        }
        invalidate();
        return true;
    }

    public Action newAction() {
        Action action = new Action();
        action.mode = mode;
        // The stroke is the diameter turned into view pixels: radius 18 at scale 1.5 gives 36 /
        // 1.5 = 24.
        action.strokeWidth = radius * 2 / scale;
        action.circle = circleBrush;
        action.insideCut = insideCut;
        action.threshold = threshold;
        return action;
    }

    /**
     * Drops the entries after currentIndex (they can no longer be redone) and appends this one.
     */
    public void addToHistory(Action action) {
        // Example: five entries with currentIndex 2 drop entries 4 and 3; the append then leaves
        // four entries and currentIndex 3.
        while (history.size() > currentIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(action);
        currentIndex = history.size() - 1;
        if (historyListener != null) {
            // Any new action empties the redo side, so redo is reported as 0 and disabled.
            historyListener.setUndoCount(currentIndex + 1, true);
            historyListener.setRedoCount(0, false);
        }
    }

    public void apply(Action action) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Mode 1 clears the pixels under the stroke to transparent. Mode 4 writes the shader's
        // pixels over them with SRC, replacing whatever is there.
        if (action.mode == 1 || action.mode == 4) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(action.strokeWidth);
            paint.setStrokeCap(action.circle ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
            paint.setStrokeJoin(action.circle ? Paint.Join.ROUND : Paint.Join.MITER);
            if (action.mode == 1) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                // Restore paints the untouched image back from the shader built at load.
                BitmapShader shader = StickerEraseActivity.bitmapShader;
                // Without the static shader, a shader is built from cachedBitmap, the first image
                // set.
                if (shader == null) {
                    shader = new BitmapShader(cachedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                }
                paint.setShader(shader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            }
            workCanvas.drawPath(action.path, paint);
        } else if (action.mode == 3) {
            // A copy, so setting the fill type does not change the path stored in the history.
            Path path = new Path(action.path);
            // WINDING clears the inside of the lasso; INVERSE_WINDING clears everything outside
            // it.
            path.setFillType(action.insideCut ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            workCanvas.drawPath(path, paint);
        } else if (action.mode == 2) {
            eraseColor(action);
        }
    }

    /**
     * Clears the pixels joined to the touched one whose colour is within the threshold of it.
     */
    public void eraseColor(Action action) {
        int width = workBitmap.getWidth();
        int height = workBitmap.getHeight();
        int startX = (int) action.x;
        int startY = (int) action.y;
        // A start point outside the bitmap does nothing.
        if (startX < 0 || startY < 0 || startX >= width || startY >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        workBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[startY * width + startX];
        // A fully transparent start pixel does nothing, and isNear never accepts transparent
        // pixels, so the fill stops at erased areas.
        if ((target >>> 24) == 0) {
            return;
        }
        // Each pixel is marked when pushed, so it is pushed at most once; that is why a stack of
        // width times height entries always has room.
        boolean[] seen = new boolean[width * height];
        int[] stack = new int[width * height];
        int top = 0;
        stack[top++] = startY * width + startX;
        seen[startY * width + startX] = true;
        while (top > 0) {
            int index = stack[--top];
            // Neighbours are compared with the starting colour, not with the pixel they touch, so
            // a slow gradient is not followed. With threshold 20 and a start red of 200, a red of
            // 215 is cleared and 225 is not.
            pixels[index] = 0;
            int px = index % width;
            int py = index / width;
            // Four-way neighbours, with -1 for a side that is off the bitmap edge.
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1, py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && !seen[next] && isNear(pixels[next], target, action.threshold)) {
                    seen[next] = true;
                    stack[top++] = next;
                }
            }
        }
        workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static boolean isNear(int color, int target, int threshold) {
        if ((color >>> 24) == 0) {
            return false;
        }
        // Alpha is only checked for zero; each of red, green and blue must lie within the
        // threshold.
        return Math.abs(((color >> 16) & 0xff) - ((target >> 16) & 0xff)) <= threshold
                && Math.abs(((color >> 8) & 0xff) - ((target >> 8) & 0xff)) <= threshold
                && Math.abs((color & 0xff) - (target & 0xff)) <= threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 3 && busy && currentPath != null) {
            // The lasso being drawn is shown until the finger lifts and the cut is made.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3.0f / scale);
            paint.setColor(0xFFFF4081);
            canvas.save();
            // The lasso path is in bitmap pixels, so it is drawn through the image matrix, and its
            // 3-pixel width is divided by scale.
            canvas.concat(getImageMatrix());
            canvas.drawPath(currentPath, paint);
            canvas.restore();
        }
        if (needsRedraw && toolHelper != null) {
            needsRedraw = false;
            // Passes the new radius and brush shape to toolHelper once after setRadius.
            toolHelper.setBrush(radius, circleBrush);
        }
    }
}
