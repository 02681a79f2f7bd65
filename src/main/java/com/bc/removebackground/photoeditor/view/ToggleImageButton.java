/*
 * Adds nothing to CompoundButton, which supplies the checked state and the toggling on click.
 */
package com.bc.removebackground.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Button that stays pressed in or out (bold, italic, all caps); its background in the layout
 * shows whether it is checked.
 */
public class ToggleImageButton extends CompoundButton {
    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
