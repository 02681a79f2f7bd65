/*
 * Runs the sticker eraser screen. onCreate first gets the source image, either from the static
 * sourceBitmap the caller set or by decoding the file named in the "urlImage" extra. It then calls
 * setupViews, which binds every control and, one second later, shows a progress dialog while a
 * StickerEraseLoader thread runs. Tool taps go through onClick, which sets the EraserView mode (0
 * zoom, 1 erase, 2 auto, 3 lasso, 4 restore) and uses showToolOptions to choose the option panel.
 * Images move between screens through static fields. Saving crops and scales the eraser output to
 * imageWidth × imageHeight, lays it over originalBitmap and hands it on according to the
 * "openFrom" extra.
 */
package com.bc.removebackground.photolab.activity;

import app.ui.AutoSeekListener;
import app.ui.LassoSeekListener;
import app.ui.OffsetSeekListener;
import app.ui.RadiusSeekListener;
import app.ui.StickerEraseDismissListener;
import app.ui.StickerEraseLoader;
import app.ui.ThresholdSeekListener;

import app.ads2.AdsHelper;
import crash.CrashHandler;
import utils.BitmapUtils;
import app.utils.MediaUtils;
import editor.EraserView;
import editor.ToolHelper;
import editor.ZoomTouchListener;

import androidx.appcompat.app.AppCompatActivity;

import com.misalia.ai.photoeaser.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles clicks for every tool button itself, and also for the inside and outside cut layouts.
 */
public class StickerEraseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Size the saved result is scaled back to; this class only reads these two fields.
     */
    public static int imageHeight;
    public static int imageWidth;
    public static BitmapShader bitmapShader;
    /**
     * Input image shared with the calling screen. The Neon and Wings paths expect it set before
     * launch, the other path decodes it, and onDestroy recycles it and sets it to null, so it must
     * be set again before each launch.
     */
    public static Bitmap sourceBitmap;
    /**
     * Full-size decode of the pattern currently shown behind the image; it is replaced on every
     * pattern change.
     */
    public static Bitmap patternBitmap;
    /**
     * Output of the save path; SavePngTask reads it again on a background thread.
     */
    public static Bitmap resultBitmap;
    // index of the current transparency pattern behind the image (1..6)
    public static int bgIndex = 1;
    public ImageView redoButton;
    public ImageView bgButton;
    public ImageView undoButton;
    public ImageView brushButton;
    public ImageView eraseButton;
    public ImageView lassoButton;
    public ImageView restoreButton;
    public ImageView zoomButton;
    public RelativeLayout offsetSeekLayout;
    public RelativeLayout seekContainer;
    public RelativeLayout eraseBtnLayout;
    public RelativeLayout bwLayout;
    public RelativeLayout colorLayout;
    public RelativeLayout descLayout;
    public RelativeLayout lassoLayout;
    public RelativeLayout insideCutLayout;
    public RelativeLayout lassoBtnLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout outsideCutLayout;
    public RelativeLayout restoreBtnLayout;
    /**
     * Background the erased result is laid over when saving; nothing in this class assigns it.
     */
    public Bitmap originalBitmap;
    /**
     * Editing surface; nothing in this class assigns it, and while it is null onClick refuses
     * every control except back.
     */
    public EraserView eraserView;
    /**
     * Height left for the canvas: screen height minus 120 dp.
     */
    public int canvasHeight;
    public Animation scaleAnimation;
    public TextView headerText;
    public TextView descText;
    public int screenWidth;
    public ToolHelper helperView;
    public LinearLayout lassoCutLayout;
    public LinearLayout offsetSeekContainer;
    public LinearLayout thresholdSeekLayout;
    public SeekBar eraseSeekBar;
    public SeekBar autoSeekBar;
    public SeekBar lassoSeekBar;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    /**
     * Value of the "openFrom" extra; it decides where onCreate gets sourceBitmap and where the
     * save path sends the result.
     */
    public String openFrom;
    public ImageView autoButton;
    public ImageView tbgImage;
    public ImageView backButton;
    public ImageView overlayImageView;
    public ImageView saveButton;
    /**
     * When true, tool taps swap the hint bubbles, and the delayed setup shows the tbg3 pattern
     * instead of tbg.
     */
    public boolean showHints = true;
    public boolean isImporting = false;
    /**
     * Tool option layouts in the order auto, erase, restore, lasso, zoom, filled by setupViews.
     */
    public View[] toolButtons = new View[5];

    /**
     * Puts every tool icon back to its default drawable. Callers run it right after
     * showToolOptions, so no icon stays marked as selected.
     */
    public final void resetToolIcons() {
        this.bgButton.setImageResource( R.drawable.ic_bg );
        this.autoButton.setImageResource( R.drawable.ic_auto );
        this.lassoButton.setImageResource( R.drawable.ic_extract );
        this.eraseButton.setImageResource( R.drawable.ic_manual );
        this.restoreButton.setImageResource( R.drawable.ic_restore );
        this.zoomButton.setImageResource( R.drawable.ic_zoom_edit );
    }

    /**
     * layoutId must be one of the lay_*_btn ids.
     */
    public final void showToolOptions( int layoutId ) {
        // Slider progress is the eraser offset plus 150, so offset 0 shows as 150 and offset -20
        // as 130.
        if( layoutId == R.id.lay_erase_btn ) {
            this.eraseSeekBar.setProgress( this.eraserView.getOffset() + 150 );
            this.offsetSeekContainer.setVisibility( View.VISIBLE );
            this.thresholdSeekLayout.setVisibility( View.GONE );
            this.lassoCutLayout.setVisibility( View.GONE );
            this.headerText.setText( getResources().getString( R.string.erase ) );
        }
        // Auto has its own slider but the same offset-plus-150 mapping, and it shows the threshold
        // panel instead of the offset panel.
        if( layoutId == R.id.lay_auto_btn ) {
            this.autoSeekBar.setProgress( this.eraserView.getOffset() + 150 );
            this.offsetSeekContainer.setVisibility( View.GONE );
            this.thresholdSeekLayout.setVisibility( View.VISIBLE );
            this.lassoCutLayout.setVisibility( View.GONE );
            this.headerText.setText( getResources().getString( R.string.auto ) );
        }
        // Lasso also uses the offset-plus-150 mapping on its own slider, and shows only the lasso
        // cut panel.
        if( layoutId == R.id.lay_lasso_btn ) {
            this.lassoSeekBar.setProgress( this.eraserView.getOffset() + 150 );
            this.offsetSeekContainer.setVisibility( View.GONE );
            this.thresholdSeekLayout.setVisibility( View.GONE );
            this.lassoCutLayout.setVisibility( View.VISIBLE );
            this.headerText.setText( getResources().getString( R.string.lasso ) );
        }
        // Restore shares the erase slider and panel; it differs only in its header and in the
        // overlay shown below.
        if( layoutId == R.id.lay_restore_btn ) {
            this.eraseSeekBar.setProgress( this.eraserView.getOffset() + 150 );
            this.offsetSeekContainer.setVisibility( View.VISIBLE );
            this.thresholdSeekLayout.setVisibility( View.GONE );
            this.lassoCutLayout.setVisibility( View.GONE );
            this.headerText.setText( getResources().getString( R.string.restore ) );
        }
        // Zoom changes only the header and hides all three option panels.
        if( layoutId == R.id.lay_zoom_btn ) {
            this.offsetSeekContainer.setVisibility( View.GONE );
            this.thresholdSeekLayout.setVisibility( View.GONE );
            this.lassoCutLayout.setVisibility( View.GONE );
            this.headerText.setText( getResources().getString( R.string.zoom ) );
        }
        // The overlay is visible only for restore; any other id, even one no branch above matches,
        // hides it.
        if( layoutId == R.id.lay_restore_btn ) {
            this.overlayImageView.setVisibility( View.VISIBLE );
        } else {
            this.overlayImageView.setVisibility( View.GONE );
        }
        // Every tool except zoom, including an unmatched id, passes mainLayout's current
        // horizontal scale to the eraser, so it gets whatever scale the layout has when the tool
        // is picked.
        if( layoutId != R.id.lay_zoom_btn ) {
            this.eraserView.setScale( this.mainLayout.getScaleX() );
        }
    }

    /**
     * Binds views and listeners, then schedules the pattern and loader. It needs the layout from
     * setContentView, and onCreate calls it only once sourceBitmap is non-null.
     */
    public final void setupViews() {
        this.scaleAnimation = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.anim_scale_anim );
        this.colorLayout = (RelativeLayout) findViewById( R.id.rel_color );
        this.bwLayout = (RelativeLayout) findViewById( R.id.rel_bw );
        this.lassoLayout = (RelativeLayout) findViewById( R.id.rel_lasso );
        this.descLayout = (RelativeLayout) findViewById( R.id.rel_desc );
        this.offsetSeekLayout = (RelativeLayout) findViewById( R.id.offset_seekbar_lay );
        this.seekContainer = (RelativeLayout) findViewById( R.id.rel_seek_container );
        this.eraseBtnLayout = (RelativeLayout) findViewById( R.id.rel_erase_btn );
        this.restoreBtnLayout = (RelativeLayout) findViewById( R.id.rel_restore_btn );
        this.lassoBtnLayout = (RelativeLayout) findViewById( R.id.rel_lasso_btn );
        this.headerText = (TextView) findViewById( R.id.headertext );
        this.descText = (TextView) findViewById( R.id.txt_desc );
        this.mainLayout = (RelativeLayout) findViewById( R.id.main_rel );
        this.thresholdSeekLayout = (LinearLayout) findViewById( R.id.lay_threshold_seek );
        this.offsetSeekContainer = (LinearLayout) findViewById( R.id.lay_offset_seek );
        this.lassoCutLayout = (LinearLayout) findViewById( R.id.lay_lasso_cut );
        this.insideCutLayout = (RelativeLayout) findViewById( R.id.inside_cut_lay );
        this.outsideCutLayout = (RelativeLayout) findViewById( R.id.outside_cut_lay );
        this.undoButton = (ImageView) findViewById( R.id.btn_undo );
        this.redoButton = (ImageView) findViewById( R.id.btn_redo );
        this.autoButton = (ImageView) findViewById( R.id.btn_auto );
        this.eraseButton = (ImageView) findViewById( R.id.btn_erase );
        this.restoreButton = (ImageView) findViewById( R.id.btn_restore );
        this.lassoButton = (ImageView) findViewById( R.id.btn_lasso );
        this.zoomButton = (ImageView) findViewById( R.id.btn_zoom );
        this.backButton = (ImageView) findViewById( R.id.btn_back );
        this.saveButton = (ImageView) findViewById( R.id.save_image_btn );
        this.bgButton = (ImageView) findViewById( R.id.btn_bg );
        this.brushButton = (ImageView) findViewById( R.id.btn_brush );
        this.tbgImage = (ImageView) findViewById( R.id.tbg_img );
        this.brushButton.setOnClickListener( this );
        this.backButton.setOnClickListener( this );
        this.undoButton.setOnClickListener( this );
        this.redoButton.setOnClickListener( this );
        // Undo and redo start disabled; this class never enables them again.
        this.undoButton.setEnabled( false );
        this.redoButton.setEnabled( false );
        this.saveButton.setOnClickListener( this );
        this.bgButton.setOnClickListener( this );
        this.eraseButton.setOnClickListener( this );
        this.autoButton.setOnClickListener( this );
        this.lassoButton.setOnClickListener( this );
        this.restoreButton.setOnClickListener( this );
        this.zoomButton.setOnClickListener( this );
        this.insideCutLayout.setOnClickListener( this );
        this.outsideCutLayout.setOnClickListener( this );
        // Order matters to anyone indexing toolButtons: 0 auto, 1 erase, 2 restore, 3 lasso, 4
        // zoom.
        this.toolButtons[0] = findViewById( R.id.lay_auto_btn );
        this.toolButtons[1] = findViewById( R.id.lay_erase_btn );
        this.toolButtons[2] = findViewById( R.id.lay_restore_btn );
        this.toolButtons[3] = findViewById( R.id.lay_lasso_btn );
        this.toolButtons[4] = findViewById( R.id.lay_zoom_btn );
        this.eraseSeekBar = (SeekBar) findViewById( R.id.offset_seekbar );
        this.autoSeekBar = (SeekBar) findViewById( R.id.offset_seekbar1 );
        this.lassoSeekBar = (SeekBar) findViewById( R.id.offset_seekbar2 );
        // Each offset slider gets its own listener class, and each listener is built with this
        // activity.
        this.eraseSeekBar.setOnSeekBarChangeListener( new OffsetSeekListener( this ) );
        this.autoSeekBar.setOnSeekBarChangeListener( new AutoSeekListener( this ) );
        this.lassoSeekBar.setOnSeekBarChangeListener( new LassoSeekListener( this ) );
        this.radiusSeekBar = (SeekBar) findViewById( R.id.radius_seekbar );
        this.radiusSeekBar.setOnSeekBarChangeListener( new RadiusSeekListener( this ) );
        this.thresholdSeekBar = (SeekBar) findViewById( R.id.threshold_seekbar );
        this.thresholdSeekBar.setOnSeekBarChangeListener( new ThresholdSeekListener( this ) );
        // While this stays false, the delayed block below shows the tbg pattern and onClick skips
        // every hint branch.
        this.showHints = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
        int screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // Worked example: a 2000 px tall screen at density 3 gives 2000 − 360 = 1640 px.
        this.canvasHeight = screenHeight - BitmapUtils.dpToPx( this, 120.0f );
        // Index 1 matches tbg, the pattern the delayed block shows while showHints is false.
        bgIndex = 1;
        // Runs on the UI thread one second after setup.
        this.mainLayout.postDelayed( new Runnable() {
            @Override
            public final void run() {
                StickerEraseActivity stickerEraseActivity = StickerEraseActivity.this;
                if( stickerEraseActivity.showHints ) {
                    // The displayed copy is scaled to screenWidth × canvasHeight, while
                    // patternBitmap keeps a full-size decode of the same drawable.
                    stickerEraseActivity.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( stickerEraseActivity, R.drawable.tbg3, stickerEraseActivity.screenWidth, stickerEraseActivity.canvasHeight ) );
                    StickerEraseActivity.patternBitmap = BitmapUtils.decodeResource( StickerEraseActivity.this, R.drawable.tbg3 );
                } else {
                    stickerEraseActivity.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( stickerEraseActivity, R.drawable.tbg, stickerEraseActivity.screenWidth, stickerEraseActivity.canvasHeight ) );
                    StickerEraseActivity.patternBitmap = BitmapUtils.decodeResource( StickerEraseActivity.this, R.drawable.tbg );
                }
                StickerEraseActivity activity = StickerEraseActivity.this;
                activity.isImporting = false;
                // The dialog is indeterminate and not cancelable, so it stays up until something
                // dismisses it; the loader thread is given this dialog.
                ProgressDialog dialog = ProgressDialog.show( activity, "", activity.getResources().getString( R.string.importing_image ), true );
                dialog.setCancelable( false );
                ( new Thread( new StickerEraseLoader( activity, dialog ) ) ).start();
                // StickerEraseDismissListener is attached after the loader thread has already
                // started.
                dialog.setOnDismissListener( new StickerEraseDismissListener( activity ) );
            }
        }, 1000 );
    }

    @Override
    public void onClick( final View view ) {
        // Back is exempt so the user can still leave before an eraser exists.
        if( this.eraserView == null && view.getId() != R.id.btn_back ) {
            Toast.makeText( this, getResources().getString( R.string.import_img_warning ), Toast.LENGTH_SHORT ).show();
            return;
        }
        switch( view.getId() ) {
            // Auto, erase, lasso and restore follow the same steps: show the tool's options, reset
            // icons, enable drawing, drop any zoom touch listener, set the mode and redraw.
            case R.id.btn_auto:
            case R.id.rel_auto_btn:
                showToolOptions( R.id.lay_auto_btn );
                resetToolIcons();
                this.eraserView.setDrawingEnabled( true );
                // Removing the touch listener ends the handling that the zoom case installs on
                // mainLayout.
                this.mainLayout.setOnTouchListener( null );
                this.eraserView.setMODE( 2 );
                this.eraserView.invalidate();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_bg:
                // Each tap moves to the next pattern. Example: index 3 becomes 4, shows tbg3 and
                // puts tbg4 on the button. Index 6 wraps to 1 (tbg), and any value outside 1..6
                // leaves everything unchanged.
                int index = bgIndex;
                if( index == 1 ) {
                    bgIndex = 2;
                    // The view drops its old pattern before the next one is decoded, because the
                    // argument on the following line is evaluated only after this call.
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg1, this.screenWidth, this.canvasHeight ) );
                    // The button always shows the pattern that the next tap will display.
                    this.bgButton.setImageResource( R.drawable.tbg2 );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg1 );
                } else if( index == 2 ) {
                    bgIndex = 3;
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg2, this.screenWidth, this.canvasHeight ) );
                    this.bgButton.setImageResource( R.drawable.tbg3 );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg2 );
                } else if( index == 3 ) {
                    bgIndex = 4;
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg3, this.screenWidth, this.canvasHeight ) );
                    this.bgButton.setImageResource( R.drawable.tbg4 );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg3 );
                } else if( index == 4 ) {
                    bgIndex = 5;
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg4, this.screenWidth, this.canvasHeight ) );
                    this.bgButton.setImageResource( R.drawable.tbg5 );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg4 );
                } else if( index == 5 ) {
                    bgIndex = 6;
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg5, this.screenWidth, this.canvasHeight ) );
                    this.bgButton.setImageResource( R.drawable.tbg );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg5 );
                } else if( index == 6 ) {
                    bgIndex = 1;
                    this.tbgImage.setImageBitmap( null );
                    this.tbgImage.setImageBitmap( BitmapUtils.decodeScaledResource( this, R.drawable.tbg, this.screenWidth, this.canvasHeight ) );
                    this.bgButton.setImageResource( R.drawable.tbg1 );
                    patternBitmap = BitmapUtils.decodeResource( this, R.drawable.tbg );
                }
                break;
            case R.id.btn_brush:
                EraserView eraserView = this.eraserView;
                if( eraserView != null ) {
                    // Flips between circle and square brushes; the icon shows the square after
                    // circleBrush turns false and the circles after it turns true.
                    if( eraserView.circleBrush ) {
                        eraserView.circleBrush = false;
                        // needsRedraw is set in both branches before invalidate.
                        eraserView.needsRedraw = true;
                        eraserView.invalidate();
                        this.brushButton.setImageResource( R.drawable.ic_square );
                    } else {
                        eraserView.circleBrush = true;
                        eraserView.needsRedraw = true;
                        this.brushButton.setImageResource( R.drawable.ic_circles );
                        this.eraserView.invalidate();
                    }
                }
                break;
            case R.id.btn_erase:
            case R.id.rel_erase_btn:
                showToolOptions( R.id.lay_erase_btn );
                resetToolIcons();
                this.eraserView.setDrawingEnabled( true );
                this.mainLayout.setOnTouchListener( null );
                this.eraserView.setMODE( 1 );
                this.eraserView.invalidate();
                // With hints on, the color hint is hidden and the description bubble is shown with
                // the scale animation.
                if( this.showHints ) {
                    this.colorLayout.setVisibility( View.GONE );
                    this.colorLayout.clearAnimation();
                    this.descText.setText( getResources().getString( R.string.drag_color ) );
                    this.descLayout.setVisibility( View.VISIBLE );
                    this.descLayout.startAnimation( this.scaleAnimation );
                    this.eraseBtnLayout.clearAnimation();
                }
                break;
            case R.id.btn_lasso:
            case R.id.rel_lasso_btn:
                // Lasso and the two cut layouts show offsetSeekLayout; the other tools never
                // change its visibility.
                this.offsetSeekLayout.setVisibility( View.VISIBLE );
                showToolOptions( R.id.lay_lasso_btn );
                resetToolIcons();
                this.eraserView.setDrawingEnabled( true );
                this.mainLayout.setOnTouchListener( null );
                this.eraserView.setMODE( 3 );
                this.eraserView.invalidate();
                if( this.showHints ) {
                    this.lassoLayout.setVisibility( View.GONE );
                    this.lassoLayout.clearAnimation();
                    this.descText.setText( getResources().getString( R.string.msg_draw_lasso ) );
                    this.descLayout.setVisibility( View.VISIBLE );
                    this.descLayout.startAnimation( this.scaleAnimation );
                    this.lassoBtnLayout.clearAnimation();
                }
                break;
            case R.id.btn_redo: {
                // Redo shows a non-cancelable dialog, posts the history change to the UI thread,
                // then dismisses the dialog from the worker after 500 ms.
                final ProgressDialog progressDialog = ProgressDialog.show( this, "", getString( R.string.redoing ) + "...", true );
                progressDialog.setCancelable( false );
                new Thread( new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            runOnUiThread( new Runnable() {
                                @Override
                                public final void run() {
                                    EraserView eraser = StickerEraseActivity.this.eraserView;
                                    // The busy flag is cleared before the history index is
                                    // checked, whether or not a redo happens.
                                    eraser.busy = false;
                                    StringBuilder sb = new StringBuilder();
                                    // Logs whether redo is exhausted, followed by the index and
                                    // the history size.
                                    sb.append( eraser.currentIndex + 1 >= eraser.history.size() );
                                    sb.append( " Curindx " );
                                    sb.append( eraser.currentIndex );
                                    sb.append( " " );
                                    sb.append( eraser.history.size() );
                                    Log.i( "testings", sb.toString() );
                                    // Example: with history size 3 and index 0, redo moves to
                                    // index 1 and reports undo 2 and redo 1. From index 2 nothing
                                    // happens.
                                    if( eraser.currentIndex + 1 < eraser.history.size() ) {
                                        eraser.setImageBitmap( eraser.cachedBitmap );
                                        eraser.currentIndex++;
                                        eraser.updateHistoryState();
                                        EraserView.HistoryListener historyListener = eraser.historyListener;
                                        if( historyListener != null ) {
                                            historyListener.setUndoCount( eraser.currentIndex + 1, true );
                                            historyListener.setRedoCount( eraser.history.size() - ( eraser.currentIndex + 1 ), true );
                                        }
                                        // Once the last step has been redone, redo is reported
                                        // again as 0 with false as the second argument.
                                        if( eraser.currentIndex + 1 >= eraser.history.size() ) {
                                            EraserView.HistoryListener historyListener2 = eraser.historyListener;
                                            if( historyListener2 != null ) {
                                                historyListener2.setRedoCount( eraser.history.size() - ( eraser.currentIndex + 1 ), false );
                                            }
                                        }
                                    }
                                }
                            } );
                            // The post to the UI thread returns at once, so this sleep alone keeps
                            // the dialog up about half a second.
                            Thread.sleep( 500 );
                        } catch( Exception exception ) {
                            exception.printStackTrace();
                        }
                        // The dialog is dismissed even if the sleep throws, since this line comes
                        // after the catch.
                        progressDialog.dismiss();
                    }
                } ).start();
                break;
            }
            case R.id.btn_restore:
            case R.id.rel_restore_btn:
                showToolOptions( R.id.lay_restore_btn );
                resetToolIcons();
                this.eraserView.setDrawingEnabled( true );
                this.mainLayout.setOnTouchListener( null );
                this.eraserView.setMODE( 4 );
                this.eraserView.invalidate();
                if( this.showHints ) {
                    this.bwLayout.setVisibility( View.GONE );
                    this.bwLayout.clearAnimation();
                    this.descText.setText( getResources().getString( R.string.drag_bw ) );
                    this.descLayout.setVisibility( View.VISIBLE );
                    this.descLayout.startAnimation( this.scaleAnimation );
                    this.restoreBtnLayout.clearAnimation();
                }
                break;
            case R.id.btn_undo: {
                // Undo uses the same dialog, post and 500 ms pattern as redo.
                final ProgressDialog progressDialog = ProgressDialog.show( this, "", getString( R.string.undoing ) + "...", true );
                progressDialog.setCancelable( false );
                ( new Thread( new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            runOnUiThread( new Runnable() {
                                @Override
                                public final void run() {
                                    EraserView eraser = StickerEraseActivity.this.eraserView;
                                    eraser.busy = false;
                                    // cachedBitmap is applied before the index check, so it is
                                    // applied even when the index is already -1.
                                    eraser.setImageBitmap( eraser.cachedBitmap );
                                    Log.i( "testings", "Performing UNDO Curindx " + eraser.currentIndex + "  " + eraser.history.size() );
                                    int index = eraser.currentIndex;
                                    // An index of -1 means nothing is left to undo. Index 0
                                    // becomes -1, with undo count 0 and redo count equal to
                                    // history.size().
                                    if( index >= 0 ) {
                                        // Example: size 3 and index 2 becomes 1, reporting undo 2
                                        // and redo 1.
                                        eraser.currentIndex = index - 1;
                                        eraser.updateHistoryState();
                                        Log.i( "testings", " Curindx " + eraser.currentIndex + "  " + eraser.history.size() );
                                        EraserView.HistoryListener historyListener = eraser.historyListener;
                                        if( historyListener != null ) {
                                            historyListener.setUndoCount( eraser.currentIndex + 1, true );
                                            historyListener.setRedoCount( eraser.history.size() - ( eraser.currentIndex + 1 ), true );
                                        }
                                        int newIndex = eraser.currentIndex;
                                        if( newIndex < 0 ) {
                                            EraserView.HistoryListener historyListener2 = eraser.historyListener;
                                            if( historyListener2 != null ) {
                                                historyListener2.setUndoCount( newIndex + 1, false );
                                            }
                                        }
                                    }
                                }
                            } );
                            Thread.sleep( 500 );
                        } catch( Exception exception ) {
                            exception.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                } ) ).start();
                break;
            }
            case R.id.btn_zoom:
            case R.id.rel_zoom_btn:
                // Zoom turns off drawing first and hands touches on mainLayout to
                // ZoomTouchListener; the other tools remove that listener again.
                this.eraserView.setDrawingEnabled( false );
                this.mainLayout.setOnTouchListener( new ZoomTouchListener() );
                showToolOptions( R.id.lay_zoom_btn );
                resetToolIcons();
                this.eraserView.setMODE( 0 );
                this.eraserView.invalidate();
                break;
            // The cut choice only sets the eraser's inside flag, shows offsetSeekLayout and stops
            // both layouts' animations; the lasso mode itself is unchanged.
            case R.id.inside_cut_lay:
                this.offsetSeekLayout.setVisibility( View.VISIBLE );
                this.eraserView.setInsideCutMode( true );
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                break;
            case R.id.outside_cut_lay:
                this.offsetSeekLayout.setVisibility( View.VISIBLE );
                this.eraserView.setInsideCutMode( false );
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                break;
            case R.id.save_image_btn:
                // Save path: get the eraser's output, map it back to the original image size, lay
                // it over originalBitmap and hand it on.
                resultBitmap = this.eraserView.getFinalBitmap();
                Bitmap bitmap;
                if( resultBitmap != null ) {
                    try {
                        // 42 dp of margin on each side; at density 3 that is 126 px.
                        int margin = BitmapUtils.dpToPx( this, 42.0f );
                        // Example: imageWidth 1000 with a 126 px margin asks for a width of 1252.
                        bitmap = BitmapUtils.resizeBitmap(
                                resultBitmap,
                                imageWidth + margin + margin,
                                imageHeight + margin + margin
                        );
                        resultBitmap = bitmap;
                        // Crops the margin from each edge. resultBitmap was just set to bitmap, so
                        // both size reads come from the resized image. With width 1252, x starts
                        // at 126 and spans 1000.
                        resultBitmap = Bitmap.createBitmap(
                                bitmap,
                                margin,
                                margin,
                                bitmap.getWidth() - ( margin + margin ),
                                resultBitmap.getHeight() - ( margin + margin )
                        );
                        // Scales the crop to exactly imageWidth × imageHeight before it is laid
                        // over the original.
                        resultBitmap = Bitmap.createScaledBitmap(
                                resultBitmap,
                                imageWidth,
                                imageHeight,
                                true
                        );
                        // The erased result is laid over originalBitmap.
                        resultBitmap = BitmapUtils.overlayOnBackground(
                                this.originalBitmap,
                                resultBitmap
                        );
                        // Neon and Wings receive the bitmap through a static field; Main writes a
                        // PNG in the background. Any other value stores and saves nothing.
                        if( this.openFrom.equalsIgnoreCase( "openFromNeon" ) ) {
                            NeonActivity.eraserResultBitmap = resultBitmap;
                        } else if( this.openFrom.equalsIgnoreCase( "openFromWings" ) ) {
                            WingsActivity.eraserResultBitmap = resultBitmap;
                        } else if( this.openFrom.equalsIgnoreCase( "openFromMain" ) ) {
                            new SavePngTask().execute( new String[0] );
                        }
                        // RESULT_OK is set for every openFrom value once the bitmap is built.
                        setResult( RESULT_OK );
                        finish();
                        break;
                    } catch( OutOfMemoryError outOfMemoryError ) {
                        outOfMemoryError.printStackTrace();
                        break;
                    }
                } else {
                    // With no output from the eraser, the screen closes without setting RESULT_OK.
                    finish();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    @SuppressLint( "StaticFieldLeak" )
    public final void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        // Window features must be requested before setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_eraser_v2_option );
        // The banner goes into the ll_ads container of the layout just set.
        AdsHelper.showBanner( this, ( RelativeLayout ) findViewById( R.id.ll_ads ) );
        // This replaces the process-wide handler, so it affects crashes on every thread, not just
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler( new CrashHandler( this ) );
        this.openFrom = getIntent().getStringExtra( "openFrom" );
        // Neon and Wings pass the image through the static sourceBitmap; without it, only a toast
        // is shown and no controls are bound.
        if( this.openFrom.equalsIgnoreCase( "openFromNeon" ) ) {
            if( sourceBitmap != null ) {
                setupViews();
            } else {
                Toast.makeText( this, "Data Error!", Toast.LENGTH_SHORT ).show();
            }
        } else if( this.openFrom.equalsIgnoreCase( "openFromWings" ) ) {
            if( sourceBitmap != null ) {
                setupViews();
            } else {
                Toast.makeText( this, "Data Error!", Toast.LENGTH_SHORT ).show();
            }
        } else {
            // For any other caller, the file path in "urlImage" is decoded off the UI thread, and
            // setupViews runs back on the UI thread in onPostExecute.
            new AsyncTask() {
                @Override
                public final Object doInBackground( Object[] objArr ) {
                    // BitmapFactory.decodeFile returns null when the path cannot be decoded, which
                    // leads to the error toast below.
                    StickerEraseActivity.sourceBitmap = BitmapFactory.decodeFile( getIntent().getStringExtra( "urlImage" ) );
                    return null;
                }

                @Override
                public final void onPostExecute( Object obj ) {
                    super.onPostExecute( ( Void ) obj );
                    if( StickerEraseActivity.sourceBitmap != null ) {
                        setupViews();
                    } else {
                        Toast.makeText( StickerEraseActivity.this, "Data Error!", Toast.LENGTH_SHORT ).show();
                    }
                }
            }.execute( new Void[0] );
        }
    }

    @Override
    public final void onDestroy() {
        // sourceBitmap is shared through a static field, so recycling it here makes it unusable
        // for any screen still holding it.
        Bitmap bitmap = sourceBitmap;
        if( bitmap != null ) {
            bitmap.recycle();
            sourceBitmap = null;
        }
        try {
            // The eraser's dialog is dismissed only when the activity is being destroyed without
            // finishing. A null eraserView raises a NullPointerException, which is caught and
            // printed.
            if( !isFinishing() ) {
                Dialog dialog = this.eraserView.progressDialog;
                if( dialog != null && dialog.isShowing() ) {
                    this.eraserView.progressDialog.dismiss();
                }
            }
        } catch( NullPointerException nullpointerexception ) {
            nullpointerexception.printStackTrace();
        } catch( Exception exception ) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back always asks for confirmation before leaving.
        final Dialog dialog = new Dialog( this );
        dialog.setContentView( R.layout.dialog_unsaved_work );
        // The dialog is not cancelable, so only its yes and no buttons close it.
        dialog.setCancelable( false );
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ( ( WindowManager ) getSystemService( WINDOW_SERVICE ) ).getDefaultDisplay().getMetrics( displayMetrics );
        // The width is 90 % of the screen, dividing first: 1085 px gives 10 * 90 = 900.
        window.setLayout( ( displayMetrics.widthPixels / 100 ) * 90, WindowManager.LayoutParams.WRAP_CONTENT );
        dialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
        // No only closes the dialog and keeps the user in the editor.
        dialog.findViewById( R.id.no ).setOnClickListener( new DismissClickListener( dialog ) );
        // Yes closes the dialog and finishes without saving or setting a result.
        dialog.findViewById( R.id.yes ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
                finish();
            }
        } );
        dialog.show();
    }

    /**
     * Saves the static resultBitmap to the "ImageEraser" directory. No saved path, or any
     * exception, turns into FALSE.
     */
    public final class SavePngTask extends AsyncTask {
        /**
         * Runs on a worker thread and returns TRUE only when the save helper returns a non-null
         * value.
         */
        @Override
        public final Object doInBackground( Object[] objArr ) {
            Boolean saved;
            try {
                saved = MediaUtils.saveBitmapToDirectory( StickerEraseActivity.this, StickerEraseActivity.resultBitmap, "ImageEraser" ) != null;
            } catch( Exception e ) {
                saved = Boolean.FALSE;
            }
            return saved;
        }

        @Override
        public final void onPostExecute( Object obj ) {
            // onPostExecute runs on the UI thread after the save, even though the activity has
            // already called finish.
            Boolean saved = ( Boolean ) obj;
            // The toast tells whether the PNG was saved.
            Toast toast = Toast.makeText( StickerEraseActivity.this.getBaseContext(), saved ? "PNG Saved" : "Can't save PNG", Toast.LENGTH_LONG );
            toast.setGravity( Gravity.CENTER, 0, 0 );
            toast.show();
            // onPreExecute sets the flag so the window ignores touches while saving; it is cleared
            // here.
            StickerEraseActivity.this.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
        }

        @Override
        public final void onPreExecute() {
            // The flag is set on the UI thread before doInBackground starts.
            StickerEraseActivity.this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
        }
    }
}
