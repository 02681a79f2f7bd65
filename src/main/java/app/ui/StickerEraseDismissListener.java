/*
 * Runs when the loading dialog is dismissed and builds the erase screen from what
 * StickerEraseLoader prepared. If isImporting was set, it shows an import error and closes the
 * activity. Otherwise it creates the EraserView and an overlay ImageView, builds a green-tinted
 * overlay and a tiled background shader from originalBitmap, and rebuilds mainLayout. It then
 * wires the helper, undo-redo and action listeners. It reads the static sourceBitmap, imageWidth
 * and imageHeight that the loader set, so the loader must run first.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;
import com.misalia.ai.photoeaser.R;

import editor.EraserView;
import editor.ToolHelper;
import utils.BitmapUtils;

public final class StickerEraseDismissListener implements DialogInterface.OnDismissListener {
    public final StickerEraseActivity activity;

    public StickerEraseDismissListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isImporting) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            activity.finish();
            // Returning here keeps the code below from touching bitmaps that were never prepared.
            return;
        }



        activity.eraserView = new EraserView(activity);
        activity.overlayImageView = new ImageView(activity);
        activity.eraserView.setImageBitmap(StickerEraseActivity.sourceBitmap);


        // Placing the original bitmap to the center with padding
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // Alpha 80 out of 255 makes the green a translucent tint. The rectangle drawn below covers
        // only the image area, so the padding stays untinted.
        paint.setAlpha(80);
        int padding = BitmapUtils.dpToPx(activity, 42.0f);
        // Each side is the image size plus padding at both ends, so a 500x400 image with 126 px of
        // padding gives 752x652.
        Bitmap overlayBitmap = Bitmap.createBitmap(StickerEraseActivity.imageWidth + padding + padding, StickerEraseActivity.imageHeight + padding + padding, StickerEraseActivity.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawColor(0);
        canvas.drawBitmap(activity.originalBitmap, padding, padding, null);
        canvas.drawRect(padding, padding, StickerEraseActivity.imageWidth + padding, StickerEraseActivity.imageHeight + padding, paint);


        // Setting up the background bitmap
        Bitmap bg = Bitmap.createBitmap(StickerEraseActivity.imageWidth + padding + padding, StickerEraseActivity.imageHeight + padding + padding, StickerEraseActivity.sourceBitmap.getConfig());
        Canvas c = new Canvas(bg);
        c.drawColor(0);
        c.drawBitmap(activity.originalBitmap, padding, padding, null);
        // Creating and setting up the background of the eraser tool
        StickerEraseActivity.bitmapShader = new BitmapShader(BitmapUtils.scaleBitmap(bg, activity.screenWidth, activity.canvasHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);


        activity.overlayImageView.setImageBitmap(BitmapUtils.scaleBitmap(overlayBitmap, activity.screenWidth, activity.canvasHeight));
        activity.eraserView.setPanEnabled(false);
        activity.eraserView.setMODE(0);
        activity.eraserView.invalidate();
        activity.eraseSeekBar.setProgress(225);
        activity.radiusSeekBar.setProgress(18);
        activity.thresholdSeekBar.setProgress(20);
        RelativeLayout relParent = (RelativeLayout) activity.findViewById(R.id.main_rel_parent);
        RelativeLayout.LayoutParams paramCanvas = (RelativeLayout.LayoutParams) relParent.getLayoutParams();
        activity.helperView = new ToolHelper(activity);
        // The helper view covers relParent.
        activity.helperView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relParent.addView(activity.helperView);
        activity.eraserView.setEraseSView(activity.helperView);
        // Old children and any earlier zoom are cleared. The overlay is added first so the eraser
        // view draws above it.
        activity.mainLayout.removeAllViews();
        activity.mainLayout.setScaleX(1.0f);
        activity.mainLayout.setScaleY(1.0f);
        activity.mainLayout.addView(activity.overlayImageView);
        activity.mainLayout.addView(activity.eraserView);
        relParent.setLayoutParams(paramCanvas);
        activity.eraserView.invalidate();
        activity.overlayImageView.setVisibility(View.GONE);
        activity.eraserView.setUndoRedoListener(new EraserViewListener(activity));


        // From here on the static sourceBitmap is recycled, so any later reader must replace it
        // first.
        StickerEraseActivity.sourceBitmap.recycle();
        activity.eraserView.setActionListener(new EraserActionListener(activity));
        // Simulates a tap on eraseButton so its click handler runs as if the user had picked it.
        activity.eraseButton.performClick();
    }
}
