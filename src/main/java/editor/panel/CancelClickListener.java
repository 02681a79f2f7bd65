/*
 * Handles the Cancel button of the color picker dialogs. ColorPickerClickListener creates it with
 * mode 0 for the text color panel and mode 1 for the highlight panel. The mode is fixed at
 * construction and picks the branch in onClick.
 */
package editor.panel;

import android.content.DialogInterface;

import app.textedit.HighlightFragment;

public final class CancelClickListener implements DialogInterface.OnClickListener {
   public final int mode;

   public CancelClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (mode) {
         case 0:
            if (TextColorFragment.PICKER_ID == 0) {
               break;
            }
            break;
         default:
            if (HighlightFragment.DEFAULT_VALUE == 0) {
               break;
            }
            break;
      }
   }
}
