/*
 * Adds nothing to AppCompatTextView; the only constructor passes context and attributes straight
 * up.
 */
package com.bc.removebackground.photolab.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
