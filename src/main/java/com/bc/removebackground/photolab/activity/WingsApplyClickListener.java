package com.bc.removebackground.photolab.activity;

import android.view.View;

/**
 * Apply: saves the composed picture in the background (WingsActivity.SaveImageTask), which then
 * opens the editor with it.
 */
public final class WingsApplyClickListener implements View.OnClickListener {
    public final WingsActivity activity;

    public WingsApplyClickListener(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new SaveImageTask().execute(new String[0]);
    }
}
