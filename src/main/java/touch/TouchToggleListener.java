/*
 * Handles every touch on the attached view itself and returns true, so the whole gesture keeps
 * arriving. Each event first feeds the scale detector when scaling is enabled, which resizes view.
 * The event then drives a one-finger drag by raw screen deltas.
 */
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Moves the touched view with one finger; when scaling is on, two fingers pinch it larger or
 * smaller.
 */
public final class TouchToggleListener implements View.OnTouchListener {
    public final boolean scaleEnabled;
    public final ScaleGestureDetector scaleDetector;
    public View view;
    public float lastX;
    public float lastY;

    /**
     * scaleEnabled is unboxed, so passing null throws.
     */
    public TouchToggleListener(Context context, Boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 0.2–5 and applied to both axes: a scale of 4 pinched by 1.5 gives 6,
                // which is kept at 5.
                float scale = Math.max(0.2f, Math.min(5f, view.getScaleX() * detector.getScaleFactor()));
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stored before the detector runs, since onScale reads this field.
        view = v;
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger, so a pinch does not also drag the view.
                if (event.getPointerCount() == 1) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Reset when a finger lifts, so the next one-finger move starts from here instead
                // of jumping.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        return true;
    }
}
