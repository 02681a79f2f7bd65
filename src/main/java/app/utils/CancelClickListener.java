/*
 * Dialog button listener that cancels its dialog whichever button is pressed.
 */
package app.utils;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
