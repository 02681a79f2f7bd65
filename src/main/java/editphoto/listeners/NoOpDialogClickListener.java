/*
 * Ignores every dialog button click, so a button only closes the dialog.
 */
package editphoto.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
