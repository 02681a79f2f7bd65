/*
 * Handles clicks for two unrelated targets, with the mode fixed at construction. Mode 0 receives
 * an emoji view holder and adds the tapped emoji to the photo editor as a new movable element. If
 * the activity already holds 15 or more items, it shows a toast instead. Any other mode receives a
 * StrokeFragment and opens a color picker dialog. That dialog sends the chosen color to
 * StrokeColorListener and has a Cancel button backed by NoOpDialogClickListener.
 */
package editor.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.photoeditor.MultiTouchListener;
import com.bc.removebackground.photoeditor.photoeditor.ElementGestureCallback;
import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;
import com.misalia.ai.photoeaser.R;

import colorpicker.ColorPickerBuilder;
import app.drawing.RenderBase;
import drawing.HideTask;
import drawing.ViewType;
import rendering.RendererFactory;
import editphoto.listeners.NoOpDialogClickListener;
import app.textedit.StrokeColorListener;
import app.textedit.StrokeFragment;

public final class ElementClickListener implements View.OnClickListener {

   public final int mode;
   public final Object target;


   public ElementClickListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0: {
            EmojiFragment.EmojiAdapter.EmojiViewHolder viewHolder =
                    ((EmojiFragment.EmojiAdapter.EmojiViewHolder) target);
            // The listener is reached through holder, adapter and fragment; when it is null the
            // tap is ignored.
            final EmojiFragment.EmojiListener listener = viewHolder.adapter.fragment.listener;
            if (listener != null) {
               // The position is read at click time; it is RecyclerView.NO_POSITION (-1) while the
               // holder is pending layout or removed, and emojis.get(-1) would then throw.
               final int position = viewHolder.getAdapterPosition();
               String data = viewHolder.adapter.emojis.get(position);
               EditPhotoActivity editPhotoActivity = (EditPhotoActivity) listener;
               int stickerCount = editPhotoActivity.itemCount;
               // The limit is strict: with itemCount 14 the emoji is added, while 15 or more shows
               // the max_item toast; this code does not change itemCount.
               if (stickerCount < 15) {
                  final PhotoEditor photoEditor =
                          editPhotoActivity.photoEditor;
                  // Brush mode is turned off before the element is added, so touches reach the new
                  // element rather than drawing.
                  photoEditor.parentView.setBrushDrawingMode(false);
                  View rootView = photoEditor.getLayout(ViewType.EMOJI);
                  final TextView emojiText =
                          rootView.findViewById(R.id.tvPhotoEditorText);
                  final FrameLayout frmBorder =
                          rootView.findViewById(R.id.frmBorder);
                  final View imgPhotoEditorClose =
                          rootView.findViewById(R.id.imgPhotoEditorClose);
                  final View imgPhotoEditorAlign =
                          rootView.findViewById(R.id.imgPhotoEditorAlign);

                  final View imgZoom = rootView.findViewById(R.id.imgPhotoEditorZoom);
                  // HideTask gets the same close, align and zoom controls and the border that are
                  // made visible just below.
                  final HideTask hideTask =
                          new HideTask(imgPhotoEditorClose, imgPhotoEditorAlign, imgZoom, frmBorder);
                  imgPhotoEditorClose.setVisibility(View.VISIBLE);
                  imgPhotoEditorAlign.setVisibility(View.VISIBLE);
                  imgZoom.setVisibility(View.VISIBLE);
                  frmBorder.setBackgroundResource(R.drawable.rounded_border_tv);
                  // After 2500 ms the controls and border are hidden again; the task is posted on
                  // the editor's view, so it runs on the UI thread.
                  photoEditor.parentView.postDelayed(hideTask, 2500);
                  emojiText.setTextSize(56.0F);
                  emojiText.setText(data);
                  MultiTouchListener touchListener = photoEditor.getTouchListener();
                  // The gesture callback gets the same controls, border and HideTask, so touch
                  // handling on this element works with the decorations set up here.
                  touchListener.controller = new ElementGestureCallback(photoEditor, imgPhotoEditorClose, imgPhotoEditorAlign, imgZoom, frmBorder, hideTask);
                  rootView.setOnTouchListener(touchListener);
                  // Attaches the finished element only after its text, touch listener and
                  // controller are set.
                  PhotoEditor.addViewToParent(rootView);
               } else {
                  Toast.makeText(editPhotoActivity, R.string.max_item, Toast.LENGTH_SHORT)
                          .show();
               }
            }
         }
         // Returning here ends the method just as break would.
         return;
         default: {
            StrokeFragment strokeFragment = (StrokeFragment) target;
            // requireActivity throws IllegalStateException when the fragment is not attached,
            // before the dialog is built.
            FragmentActivity activity = strokeFragment.requireActivity();
            final ColorPickerBuilder builder =
                    new ColorPickerBuilder(activity);
            builder.alertBuilder.setTitle("Select color");
            final RenderBase renderer = RendererFactory.create(1);
            builder.pickerView.setRenderer(renderer);
            builder.pickerView.setDensity(12);
            builder.setColorListener(new StrokeColorListener(strokeFragment));
            // Cancel uses a separate no-op handler rather than CancelClickListener, which only
            // knows the text and highlight modes.
            NoOpDialogClickListener cancelListener = new NoOpDialogClickListener();
            builder.alertBuilder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();
         }
         break;
      }
   }
}
