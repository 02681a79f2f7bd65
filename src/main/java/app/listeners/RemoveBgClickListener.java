/*
 * Handles a click according to the type fixed at construction, across three kinds of target. Type
 * 0, on the background-removal screen, asks for confirmation before deleting the current image:
 * DeleteConfirmListener answers yes and DismissDialogListener answers no. Type 1 adds a sticker
 * from the third sticker sheet to the editor. Any other type toggles whether a text field shows
 * its text masked. Each branch casts the stored target, so type and target must be paired
 * correctly when the listener is built.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import util.Logger;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import app.sticker.StickerSheetThreeDialog;
import editor.EditActivityCallback;
import textinput.PasswordToggleHolder;

public final class RemoveBgClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;

    public RemoveBgClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Starts false and becomes true only when the field currently masks its text. The default
        // branch therefore unmasks masked fields and masks every other field.
        boolean isPassword = false;
        switch (type) {
            case 0:
                MainRemoveBackground activity = (MainRemoveBackground) this.target;
                Logger.log("btnEraser getImagePath: " + activity.imagePath);
                // With no image path nothing happens; the prompt appears only when there is a file
                // to delete.
                if (!(activity.imagePath == null)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Delete entry");
                    alertDialogBuilder.setMessage("Are you sure you want to delete?");
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(activity));
                    alertDialogBuilder.setNegativeButton(android.R.string.no, new DismissDialogListener());
                    alertDialogBuilder.show();
                    return;
                }
                return;
            case 1:
                // type 1: adds the tapped sticker to the editor if one is attached, then dismisses the sheet
                // in either case.
                StickerSheetThreeDialog.StickerAdapter.StickerViewHolder holder = (StickerSheetThreeDialog.StickerAdapter.StickerViewHolder) this.target;
                StickerSheetThreeDialog.StickerAdapter adapter = holder.adapter;
                EditActivityCallback editCallback = adapter.dialog.editActivity;
                if (!(editCallback == null)) {
                    Bitmap decodeFile = BitmapFactory.decodeFile(adapter.stickers.get(holder.getAdapterPosition()).path);
                    ((EditPhotoActivity) editCallback).addScaledImageView(decodeFile);
                }
                holder.adapter.dialog.dismiss();
                break;
            default:
                PasswordToggleHolder helper = (PasswordToggleHolder) this.target;
                TextView textView = helper.textField;
                if (!(textView == null)) {
                    // The cursor end is saved before the transformation method is swapped and put
                    // back afterwards, so the cursor stays where it was; a negative value, meaning
                    // no selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isPassword = true;
                    }
                    if (isPassword) {
                        helper.textField.setTransformationMethod (null);
                    } else {
                        helper.textField.setTransformationMethod (PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        helper.textField.setSelection(selectionEnd);
                    }
                    // Called after the swap so the holder sees the field's new transformation
                    // method.
                    helper.refreshToggleState();
                    return;
                }
                return;
        }
    }
}
