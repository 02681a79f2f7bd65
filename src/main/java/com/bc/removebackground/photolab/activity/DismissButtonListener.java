/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.bc.removebackground.photolab.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
