/*
 * PointF with a helper that divides each of two vectors in place by its own Euclidean length.
 */
package com.bc.removebackground.photolab.eraser;

import android.graphics.PointF;

public class Vector2D extends PointF {

    // Scales both vectors to unit length in place
    public static void normalize(Vector2D vector, Vector2D other) {
        // A zero-length vector ends with NaN components, from 0/0.
        float magnitude = (float) Math.sqrt(vector.y * vector.y + vector.x * vector.x);
        vector.x /= magnitude;
        vector.y /= magnitude;
        float otherMagnitude = (float) Math.sqrt(other.y * other.y + other.x * other.x);
        other.x /= otherMagnitude;
        other.y /= otherMagnitude;
    }
}
