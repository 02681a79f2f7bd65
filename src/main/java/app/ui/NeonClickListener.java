package app.ui;

import android.view.View;

import com.bc.removebackground.photolab.activity.NeonActivity;

public final class NeonClickListener implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaveDialog();
    }
}
