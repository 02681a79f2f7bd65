/*
 * Runs the wings screen from a photo that its caller places in the static sourceBitmap before the
 * activity starts. onCreate builds the tab bar, the wing list and the seek bars. Wing picks come
 * back through onItemSelected, and tab picks go through handleTabSelected. The Erase tab passes a
 * bitmap to StickerEraseActivity through a static field and reads the result back through
 * eraserResultBitmap in onActivityResult. refreshBackground sizes the content to mainImageView and
 * starts segmentation, and SaveImageTask takes a snapshot of contentRootView and hands the saved
 * path to the editor.
 */
package com.bc.removebackground.photolab.activity;

import app.ads2.AdsHelper;
import app.ui.WingsAlphaSeekListener;
import app.ui.WingsBackClick;
import app.ui.WingsBitmapCallback;
import app.ui.WingsProgressTimer;
import app.ui.WingsSeekListener;
import app.ui.WingsShowRunnable;
import app.ui.WingsStickerDeleteClick;
import app.ui.WingsTabListener;
import app.ui.WingsViewHideListener;
import app.mask.SegmentationTask;
import app.utils.MediaUtils;
import app.utils.TripleExtraNavigator;
import adapter.EffectAdapter;
import callback.ItemSelectCallback;
import touch.TouchToggleListener;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photolab.custom.stickerView.StickerView;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

/**
 * The wings screen, NeonActivity's sibling: the cropped photo (sourceBitmap) is cut out by
 * segmentation and wing frames from assets spiral/back and spiral/front go behind and in front of
 * the subject. Apply saves the composed view under dataUser/PhotoLab/Wing and opens the editor.
 */
public class WingsActivity extends AppCompatActivity implements ItemSelectCallback {

    /**
     * Always this activity, set in onCreate, for listeners and static helpers that need it.
     */
    public WingsActivity selfActivity;
    /**
     * Starts as the same object as sourceBitmap and is replaced by refreshBackground with a copy
     * scaled to mainImageView's current size.
     */
    public Bitmap processedBitmap;
    /**
     * The bitmap sent to the erase screen on the Erase tab, replaced by that screen's result in
     * onActivityResult.
     */
    public Bitmap eraserBitmap;
    public ImageView frontImageView;
    public RelativeLayout contentRootView;
    public ImageView backgroundInputView;
    public ImageView backImageView;
    public ImageView mainImageView;

    /**
     * Must be set before the activity starts, because onCreate reads it at once; refreshBackground
     * does nothing while it is null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Filled by the erase screen; read only after it returns RESULT_OK for request 1024, and a
     * null result leaves the current image in place.
     */
    public static Bitmap eraserResultBitmap;

    public StickerView stickerView;
    public EffectAdapter effectAdapter;
    public LinearLayout effectLayout;
    public TabLayout tabLayout;
    public LinearLayout backgroundBlurLayout;
    public RecyclerView recyclerView;
    public SeekBar backgroundOpacitySeekBar;

    public int progressTicks = 0;
    public boolean needsRefresh = true;
    /**
     * With 20, onCreate builds 21 entries: "none" at index 0, then wing_1 to wing_20.
     */
    public int wingCount = 20;
    public ArrayList<String> wingItems = new ArrayList<>();

    public final void showLeaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);
        // Full width, height from the content, and a transparent window background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes finishes the activity and then dismisses the dialog.
                finish();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DismissButtonListener(dialog));
        dialog.show();
    }

    /**
     * The first argument is made visible and slides up; the second slides down with
     * WingsViewHideListener attached. Callers pass the panel to show first and the one to leave
     * second.
     */
    public final void animatePanelSwitch(ViewGroup fromPanel, ViewGroup toPanel) {
        fromPanel.setVisibility(View.VISIBLE);
        fromPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        toPanel.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new WingsViewHideListener(toPanel));
    }

    @Override
    public final void onItemSelected(int index) {
        // Index 0 is the "none" entry and clears both layers. Any other index names both assets:
        // index 3 is "wing_3", which loads spiral/back/wing_3_back.png behind the subject and
        // spiral/front/wing_3_front.png in front of it.
        if (index != 0) {
            backImageView.setImageBitmap(BitmapUtils.loadFromAssets(selfActivity,
                    "spiral/back/" + effectAdapter.items.get(index) + "_back.png"));
            frontImageView.setImageBitmap(BitmapUtils.loadFromAssets(selfActivity,
                    "spiral/front/" + effectAdapter.items.get(index) + "_front.png"));
        } else {
            // Resource id 0 removes the current drawable.
            backImageView.setImageResource(0);
            frontImageView.setImageResource(0);
        }
        backImageView.setOnTouchListener(new TouchToggleListener(this, Boolean.TRUE));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code that handleTabSelected uses to open the erase screen; other
        // results, and a missing bitmap, leave the current image alone.
        if (resultCode == RESULT_OK && requestCode == 1024 && eraserResultBitmap != null) {
            eraserBitmap = eraserResultBitmap;
            mainImageView.setImageBitmap(eraserBitmap);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back hides the home option every time, before deciding what to close.
        findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);
        // Back closes an open panel first, sliding the tab bar back in; the leave dialog appears
        // only when both panels are hidden.
        if (effectLayout.getVisibility() == View.VISIBLE) {
            animatePanelSwitch(tabLayout, effectLayout);
        } else if (backgroundBlurLayout.getVisibility() == View.VISIBLE) {
            animatePanelSwitch(tabLayout, backgroundBlurLayout);
        } else {
            showLeaveDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wings_tool);
        selfActivity = this;
        // Shares the reference, so nothing here is copied until refreshBackground runs.
        processedBitmap = sourceBitmap;
        AdsHelper.showBanner(this, (RelativeLayout) findViewById(R.id.ll_ads));

        // The 1000 ms delay is followed by a post to mainImageView, so WingsShowRunnable runs on
        // that view's UI queue.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                mainImageView.post(new WingsShowRunnable(WingsActivity.this));
            }
        }, 1000L);

        // The order of this list sets the adapter indices that onItemSelected reads; "none" must
        // stay at index 0.
        wingItems.add("none");
        for (int i = 1; i <= wingCount; i++) {
            wingItems.add("wing_" + i);
        }

        findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        contentRootView = (RelativeLayout) findViewById(R.id.mContentRootView);
        frontImageView = (ImageView) findViewById(R.id.setfront);
        backImageView = (ImageView) findViewById(R.id.setback);
        backgroundInputView = (ImageView) findViewById(R.id.imgBackgroundInput);
        backgroundInputView.setOnClickListener(new WingsStickerDeleteClick(this));
        mainImageView = (ImageView) findViewById(R.id.setimg);
        effectLayout = (LinearLayout) findViewById(R.id.linEffect);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The tab order gives positions 0 Effect, 1 Erase and 2 Background, which
        // handleTabSelected depends on.
        addTab(R.string.txt_effect, R.drawable.ic_neon_effect_svg);
        addTab(R.string.txt_erase, R.drawable.ic_erase);
        addTab(R.string.txt_background, R.drawable.ic_backchange);
        tabLayout.addOnTabSelectedListener(new WingsTabListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerNeonEffect);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundBlurLayout = (LinearLayout) findViewById(R.id.linBackgroundBlur);
        effectAdapter = new EffectAdapter(selfActivity);
        // The adapter reports picks to onItemSelected through this callback.
        effectAdapter.callback = this;
        recyclerView.setAdapter(effectAdapter);
        effectAdapter.setItems(wingItems);

        stickerView.setLocked(false);
        stickerView.constrained = true;

        // Tabs shown and both panels hidden is the starting state that onBackPressed and
        // handleTabSelected work from.
        tabLayout.setVisibility(View.VISIBLE);
        effectLayout.setVisibility(View.GONE);
        backgroundBlurLayout.setVisibility(View.GONE);
        findViewById(R.id.ivShowHomeOption).setOnClickListener(new WingsBackClick(this));

        ((SeekBar) findViewById(R.id.sbFrameOpacity)).setOnSeekBarChangeListener(new WingsAlphaSeekListener(this));
        // Kept as a field because refreshBackground reads its progress.
        backgroundOpacitySeekBar = (SeekBar) findViewById(R.id.sbBackgroundOpacity);
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new WingsSeekListener(this));

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.app_name));
        findViewById(R.id.iv_back).setOnClickListener(new WingsBackClick(this));
        findViewById(R.id.tv_applay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task takes no parameters, and doInBackground ignores the array.
                new SaveImageTask().execute(new String[0]);
            }
        });
    }

    public final void addTab(int textId, int imageId) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied; the tab supplies its own.
        View tabView = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        ((TextView) tabView.findViewById(R.id.text)).setText(getString(textId));
        ((ImageView) tabView.findViewById(R.id.image)).setImageResource(imageId);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
    }

    /**
     * Draws contentRootView into a bitmap on the UI thread and saves it under dataUser/PhotoLab/Wing
     * in the background; the result is the saved path, or null.
     */
    public final class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * Drawn in onPreExecute on the UI thread, so doInBackground only writes an existing
         * bitmap.
         */
        public Bitmap bitmap;

        @Override
        public final String doInBackground(String... params) {
            try {
                // Any exception while saving becomes null, which onPostExecute reports with a
                // toast.
                return MediaUtils.saveWingBitmap(WingsActivity.this, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final void onPostExecute(String filePath) {
            // The home option and the sticker lock are restored whether or not the save worked.
            findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            stickerView.setLocked(false);
            if (filePath != null) {
                // On success the interstitial runs first, and the navigator opens
                // EditPhotoActivity with the saved path.
                AdsHelper.showInterstitial(WingsActivity.this, true,
                        new TripleExtraNavigator(WingsActivity.this, EditPhotoActivity.class, filePath));
            } else {
                Toast.makeText(WingsActivity.this, "Can't save Photo", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPreExecute() {
            findViewById(R.id.ivShowHomeOption).setVisibility(View.GONE);
            // The stickers stay locked from the snapshot until onPostExecute.
            stickerView.setLocked(true);
            // The snapshot takes contentRootView's size at this moment, so the view must already
            // be laid out with a nonzero width and height; Bitmap.createBitmap rejects zero.
            bitmap = Bitmap.createBitmap(contentRootView.getWidth(),
                    contentRootView.getHeight(), Bitmap.Config.ARGB_8888);
            contentRootView.draw(new Canvas(bitmap));
        }
    }

    /**
     * Runs in this order: scale the source, resize the content root to match, show the background
     * at the chosen opacity, then show the progress bar and start the timer and segmentation.
     * WingsBitmapCallback receives the segmentation result.
     */
    public static void refreshBackground(WingsActivity activity) {
        if (sourceBitmap != null) {
            activity.processedBitmap = BitmapUtils.scaleBitmap(sourceBitmap,
                    activity.mainImageView.getWidth(), activity.mainImageView.getHeight());
            // The content root takes the scaled bitmap's exact size, so later snapshots in
            // SaveImageTask have the same dimensions.
            activity.contentRootView.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.processedBitmap.getWidth(), activity.processedBitmap.getHeight()));
            // A progress of 0 is sent as 1; any other value passes unchanged, so 0 gives 1 and 40
            // gives 40.
            int opacity = activity.backgroundOpacitySeekBar.getProgress();
            activity.backgroundInputView.setImageBitmap(
                    OpacityUtils.apply(activity.processedBitmap, opacity == 0 ? 1 : opacity));
            ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.crop_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            new WingsProgressTimer(activity, progressBar).start();
            new SegmentationTask(new WingsBitmapCallback(activity), activity, progressBar)
                    .execute(new Void[0]);
        }
    }

    /**
     * Position 1 leaves this screen; positions 0 and 2 slide their panel up over the tab bar and
     * show the home option, which back and the home option later undo.
     */
    public static void handleTabSelected(WingsActivity activity, TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0) {
            activity.findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            activity.animatePanelSwitch(activity.effectLayout, activity.tabLayout);
        } else if (position == 1) {
            // The bitmap goes to the erase screen through its static field. The "openFromWings"
            // extra and request code 1024 match the check in onActivityResult.
            StickerEraseActivity.sourceBitmap = activity.eraserBitmap;
            Intent eraseIntent = new Intent(activity, StickerEraseActivity.class);
            eraseIntent.putExtra("openFrom", "openFromWings");
            activity.startActivityForResult(eraseIntent, 1024);
        } else if (position == 2) {
            activity.findViewById(R.id.ivShowHomeOption).setVisibility(View.VISIBLE);
            activity.animatePanelSwitch(activity.backgroundBlurLayout, activity.tabLayout);
        }
    }
}
