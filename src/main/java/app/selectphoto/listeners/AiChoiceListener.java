/*
 * Handles the AI button of the chooser dialog built by AiDialogOpener. It closes the dialog and
 * opens the background-removal screen for the activity's selected item, passing the item's path as
 * urlImage.
 */
package app.selectphoto.listeners;

import android.app.Dialog;
import android.view.View;

import util.Logger;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.bc.removebackground.selectphotolib.SelectMediaMain;

import app.utils.MediaUtils;

public final class AiChoiceListener implements View.OnClickListener {

    public final SelectMediaMain activity;
    public final Dialog dialog;

    public AiChoiceListener(SelectMediaMain activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // With no selected item the dialog still closes, but nothing is launched.
        if (this.activity.selectedItem!=null) {
            Logger.log("addItemSelect imgDataa.getImagePath: " + this.activity.selectedItem.path);
            MediaUtils.launchActivity(this.activity, MainRemoveBackground.class,
                    "urlImage", this.activity.selectedItem.path,
                    true);
        }
    }
}
