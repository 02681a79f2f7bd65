/*
 * Keeps the last raw pointer position and the last two-finger distance between events. ACTION_MOVE
 * either rescales the view by the ratio of the new distance to the old one or shifts its
 * translation by the raw movement, then records the new position. Pointer down and pointer up
 * events reset these baselines, so a change in finger count causes no jump.
 */
package editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the eraser's image layout in zoom mode: two fingers pinch-zoom the view, one
 * finger pans it. Distances are taken on the screen, so they do not change with the zoom.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    public float lastRawX;
    public float lastRawY;
    public float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero baseline, as after a pointer up or with two fingers on one spot,
                    // skips one scaling step instead of dividing by zero; for example, span 300
                    // over lastSpan 200 multiplies the scale by 1.5.
                    if (lastSpan > 0 && span > 0) {
                        float scale = view.getScaleX() * span / lastSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastSpan = span;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                }
                // Updated in both branches, so panning after a pinch starts from the latest finger
                // position.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on panning from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastRawX = event.getRawX(remaining);
                lastRawY = event.getRawY(remaining);
                lastSpan = 0;
                break;
            default:
                break;
        }
        // Consuming every event keeps the gesture's later events coming to this listener.
        return true;
    }

    /**
     * Straight-line screen distance between the first two pointers; the event must hold at least
     * two.
     */
    public static float span(MotionEvent event) {
        float dx = event.getRawX(0) - event.getRawX(1);
        float dy = event.getRawY(0) - event.getRawY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
