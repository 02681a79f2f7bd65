/*
 * Animation listener that sets the given view to GONE when the animation ends, so it stops taking
 * layout space; the start and repeat callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class NeonViewHideListener implements Animation.AnimationListener {
    public final View view;
    public NeonViewHideListener(ViewGroup view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
