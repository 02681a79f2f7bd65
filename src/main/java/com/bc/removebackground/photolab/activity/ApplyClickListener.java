/*
 * Starts the activity's save task on each click.
 */
package com.bc.removebackground.photolab.activity;

import android.view.View;

/**
 * Apply: saves the composed picture in the background (NeonActivity.SaveImageTask), which then
 * opens the editor with it.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final NeonActivity activity;

    public ApplyClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click creates and runs a new task, since an AsyncTask instance runs only once; the
        // empty array passes no arguments.
        activity.new SaveImageTask().execute(new String[0]);
    }
}
