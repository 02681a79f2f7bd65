/*
 * Screen that shows a picture inside a content area, places a matching pair of overlay images
 * behind and in front of it, and sends the picture to a separate erase screen. onCreate builds two
 * item lists and wires the tabs, adapter, seek bars and sticker view. It then schedules
 * refreshBackground for when the image view has a size. refreshBackground scales the static
 * sourceBitmap to that view, shows it at the chosen opacity and starts a SegmentationTask. Picking
 * a list item loads an overlay pair from assets; bottom tabs either slide a panel into view or
 * open StickerEraseActivity, whose result comes back through a static field. Back presses close an
 * open panel before offering to leave, and SaveImageTask renders the content area to a bitmap and
 * saves it.
 */
package com.bc.removebackground.photolab.activity;

import app.ads2.AdsHelper;
import app.ui.NeonAlphaSeekListener;
import app.ui.NeonBackClick;
import app.ui.NeonBitmapCallback;
import app.ui.NeonLeaveClick;
import app.ui.NeonProgressTimer;
import app.ui.NeonSeekListener;
import app.ui.NeonShowRunnable;
import app.ui.NeonStickerDeleteClick;
import app.ui.NeonStickerListener;
import app.ui.NeonTabListener;
import app.ui.NeonViewHideListener;
import app.mask.SegmentationTask;
import app.utils.MediaUtils;
import app.utils.TripleExtraNavigator;
import adapter.EffectAdapter;
import callback.ItemSelectCallback;
import androidx.core.content.ContextCompat;
import touch.TouchToggleListener;
import editor.Sticker;
import utils.BitmapUtils;
import filter.OpacityUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import util.Logger;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photolab.custom.stickerView.StickerView;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

/**
 * Acts as its own item callback for EffectAdapter and as the click listener for the neon and shape
 * list tabs.
 */
public class NeonActivity
        extends AppCompatActivity
        implements ItemSelectCallback, View.OnClickListener {

    /**
     * Set to this in onCreate and used as the context for the adapter and for asset loading.
     */
    public NeonActivity selfActivity;
    /**
     * Starts as sourceBitmap in onCreate; refreshBackground replaces it with a copy scaled to
     * mainImageView, and the delayed first refresh runs only while it is non-null.
     */
    public Bitmap processedBitmap;
    /**
     * Handed to StickerEraseActivity when the erase tab is chosen, and replaced by the erase
     * result in onActivityResult.
     */
    public Bitmap eraserBitmap;
    public ImageView frontImageView;
    public RelativeLayout contentRootView;
    public ImageView backgroundInputView;
    public ImageView backImageView;
    public ImageView mainImageView;

    /**
     * Static, so it is shared by every instance; read in onCreate and on each refreshBackground,
     * which does nothing while it is null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static field read back in onActivityResult after the erase screen returns; it is applied
     * only when non-null.
     */
    public static Bitmap eraserResultBitmap;

    public TextView neonTab;
    public TextView shapeTab;

    public StickerView stickerView;
    public Sticker selectedSticker;
    public EffectAdapter effectAdapter;
    public LinearLayout effectLayout;
    public TabLayout tabLayout;
    public LinearLayout backgroundBlurLayout;

    public RecyclerView recyclerView;
    public SeekBar backgroundOpacitySeekBar;

    public Animation slideAnimation;

    public int progressTicks = 0;
    /**
     * Cleared by the delayed runnable in onCreate, so that path calls refreshBackground at most
     * once per instance.
     */
    public boolean needsRefresh = true;
    /**
     * Number of b_ entries added after "none"; 57 gives neonItems 58 entries, b_1 to b_57.
     */
    public int backgroundCount = 57;

    /**
     * Number of shape_ entries; 35 gives shapeItems 36 entries, including "none".
     */
    public int shapeCount = 35;
    public ArrayList<String> neonItems = new ArrayList<>();
    public ArrayList<String> shapeItems = new ArrayList<>();

    /**
     * Yes finishes the activity and closes the dialog, and No only closes it. The dialog is
     * cancelable, so back or an outside tap also dismisses it, and the dismiss listener does
     * nothing.
     */
    public final void showLeaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView yesButton = (TextView) dialog.findViewById(R.id.btn_yes);
        TextView noButton  = (TextView) dialog.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new DismissButtonListener(dialog));

        dialog.setOnDismissListener(new EmptyDismissListener());
        dialog.show();
    }

    /**
     * Both tabs are first reset to the unselected look. Then 1 highlights the neon tab and 2 the
     * shape tab; any other value leaves both unselected.
     */
    public final void updateTabStyles(int activeIndex) {
        neonTab.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_unselected));
        neonTab.setTextColor(ContextCompat.getColor(this, R.color.white));

        shapeTab.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_unselected));
        shapeTab.setTextColor(ContextCompat.getColor(this, R.color.white));

        if (activeIndex == 1) {
            neonTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            neonTab.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_selected));
        } else if (activeIndex == 2) {
            shapeTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            shapeTab.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_selected));
        }
    }

    /**
     * fromPanel is made visible and slides up while toPanel slides down. slideAnimation always
     * holds the latest slide-down, replaced on each call.
     */
    public final void animatePanelSwitch(ViewGroup fromPanel, ViewGroup toPanel) {
        fromPanel.setVisibility(View.VISIBLE);
        fromPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));

        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        toPanel.startAnimation(slideAnimation);

        slideAnimation.setAnimationListener(new NeonViewHideListener(toPanel));
    }

    @Override
    public final void onItemSelected(int index) {
        if (index != 0) {
            Bitmap bmBack = BitmapUtils.loadFromAssets(selfActivity,
                    "spiral/back/" + effectAdapter.items.get(index) + "_back.png");
            Bitmap bmFront = BitmapUtils.loadFromAssets(selfActivity,
                    "spiral/front/" + effectAdapter.items.get(index) + "_front.png");
            backImageView.setImageBitmap(bmBack);
            frontImageView.setImageBitmap(bmFront);
        } else {
            // Resource id 0 sets no drawable, so both overlay views become empty.
            backImageView.setImageResource(0);
            frontImageView.setImageResource(0);
        }

        // A new TouchToggleListener replaces the previous one on each selection, including "none".
        backImageView.setOnTouchListener(new TouchToggleListener(this, Boolean.TRUE));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult");

        // 1024 is the request code used when opening the eraser screen
        if (resultCode == RESULT_OK && requestCode == 1024) {
            Logger.log("onActivityResult RESULT_OK");
            if (eraserResultBitmap != null) {
                Logger.log("onActivityResult RESULT_OK -> eraserResultBmp");
                eraserBitmap = eraserResultBitmap;
                mainImageView.setImageBitmap(eraserBitmap);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);
        if (effectLayout.getVisibility() == View.VISIBLE) {
            animatePanelSwitch(tabLayout, effectLayout);
        } else if (backgroundBlurLayout.getVisibility() == View.VISIBLE) {
            animatePanelSwitch(tabLayout, backgroundBlurLayout);
        } else {
            showLeaveDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.tvNeonList) {
            if (id == R.id.tvShapeList) {
                effectAdapter.setItems(shapeItems);
                updateTabStyles(2);
            }
        } else {
            effectAdapter.setItems(neonItems);
            updateTabStyles(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neon_tool);
        selfActivity = this;
        // Holds the unscaled bitmap until the first refresh scales it to the view.
        processedBitmap = sourceBitmap;

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.ll_ads);
        AdsHelper.showBanner(this, adContainer);

        // Refresh once, after the layout has been measured
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The post runs after the 1000 ms delay, on the view's queue, so mainImageView has
                // a width and height for scaling.
                mainImageView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The flag is cleared before the call, so a second run of this runnable
                        // does nothing.
                        if (needsRefresh && processedBitmap != null) {
                            needsRefresh = false;
                            refreshBackground(NeonActivity.this);
                        }
                    }
                });
            }
        }, 1000L);

        // "none" goes first in both lists so that index 0 always means no overlay.
        neonItems.add("none");
        shapeItems.add("none");

        // The loop is inclusive: with backgroundCount 57 it adds b_1 through b_57.
        for (int i = 1; i <= backgroundCount; i++) {
            neonItems.add("b_" + i);
        }
        for (int i = 1; i <= shapeCount; i++) {
            shapeItems.add("shape_" + i);
        }

        findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        contentRootView = (RelativeLayout) findViewById(R.id.mContentRootView);
        frontImageView = (ImageView) findViewById(R.id.setfront);
        backImageView = (ImageView) findViewById(R.id.setback);
        backgroundInputView = (ImageView) findViewById(R.id.imgBackgroundInput);

        backgroundInputView.setOnClickListener(new NeonStickerDeleteClick(this));

        mainImageView = (ImageView) findViewById(R.id.setimg);
        effectLayout = (LinearLayout) findViewById(R.id.linEffect);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // --- Tabs setup ---
        View effectTabView = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView effectTabText = effectTabView.findViewById(R.id.text);
        ImageView effectTabImage = effectTabView.findViewById(R.id.image);
        effectTabText.setText(getString(R.string.txt_effect));
        effectTabImage.setImageResource(R.drawable.ic_neon_effect_svg);
        // Tabs are added in the order effect, erase, background, which gives the positions 0, 1
        // and 2 that handleTabSelected switches on.
        TabLayout.Tab effectTab = tabLayout.newTab();
        effectTab.setCustomView(effectTabView);
        tabLayout.addTab(effectTab);

        View eraseTabView = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView eraseTabText = eraseTabView.findViewById(R.id.text);
        ImageView eraseTabImage = eraseTabView.findViewById(R.id.image);
        eraseTabText.setText(getString(R.string.txt_erase));
        eraseTabImage.setImageResource(R.drawable.ic_erase);
        TabLayout.Tab eraseTab = tabLayout.newTab();
        eraseTab.setCustomView(eraseTabView);
        tabLayout.addTab(eraseTab);

        View bgTabView = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView bgTabText = bgTabView.findViewById(R.id.text);
        ImageView bgTabImage = bgTabView.findViewById(R.id.image);
        bgTabText.setText(getString(R.string.txt_background));
        bgTabImage.setImageResource(R.drawable.ic_backchange);
        TabLayout.Tab bgTab = tabLayout.newTab();
        bgTab.setCustomView(bgTabView);
        tabLayout.addTab(bgTab);

        tabLayout.addOnTabSelectedListener(new NeonTabListener(this));
        // --- End tabs ---

        recyclerView = (RecyclerView) findViewById(R.id.recyclerNeonEffect);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        backgroundBlurLayout = (LinearLayout) findViewById(R.id.linBackgroundBlur);
        // The adapter reports selections back through onItemSelected on this activity.
        effectAdapter = new EffectAdapter(selfActivity);
        effectAdapter.callback = this;
        recyclerView.setAdapter(effectAdapter);
        // neonItems is already filled, so the adapter starts with the neon list.
        effectAdapter.setItems(neonItems);

        stickerView.setLocked(false);
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView.onStickerOperationListener = new NeonStickerListener(this);

        // Initially only the tab bar shows; the effect and background panels stay hidden until a
        // tab slides them in.
        tabLayout.setVisibility(View.VISIBLE);
        effectLayout.setVisibility(View.GONE);
        backgroundBlurLayout.setVisibility(View.GONE);

        findViewById(R.id.ivShowHomeOption).setOnClickListener(new NeonBackClick(this));

        neonTab = (TextView) findViewById(R.id.tvNeonList);
        shapeTab = (TextView) findViewById(R.id.tvShapeList);

        neonTab.setOnClickListener(this);
        shapeTab.setOnClickListener(this);
        // performClick runs onClick, which sets the neon list again and styles the neon tab as
        // selected. It relies on effectAdapter already existing.
        neonTab.performClick();

        backgroundInputView.setRotationY(0.0f);
        mainImageView.post(new NeonShowRunnable(this));

        SeekBar sbFrameOpacity = (SeekBar) findViewById(R.id.sbFrameOpacity);
        sbFrameOpacity.setOnSeekBarChangeListener(new NeonAlphaSeekListener(this));

        // refreshBackground reads this seek bar's progress, so it must be assigned before the
        // delayed refresh runs.
        backgroundOpacitySeekBar = (SeekBar) findViewById(R.id.sbBackgroundOpacity);
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new NeonSeekListener(this));

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.app_name));
        findViewById(R.id.iv_back).setOnClickListener(new NeonLeaveClick(this));
        findViewById(R.id.tv_applay).setOnClickListener(new ApplyClickListener(this));
    }

    /**
     * Draws contentRootView at its current size into an ARGB_8888 bitmap on the UI thread and saves
     * it in the background. The result is the saved path, or null when saving throws.
     */
    public final class SaveImageTask extends AsyncTask {
        /**
         * Filled in onPreExecute on the UI thread and read in doInBackground.
         */
        public Bitmap bitmap;

        @Override
        public final Object doInBackground(Object[] params) {
            String result = null;
            try {
                result = MediaUtils.saveWingBitmap(NeonActivity.this, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            String filePath = (String) result;
            super.onPostExecute(filePath);

            findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            stickerView.setLocked(false);

            if (filePath != null) {
                NeonActivity activity = NeonActivity.this;
                Logger.log("openShareActivity urlFile=> " + filePath);
                AdsHelper.showInterstitial(activity, true,
                        new TripleExtraNavigator(activity, EditPhotoActivity.class, filePath));
            } else {
                Toast.makeText(NeonActivity.this, "Can't save Photo", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);
            // The sticker view is locked while saving and unlocked again in onPostExecute.
            stickerView.setLocked(true);
            // The views are drawn here, on the UI thread, and only the bitmap is saved in the
            // background.
            contentRootView.setDrawingCacheEnabled(true);
            // The bitmap has the content view's current size; Bitmap.createBitmap throws if that
            // width or height is zero.
            bitmap = Bitmap.createBitmap(contentRootView.getWidth(),
                    contentRootView.getHeight(), Bitmap.Config.ARGB_8888);
            contentRootView.draw(new Canvas(bitmap));
            contentRootView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * This method works only while sourceBitmap is set. It scales the bitmap to mainImageView's
     * current size and sizes contentRootView to match. It then shows the result at the seek bar's
     * opacity and starts segmentation with a progress bar.
     */
    public static void refreshBackground(NeonActivity activity) {
        if (sourceBitmap != null) {
            // The scaled copy is taken from sourceBitmap, not from processedBitmap, so repeated
            // refreshes start from the unscaled source.
            activity.processedBitmap = BitmapUtils.scaleBitmap(sourceBitmap,
                    activity.mainImageView.getWidth(), activity.mainImageView.getHeight());

            // The content area takes the scaled bitmap's exact size, so the saved render in
            // SaveImageTask matches it.
            activity.contentRootView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            activity.processedBitmap.getWidth(),
                            activity.processedBitmap.getHeight()));

            if (activity.processedBitmap != null && activity.backgroundInputView != null) {
                int opacity = activity.backgroundOpacitySeekBar.getProgress();
                // Progress 0 is raised to 1, so OpacityUtils.apply always gets at least 1. For
                // example, a seek bar at 0 is applied as 1.
                if (opacity == 0) opacity = 1;
                activity.backgroundInputView.setImageBitmap(
                        OpacityUtils.apply(activity.processedBitmap, opacity));
            }

            // The progress bar is shown before segmentation starts and is passed to both the timer
            // and the task.
            ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.crop_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            new NeonProgressTimer(activity, progressBar).start();
            // NeonBitmapCallback receives the segmentation result for this activity.
            new SegmentationTask(new NeonBitmapCallback(activity), activity, progressBar)
                    .execute(new Void[0]);
        }
    }

    /**
     * Positions follow the tab order from onCreate. 0 slides in the effect panel, 2 slides in the
     * background panel, and 1 opens the erase screen.
     */
    public static void handleTabSelected(NeonActivity activity, TabLayout.Tab tab) {
        int position = tab.getPosition();

        if (position == 0) {
            activity.findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            activity.animatePanelSwitch(activity.effectLayout, activity.tabLayout);
        } else if (position == 1) {
            // The bitmap is passed through a static field on StickerEraseActivity, and the request
            // code 1024 is the one onActivityResult checks for.
            StickerEraseActivity.sourceBitmap = activity.eraserBitmap;
            Intent eraseIntent = new Intent(activity, StickerEraseActivity.class);
            eraseIntent.putExtra("openFrom", "openFromNeon");
            activity.startActivityForResult(eraseIntent, 1024);
        } else if (position == 2) {
            activity.findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            activity.animatePanelSwitch(activity.backgroundBlurLayout, activity.tabLayout);
        }
    }
}
