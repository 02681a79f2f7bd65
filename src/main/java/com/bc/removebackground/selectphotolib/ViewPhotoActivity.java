/*
 * Full-size preview of one saved photo, opened with its path and list position as intent extras.
 * The position indexes the shared MainMyProjectActivity.photoItems list, which also feeds a
 * horizontal thumbnail strip when it holds more than one entry. Crop and share act on photoFile,
 * which deleteItem and the crop callback point at the photo shown next. Delete removes the file
 * from disk and its entry from the list. Other buttons hand this activity to listener classes for
 * full screen, erasing, background removal and editing.
 */
package com.bc.removebackground.selectphotolib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import util.Logger;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.misalia.ai.photoeaser.MainMyProjectActivity;
import com.misalia.ai.photoeaser.R;

import java.io.File;

import selectmedia.adapters.SelectedPhotosAdapter;
import app.ads2.AdsHelper;
import ui.ScreenUtils;
import crop.CropDialog;
import app.selectphoto.listeners.BackPressListener;
import app.selectphoto.listeners.EditPhotoOpener;
import app.selectphoto.listeners.PhotoItemListener;
import app.selectphoto.listeners.RemoveBackgroundOpener;
import app.selectphoto.listeners.StickerEraseOpener;
import app.selectphoto.listeners.ToggleListener;
import app.utils.MediaUtils;
import app.utils.ResultCallback;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView infoText;
    public LinearLayout bottomPanel;
    /**
     * File of the photo shown; crop decodes it and share sends it. Stays null if onCreate got no
     * path.
     */
    public File photoFile;
    /**
     * Path of the photo shown, taken at first from the "data" intent extra.
     */
    public String filePath;
    /**
     * Index of the shown photo in MainMyProjectActivity.photoItems.
     */
    public int currentPosition = 0;
    public LinearLayout photoContainer;
    public ImageView photoViewer;
    /**
     * Created only when photoItems has more than one entry, so it may be null.
     */
    public SelectedPhotosAdapter photoListAdapter;


    public ImageView fullScreenButton;
    /**
     * Set by setFullScreen; true while the bottom panel is hidden.
     */
    public boolean fullScreen = false;
    public static final int DEFAULT_STATE = 0;

    /**
     * Full screen uses the whole screen height and hides the bottom panel. Leaving it restores
     * normalHeight and shows the panel.
     */
    public static void setFullScreen(ViewPhotoActivity photoViewerActivity, boolean enabled) {
        // The ScreenUtils heights come from ScreenUtils.setup in onCreate, so this must run after
        // that call.
        photoViewerActivity.fullScreen = enabled;
        if (enabled) {
            photoViewerActivity.fullScreenButton.setImageResource(R.drawable.icon_full_screen_close);
            photoViewerActivity.bottomPanel.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight);
            layoutParams.gravity = Gravity.CENTER;
            photoViewerActivity.photoContainer.setLayoutParams(layoutParams);
            return;
        }
        photoViewerActivity.fullScreenButton.setImageResource(R.drawable.icon_full_screen_open);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.normalHeight);
        layoutParams2.gravity = Gravity.CENTER;
        photoViewerActivity.photoContainer.setLayoutParams(layoutParams2);
        photoViewerActivity.bottomPanel.setVisibility(View.VISIBLE);
    }

    public final void deleteItem(final int position) {
        Logger.log("deleteItem pos:" + position);
        // The file and the list entry are touched only if the user confirms; No just dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // position must be within the shared list; the file at that entry's path is
                // deleted before the entry is removed.
                if (MainMyProjectActivity.photoItems.size() > 0) {
                    File file = new File(MainMyProjectActivity.photoItems.get(position).path);
                    if (file.exists()) {
                        // The delete result is not checked, so the entry is removed from the list
                        // whether or not the file goes.
                        file.delete();
                    }
                    MainMyProjectActivity.photoItems.remove(position);
                    // The thumbnail list only exists when more than one photo was shown
                    if (ViewPhotoActivity.this.photoListAdapter != null) {
                        ViewPhotoActivity.this.photoListAdapter.notifyDataSetChanged();
                    }
                    if (MainMyProjectActivity.photoItems.size() < 1) {
                        // With the list empty the viewer hides and infoText, set in onCreate to
                        // "File Save: " plus the opening path, shows instead.
                        ViewPhotoActivity.this.photoViewer.setVisibility(View.INVISIBLE);
                        ViewPhotoActivity.this.infoText.setVisibility(View.VISIBLE);
                    } else {
                        // Removing an earlier photo, or the shown one when it was last, steps back
                        // one. For example, with 3 items showing index 2, deleting index 0 or 2
                        // leaves size 2 and currentPosition becomes 1. Otherwise the same index
                        // shows the same photo, or the one that moved into the deleted slot.
                        if (position < ViewPhotoActivity.this.currentPosition
                                || MainMyProjectActivity.photoItems.size() == ViewPhotoActivity.this.currentPosition) {
                            ViewPhotoActivity.this.currentPosition--;
                        }
                        // Share and crop act on the photo now shown.
                        ViewPhotoActivity.this.filePath = MainMyProjectActivity.photoItems.get(ViewPhotoActivity.this.currentPosition).path;
                        ViewPhotoActivity.this.photoFile = new File(ViewPhotoActivity.this.filePath);
                        ViewPhotoActivity.this.photoViewer.setVisibility(View.VISIBLE);
                        // fitCenter scales the image to fit inside the viewer without cropping it.
                        BaseRequestOptions<RequestOptions> options = new RequestOptions();
                        options.fitCenter();
                        Glide.with(ViewPhotoActivity.this).load(MainMyProjectActivity.photoItems.get(ViewPhotoActivity.this.currentPosition).path)
                                .apply(options).dontAnimate().into(ViewPhotoActivity.this.photoViewer);
                    }
                } else {
                    // An empty shared list leaves only the path from the intent: that file is
                    // deleted and the screen closes.
                    try {
                        File file2 = new File(ViewPhotoActivity.this.filePath);
                        if (file2.exists()) {
                            file2.delete();
                        }
                        ViewPhotoActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new CancelClickListener());
        builder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCropData:
                try {
                    // Decodes the full image into memory; a null photoFile throws here and ends in
                    // the error toast below.
                    Bitmap bitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
                    CropDialog.show(this, new CropDialog.OnCropListener() {
                        @Override
                        public final void onCropped(Bitmap bitmap) {

                            // Saving runs asynchronously and reports a null path on failure. On
                            // success, filePath and photoFile point at the cropped file, which is
                            // shown and used by later share and crop actions.
                            MediaUtils.saveCropBitmap(ViewPhotoActivity.this, bitmap, new ResultCallback() {
                                @Override
                                public void onResult(String filePath) {
                                    if (filePath != null) {
                                        Logger.log("save CropPhoto Save Done urlSave: " + filePath);
                                        ViewPhotoActivity.this.filePath = filePath;
                                        try {
                                            ViewPhotoActivity.this.photoFile = new File(ViewPhotoActivity.this.filePath);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        BaseRequestOptions<RequestOptions> options = new RequestOptions();
                                        options.fitCenter();
                                        Glide.with(ViewPhotoActivity.this)
                                                .load(ViewPhotoActivity.this.filePath).apply(options).dontAnimate()
                                                .into(ViewPhotoActivity.this.photoViewer);
                                    } else {
                                        Logger.log("save CropPhoto Error");
                                    }
                                }
                            });
                        }
                    }, bitmap);
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btnDelete:
                // Deletes the shown photo once the user confirms.
                deleteItem(this.currentPosition);
                return;
            case R.id.btnShareData:
                try {
                    // The authority must match a FileProvider declared in the manifest;
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths, which ends in the toast.
                    Uri uri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.photoFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both window calls must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_photo_viewer);
        // Fills the ScreenUtils heights used for the container, the strip and setFullScreen.
        ScreenUtils.setup(this);
        this.filePath = getIntent().getStringExtra("data");
        // The position arrives as a string extra; a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        this.currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
        Logger.log("positionSelected: " + this.currentPosition);
        try {
            // new File(null) throws NullPointerException, which is caught and leaves photoFile
            // null.
            this.photoFile = new File(this.filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fullScreenButton = findViewById(R.id.buttonFullScreen);
        this.infoText = findViewById(R.id.tv_info);
        this.infoText.setVisibility(View.GONE);
        this.bottomPanel = findViewById(R.id.viewSecond);
        this.photoContainer = findViewById(R.id.prlVideoView);
        // The container starts at half the screen height, e.g. 960 px on a 1920 px screen;
        // setFullScreen later switches it between screenHeight and normalHeight.
        this.photoContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight / 2));
        ((TextView) findViewById(R.id.titleBar)).setText(getString(R.string.preview));
        findViewById(R.id.btnBack).setOnClickListener(new BackPressListener(this));
        this.photoViewer = findViewById(R.id.photoViewer);
        StringBuilder sb = new StringBuilder();
        sb.append("File Save: ");
        sb.append(this.filePath);
        // This text stays hidden here and shows only once deleting empties the list.
        this.infoText.setText(sb.toString());
        this.fullScreenButton.setOnClickListener(new ToggleListener(this));
        findViewById(R.id.btnEraser).setOnClickListener(new StickerEraseOpener(this));
        findViewById(R.id.btnUseAIRemove).setOnClickListener(new RemoveBackgroundOpener(this));
        findViewById(R.id.btnUseNow).setOnClickListener(new EditPhotoOpener(this));
        // Without a path the viewer stays empty.
        if (this.filePath != null) {
            Glide.with(this).load(this.filePath).into(this.photoViewer);
        }
        findViewById(R.id.btnShareData).setOnClickListener(this);
        findViewById(R.id.btnCropData).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerPhoto);
        // The strip shows only with two or more photos, at one eighth of the screen height (240 px
        // on a 1920 px screen); otherwise its height is 0 and photoListAdapter stays null.
        if (MainMyProjectActivity.photoItems.size() > 1) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight / 8));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter wraps the shared list itself, so deleteItem's removals show after
            // notifyDataSetChanged.
            this.photoListAdapter = new SelectedPhotosAdapter(MainMyProjectActivity.photoItems, this, new PhotoItemListener(this));
            this.photoListAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(this.photoListAdapter);
            // Scrolls the strip so the thumbnail of the opened photo is in view.
            recyclerView.scrollToPosition(this.currentPosition);
        } else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        AdsHelper.showNative(this, findViewById(R.id.fl_adplaceholder), false, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home closes the preview through onBackPressed.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
