/*
 * Dismiss listener that does nothing, used where a dialog needs a dismiss listener set.
 */
package com.bc.removebackground.photolab.activity;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    /*
     * onDismiss empty dismiss listener
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
