package com.bc.removebackground.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Image button that stays pressed in or out (bold, italic, all caps); its image is the button
 * drawable of the layout.
 */
public class ToggleImageButton extends CompoundButton {
    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
