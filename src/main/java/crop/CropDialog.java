/*
 * Shows the crop dialog, which owns a CropView. CropView keeps the frame in bitmap pixels and maps
 * it to screen coordinates on each draw and each touch. Done reads the cropped bitmap, dismisses
 * the dialog and then calls the listener. Cancel only dismisses, so the listener never hears about
 * it.
 */
package crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.misalia.ai.photoeaser.R;

/**
 * A full-screen crop step: the bitmap is shown with a frame whose corners (or whole body) can be
 * dragged; Done hands the part inside the frame to the listener, Cancel just closes.
 */
public final class CropDialog extends Dialog {

    public interface OnCropListener {
        void onCropped(Bitmap bitmap);
    }

    public final Bitmap bitmap;
    public final OnCropListener listener;
    public CropView cropView;

    public CropDialog(Activity activity, OnCropListener listener, Bitmap bitmap) {
        // Uses a full-screen theme with no title bar.
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.listener = listener;
        this.bitmap = bitmap;
        setContentView(R.layout.dialog_crop);
        cropView = findViewById(R.id.cropView);
        // Setting the bitmap resets the frame to cover the whole image.
        cropView.setBitmap(bitmap);
        findViewById(R.id.btnCropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken before dismissing, and the listener is called last with the
                // result.
                Bitmap cropped = cropView.getCroppedBitmap();
                dismiss();
                CropDialog.this.listener.onCropped(cropped);
            }
        });
    }

    /**
     * Builds the dialog and shows it at once; the returned dialog lets the caller dismiss it
     * later.
     */
    public static CropDialog show(Activity activity, OnCropListener listener, Bitmap bitmap) {
        CropDialog dialog = new CropDialog(activity, listener, bitmap);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the bitmap fitted and centred, with the crop frame kept in bitmap pixels.
     */
    public static final class CropView extends View {
        /**
         * Smallest frame width and height, in bitmap pixels.
         */
        private static final int MIN_SIZE = 8;
        private Bitmap bitmap;
        /**
         * Kept in bitmap pixels from 0 to the bitmap's width and height, not in view pixels.
         */
        public final Rect cropRect = new Rect();
        /**
         * Where the fitted bitmap sits in the view; scale() recalculates it each time it runs.
         */
        private final RectF shown = new RectF();
        private final Paint framePaint = new Paint();
        private final Paint shadePaint = new Paint();
        private int dragMode;
        private float lastX;
        private float lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4f);
            framePaint.setColor(Color.WHITE);
            // Translucent black, drawn over the area outside the frame.
            shadePaint.setColor(0x99000000);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            invalidate();
        }

        public Bitmap getCroppedBitmap() {
            // Cuts the frame's region out of the full-resolution bitmap, so the result does not
            // depend on the view size.
            return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        }

        /**
         * Fits the whole bitmap and centres it. Example: a 1080x1920 view and a 2000x1000 bitmap
         * give scale = min(0.54, 1.92) = 0.54, a shown size of 1080x540, left 0 and top (1920 -
         * 540) / 2 = 690.
         */
        private float scale() {
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
            float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
            shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
            return scale;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before layout the width is 0 and scale() would divide by it, so drawing waits.
            if (bitmap == null || getWidth() == 0) {
                return;
            }
            float scale = scale();
            canvas.drawBitmap(bitmap, null, shown, null);
            // Maps the frame from bitmap pixels to view pixels through the same scale and offset
            // as the bitmap.
            RectF frame = new RectF(shown.left + cropRect.left * scale, shown.top + cropRect.top * scale,
                    shown.left + cropRect.right * scale, shown.top + cropRect.bottom * scale);
            // Four bands outside the frame are darkened: above, below, then left and right between
            // the frame's top and bottom, so none of them overlap.
            canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
            canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
            canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        /**
         * dragMode: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right corner, 5 the whole
         * frame, 0 nothing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || getWidth() == 0) {
                return false;
            }
            float scale = scale();
            // Converts the touch from view pixels to bitmap pixels, the inverse of the mapping in
            // onDraw.
            float x = (event.getX() - shown.left) / scale;
            float y = (event.getY() - shown.top) / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A 48-view-pixel touch zone, converted to bitmap pixels; at scale 0.54 it is
                    // about 89 bitmap pixels.
                    float touch = 48f / scale;
                    boolean nearLeft = Math.abs(x - cropRect.left) < touch;
                    boolean nearRight = Math.abs(x - cropRect.right) < touch;
                    boolean nearTop = Math.abs(y - cropRect.top) < touch;
                    boolean nearBottom = Math.abs(y - cropRect.bottom) < touch;
                    // Corners are tested before the body, so a touch near a corner resizes even
                    // when it is also inside the frame.
                    if (nearLeft && nearTop) {
                        dragMode = 1;
                    } else if (nearRight && nearTop) {
                        dragMode = 2;
                    } else if (nearLeft && nearBottom) {
                        dragMode = 3;
                    } else if (nearRight && nearBottom) {
                        dragMode = 4;
                    } else if (cropRect.contains((int) x, (int) y)) {
                        dragMode = 5;
                    } else {
                        dragMode = 0;
                    }
                    // The body drag measures each move from here.
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                // The lift is handled as a final move, so the last finger position is applied.
                case MotionEvent.ACTION_UP:
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Corner targets are held inside the bitmap, from 0 to the bitmap's width and
                    // height.
                    int px = clamp(Math.round(x), 0, w);
                    int py = clamp(Math.round(y), 0, h);
                    if (dragMode == 1) {
                        // Each corner edge keeps at least MIN_SIZE from the opposite edge.
                        // Example: right 100 and a finger at x 98 give left = min(98, 92) = 92.
                        cropRect.left = Math.min(px, cropRect.right - MIN_SIZE);
                        cropRect.top = Math.min(py, cropRect.bottom - MIN_SIZE);
                    } else if (dragMode == 2) {
                        cropRect.right = Math.max(px, cropRect.left + MIN_SIZE);
                        cropRect.top = Math.min(py, cropRect.bottom - MIN_SIZE);
                    } else if (dragMode == 3) {
                        cropRect.left = Math.min(px, cropRect.right - MIN_SIZE);
                        cropRect.bottom = Math.max(py, cropRect.top + MIN_SIZE);
                    } else if (dragMode == 4) {
                        cropRect.right = Math.max(px, cropRect.left + MIN_SIZE);
                        cropRect.bottom = Math.max(py, cropRect.top + MIN_SIZE);
                    } else if (dragMode == 5) {
                        // The shift is clamped so the whole frame stays inside the bitmap, and
                        // only the applied shift moves lastX and lastY. A finger that overshoots
                        // an edge must come back past that point before the frame moves again, so
                        // the frame stays under the same spot of the finger.
                        int dx = clamp(Math.round(x - lastX), -cropRect.left, w - cropRect.right);
                        int dy = clamp(Math.round(y - lastY), -cropRect.top, h - cropRect.bottom);
                        cropRect.offset(dx, dy);
                        lastX += dx;
                        lastY += dy;
                    }
                    // Trims the frame to the bitmap bounds after every change; for drag mode 0
                    // this is the only effect.
                    cropRect.intersect(0, 0, w, h);
                    invalidate();
                    return true;
                default:
                    // Other actions are still consumed, so the gesture keeps coming to this view.
                    return true;
            }
        }

        private static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
