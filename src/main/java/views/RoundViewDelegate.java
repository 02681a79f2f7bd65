/*
 * Keeps a fill colour, corner radius and stroke for one view and turns them into a new
 * GradientDrawable that becomes the view's background. Setting a public field directly shows
 * nothing until update() runs; setBackgroundColor stores the colour and applies it at once.
 */
package views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounded background of a view: fill colour, corner radius and stroke; update() applies them.
 */
public final class RoundViewDelegate {
    public final View view;
    public final Context context;
    public int backgroundColor;
    public int cornerRadius;
    public int strokeWidth;
    public int strokeColor;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
        // Rounds the density to whole pixels, so the stroke starts one dp wide: density 2.625
        // gives (int) 3.125 = 3. The stroke colour stays 0 until set.
        this.strokeWidth = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        update();
    }

    public void update() {
        // A new drawable on every call, so each update shows exactly the current field values.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
