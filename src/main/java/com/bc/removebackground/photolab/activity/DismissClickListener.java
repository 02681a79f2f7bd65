/*
 * Closes the given dialog when the clicked view is tapped, whatever that view is, and does nothing
 * else.
 */
package com.bc.removebackground.photolab.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
