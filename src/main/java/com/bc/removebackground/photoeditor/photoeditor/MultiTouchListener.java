/*
 * Turns touch events on an item view into changes of its translation, scale and rotation, and
 * forwards taps and double taps through a GestureDetector. Every event goes to the detector first;
 * then the action picks between dragging by raw screen coordinates and pinching measured from the
 * moment the second finger landed. The pinching flag chooses the mode: it is set by a second
 * finger and cleared on down, up and cancel. controller may be null, and every callback checks it.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of a canvas item: one finger drags it, two fingers pinch (scale) and rotate it.
 * The controller is told when the item is touched (show), tapped (onClick), double tapped
 * (onEdit) and let go (onRelease).
 */
public class MultiTouchListener implements View.OnTouchListener {

    public interface OverlayListener {
        void show();

        void onClick();

        void onEdit();

        void onRelease();
    }

    public OverlayListener controller;
    /**
     * When false a second finger never starts a pinch, so the item can only be dragged.
     */
    public final boolean enableGestures;
    public final GestureDetector gestureDetector;
    /**
     * Last raw finger position, updated after each drag step so moves are applied as deltas.
     */
    public float lastX, lastY;
    public boolean pinching;
    /**
     * Snapshot taken when the second finger lands; each move is applied relative to it, not to the
     * previous move.
     */
    public float startDistance, startAngle, startScale, startRotation;

    public MultiTouchListener(Context context, boolean enableGestures) {
        this.enableGestures = enableGestures;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (controller != null) {
                    controller.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (controller != null) {
                    controller.onEdit();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fed before the switch, so taps and double taps are seen whatever the action does below.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                // Raw coordinates are screen based and don't shift with the view, unlike getX,
                // which would change as the translation changes.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Raises the touched item above its siblings in the parent.
                view.bringToFront();
                if (controller != null) {
                    controller.show();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger keeps the earlier
                // snapshot.
                if (enableGestures && event.getPointerCount() == 2) {
                    pinching = true;
                    startDistance = distance(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    if (startDistance > 0f) {
                        // Example: start scale 1 with fingers 100 px apart, now 150 px apart,
                        // gives scale 1.5 on both axes; a zero start distance skips scaling.
                        float scale = startScale * distance(view, event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Adds the change in finger angle to the rotation at pinch start, e.g. fingers
                    // turned from 10 to 40 degrees add 30.
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else if (!pinching) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing here makes the next touch start as a drag.
                pinching = false;
                if (controller != null) {
                    controller.onRelease();
                }
                break;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }

    /** The first two fingers in the parent's frame, so the item's own scale and turn don't feed back. */
    private static float[] fingers(View view, MotionEvent event) {
        // Only pointers 0 and 1 are read, so callers need at least two fingers down.
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float distance(View view, MotionEvent event) {
        float[] p = fingers(view, event);
        // Straight-line gap between the two mapped fingers.
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] p = fingers(view, event);
        // Angle of the line from the first finger to the second, in degrees between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
