/*
 * Click listener that passes a tap on its view to the activity's onBackPressed, the same handler
 * the system back key reaches.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.WingsActivity;

public final class WingsBackClick implements View.OnClickListener {
    public final WingsActivity activity;

    public WingsBackClick(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
