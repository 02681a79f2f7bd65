/*
 * Handles two unrelated clicks chosen by kind: 0 opens a colour picker dialog for the edit screen,
 * and every other value adds the tapped sticker to the edit screen and closes the sticker sheet.
 */
package editphoto.listeners;

import android.graphics.BitmapFactory;
import android.view.View;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import app.drawing.RenderBase;
import app.sticker.StickerSheetEightDialog;
import colorpicker.ColorPickerBuilder;
import editor.EditActivityCallback;
import rendering.RendererFactory;

public final class EditClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
                ColorPickerBuilder colorPicker = new ColorPickerBuilder(editPhotoActivity);
                colorPicker.alertBuilder.setTitle("Select color");
                RenderBase renderer = RendererFactory.create(1);
                colorPicker.pickerView.setRenderer(renderer);
                colorPicker.pickerView.setDensity(12);
                // The chosen colour reaches ColorApplier through EditCallbacks, painting the
                // activity's selected image view.
                colorPicker.setColorListener(new EditCallbacks(editPhotoActivity));
                NoOpDialogClickListener noOpDialogClickListener = new NoOpDialogClickListener();
                // Cancel only closes the dialog, since its listener does nothing.
                colorPicker.alertBuilder.setNegativeButton("Cancel", noOpDialogClickListener);
                colorPicker.create().show();
                return;
            default:
                // The holder's current adapter position indexes the sticker list, and that
                // sticker's file path is decoded into a bitmap.
                StickerSheetEightDialog.StickerAdapter.StickerViewHolder stickerViewHolder = (StickerSheetEightDialog.StickerAdapter.StickerViewHolder) this.target;
                StickerSheetEightDialog.StickerAdapter adapter = stickerViewHolder.adapter;
                StickerSheetEightDialog stickerSheetEightDialog = adapter.dialog;
                EditActivityCallback stickerHost = stickerSheetEightDialog.editActivity;
                // With no host attached the sticker is dropped, but the sheet is still dismissed
                // below.
                if (stickerHost != null) {
                    ((EditPhotoActivity) stickerHost).addScaledImageView(BitmapFactory.decodeFile(adapter.stickers.get(stickerViewHolder.getAdapterPosition()).path));
                }
                stickerSheetEightDialog.dismiss();
                return;
        }
    }
}
