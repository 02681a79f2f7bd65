/*
 * Forces a square by passing one measure spec for both dimensions. It uses the height spec only
 * when the height is exact and the width is not; in every other case it uses the width spec.
 */
package com.bc.removebackground.selectphotolib.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as high as it is wide; in a row of fixed height (and free width) it is as wide as
 * it is high.
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean byHeight = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // Example: width AT_MOST 500 and height EXACTLY 200 give byHeight true, so both dimensions
        // are measured with EXACTLY 200.
        int side = byHeight ? heightMeasureSpec : widthMeasureSpec;
        super.onMeasure(side, side);
    }
}
