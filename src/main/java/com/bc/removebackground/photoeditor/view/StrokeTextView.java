/*
 * Draws the text twice when strokeWidth is positive: first with a stroke paint in strokeColor,
 * then with the fill paint in the text's own colours on top. With zero or negative width only the
 * plain pass runs; the setters request a redraw.
 */
package com.bc.removebackground.photoeditor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text item view that draws an outline of strokeWidth in strokeColor under its text.
 */
public class StrokeTextView extends AppCompatTextView {
    public int strokeColor = 0xFF000000;
    public float strokeWidth;
    /**
     * True only during the outline pass, which invalidate checks.
     */
    public boolean drawingStroke;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Saved as a ColorStateList so pressed and other state colours come back, not only the
            // current one.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            drawingStroke = true;
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Back to FILL before the second pass, which draws the visible text over the outline.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Swapping the colour for the outline pass must not ask for another frame.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
