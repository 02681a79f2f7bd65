package app.textedit;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Any dialog button leaves state unchanged.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
