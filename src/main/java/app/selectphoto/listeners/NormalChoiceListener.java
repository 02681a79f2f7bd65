/*
 * Handles the normal button of the chooser dialog built by AiDialogOpener. It closes the dialog
 * and opens the sticker erase screen for the selected item, with openFrom set to openFromMain and
 * the path as urlImage.
 */
package app.selectphoto.listeners;

import android.app.Dialog;
import android.view.View;

import util.Logger;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;
import com.bc.removebackground.selectphotolib.SelectMediaMain;

import app.utils.MediaUtils;

public final class NormalChoiceListener implements View.OnClickListener {

    public final SelectMediaMain activity;
    public final Dialog dialog;

    public NormalChoiceListener(SelectMediaMain activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Without a selected item only the dismiss takes effect.
        if (this.activity.selectedItem!=null) {
            Logger.log("addItemSelect imgDataa.getImagePath: " + this.activity.selectedItem.path);
            MediaUtils.launchActivityWithExtras(this.activity, StickerEraseActivity.class,
                    "openFrom", "openFromMain",
                    "urlImage", this.activity.selectedItem.path);
        }
    }
}
