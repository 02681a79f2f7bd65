/*
 * Stacks two full-size children in order, the picture and then the brush layer, so the brush layer
 * draws over the picture and views added later draw over both. The brush layer starts hidden.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drawing.DrawView;

/**
 * The editor canvas: the background picture (source), the brush layer over it, and the items that
 * PhotoEditor adds on top.
 */
public class PhotoEditorView extends RelativeLayout {
    public final ImageView source;
    public final DrawView drawView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        // FIT_CENTER keeps the whole picture visible with its aspect ratio.
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawView = new DrawView(context);
        drawView.setVisibility(GONE);
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /** The brush layer shows and takes touches only in brush mode. */
    public void setBrushDrawingMode(boolean enabled) {
        // GONE rather than INVISIBLE, and a gone view receives no touches.
        drawView.setVisibility(enabled ? VISIBLE : GONE);
    }
}
