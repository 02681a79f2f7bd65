package app.textedit;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Any dialog button leaves state unchanged; the local read of DEFAULT_VALUE has no effect.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = StrokeFragment.DEFAULT_VALUE;
    }
}
