/*
 * Hands its rounded-background work to a RoundViewDelegate made with this view and its context;
 * callers set it up through getDelegate.
 */
package com.bc.removebackground.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import views.RoundViewDelegate;

/**
 * FrameLayout with a rounded background (the highlight behind a text item, colour buttons).
 */
public class RoundFrameLayout extends FrameLayout {
    public final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super, so the delegate receives a constructed view.
        this.delegate = new RoundViewDelegate(this, context);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
