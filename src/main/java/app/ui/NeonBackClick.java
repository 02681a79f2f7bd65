/*
 * Click listener that forwards a tap on its view to the activity's onBackPressed, the same handler
 * the system back key reaches.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonBackClick implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonBackClick(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
