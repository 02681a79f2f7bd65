/*
 * Dialog for editing the text shown in the activity's strokeTextView. The constructor loads the
 * given text unless it equals the doubleTap placeholder. It then focuses the field and shows the
 * soft keyboard after 200 ms. Cancel only clears the field. Done writes non-empty text to the
 * activity and, on tab state 0, also switches to the text tools and resets the stage counters
 * before dismissing.
 */
package editor.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

import utils.ViewUtils;

public final class TextEditorDialog extends Dialog implements View.OnClickListener {

   public TextEditorListener listener;
   public EditText           input;

   public TextEditorDialog(final Activity activity, String inputText) {
      super(activity);
      setContentView(R.layout.fragment_text_editor);
      input = findViewById(R.id.edtQuotes);
      findViewById(R.id.btnCancel).setOnClickListener(this);
      findViewById(R.id.btnDone).setOnClickListener(this);
      // equals is called on inputText, so a null argument throws NullPointerException; the
      // placeholder leaves the field empty, so the user does not have to delete it.
      if (!inputText.equals(activity.getString(R.string.doubleTap))) {
         input.setText(inputText);
      }
      if (input.requestFocus()) {
         // Posted on the main looper with a 200 ms delay, so the keyboard request runs after the
         // dialog's window has had time to show.
         new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
               ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                       .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
         }, 200);
      }
   }

   @Override
   public void onClick(final View view) {
      switch (view.getId()) {
         case R.id.btnCancel:
            // Cancel clears the text but does not dismiss, so the dialog stays open.
            input.setText("");
            break;
         case R.id.btnDone:
            final String inputText = input.getText().toString();
            // Empty input skips the activity update and goes to the dismiss below.
            if (inputText != "" && !inputText.isEmpty()) {
               final TextEditorListener textListener = listener;
               // With no listener the method returns without dismissing, and the dialog stays
               // open.
               if (textListener != null) {
                  EditPhotoActivity activity =
                          (EditPhotoActivity) textListener;
                  activity.strokeTextView.setText(inputText);
                  // Only the first Done at tab state 0 switches layouts; tabState becomes 1, so
                  // later Done taps only replace the text.
                  if (activity.tabState == 0) {
                     ViewUtils.resetView(activity.textToolLayout);
                     activity.mainToolLayout.setVisibility(View.GONE);
                     activity.photoToolLayout.setVisibility(View.GONE);
                     activity.editStage = 0;
                     activity.tabState += 1;
                     activity.innerSubStage = 0;
                     activity.innerStage = 0;
                  }
                  // Dismissed only after the activity has been updated.
                  this.dismiss();
               }
               return;
            }
            this.dismiss();
            break;
      }
   }


   public interface TextEditorListener {
   }
}
