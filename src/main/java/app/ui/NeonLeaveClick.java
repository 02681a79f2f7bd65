/*
 * Click handler that asks the neon activity to show its leave dialog, using the activity it was
 * built with.
 */
package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonLeaveClick implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonLeaveClick(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaveDialog();
    }
}
