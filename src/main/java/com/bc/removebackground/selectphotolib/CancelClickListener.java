/*
 * Dialog button handler that only dismisses its dialog; ViewPhotoActivity uses it as the delete
 * confirmation's negative button.
 */
package com.bc.removebackground.selectphotolib;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
