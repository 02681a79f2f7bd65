package com.bc.removebackground.photoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import util.Logger;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;
import com.bc.removebackground.photoeditor.photoeditor.PhotoEditorView;
import com.bc.removebackground.photoeditor.photoeditor.SaveSettings;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.bc.removebackground.photoeditor.view.StrokeTextView;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.ads2.AdsHelper;
import adapter.ColorAdapter;
import adapter.TabPagerAdapter;
import callbacks.ColorSelectListener;
import editor.EditActivityCallback;
import callbacks.FontSelectListener;
import callbacks.HighlightSelectListener;
import callbacks.ImageSelectListener;
import callbacks.ShadowSelectListener;
import callbacks.SpacingSelectListener;
import callbacks.StrokeSelectListener;
import dialog.ExitDialog;
import drawing.DrawListener;
import drawing.DrawView;
import drawing.EditorCallback;
import drawing.ViewType;
import files.FileUtils;
import imageloader.ImageLoader;
import editphoto.listeners.CallbackAdapter;
import editphoto.listeners.EditClickListener;
import editphoto.listeners.EditDismissListener;
import editphoto.listeners.EditorCallbackHolder;
import editphoto.listeners.ImageAlphaSeekListener;
import editphoto.listeners.RotationSeekListener;
import editphoto.listeners.TabSelectListener;
import model.ImageItem;
import editor.panel.BackgroundFragment;
import editor.panel.EmojiFragment;
import editor.panel.OverlayFragment;
import editor.panel.TextColorFragment;
import editor.panel.TextEditorDialog;
import panel.YourStickerFragment;
import app.sticker.StickerSheetEightDialog;
import app.sticker.StickerSheetFiveDialog;
import app.sticker.StickerSheetFourDialog;
import sticker.StickerSheetNineDialog;
import sticker.StickerSheetOneDialog;
import app.sticker.StickerSheetSevenDialog;
import app.sticker.StickerSheetSixDialog;
import sticker.StickerSheetTenDialog;
import app.sticker.StickerSheetThreeDialog;
import app.sticker.StickerSheetTwoDialog;
import ui.sticker.StickerTabFragment;
import app.textedit.FontListFragment;
import app.textedit.HighlightFragment;
import app.textedit.SpacingFragment;
import app.textedit.StrokeFragment;
import app.textedit.TextFormatFragment;
import tunes.TunesFragment;
import utils.AppStorage;
import utils.ViewUtils;

/**
 * Editor screen that every panel, sheet and dialog reports back to. PhotoEditor.callback is
 * pointed at this instance in onCreate, and the undo and redo branches cast that callback back to
 * EditPhotoActivity.
 */
public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener, EditorCallback, ColorSelectListener, FontSelectListener, StrokeSelectListener, ShadowSelectListener, EditActivityCallback, HighlightSelectListener, EmojiFragment.EmojiListener, YourStickerFragment.YourStickerListener, BackgroundFragment.BackgroundListener, StickerTabFragment.StickerTabListener, ImageSelectListener, SpacingSelectListener, TunesFragment.TunesListener, TextEditorDialog.TextEditorListener {
    public static Typeface typeface;
    public ImageView previewImage;
    public PhotoEditorView photoEditorView;
    public StickerSheetOneDialog firstToolFragment;
    public StickerSheetTwoDialog ninetyNineDialog;
    public StickerSheetThreeDialog thirdToolFragment;
    public StickerSheetFourDialog fourthToolFragment;
    public StickerSheetFiveDialog fifthToolFragment;
    public PhotoEditor photoEditor;
    public StickerSheetSixDialog sixthToolFragment;
    public StickerSheetSevenDialog seventhToolFragment;
    public StickerSheetEightDialog eighthToolFragment;
    public StickerSheetNineDialog ninthToolFragment;
    public StickerSheetTenDialog tenDialog;
    /**
     * Number of items currently on the canvas. Undo and redo reset it to
     * PhotoEditor.addedViews.size(), and every add path refuses new items once it reaches 15.
     */
    public int itemCount;
    public RecyclerView colorList;
    public Bitmap sourceBitmap;
    public RelativeLayout colorPhotoLayout;
    public RelativeLayout mainToolLayout;
    public RelativeLayout photoToolLayout;
    public RelativeLayout textToolLayout;
    public SeekBar rotateSeekBar;
    public SeekBar transparencySeekBar;
    public int textStyle;
    public TabLayout textTabLayout;
    public TabLayout imageTabLayout;
    public StrokeTextView strokeTextView;
    public ProgressBar loadingBar;
    public View placeholderView;
    public ViewPager imageToolsPager;
    public ViewPager textToolsPager;
    public RoundFrameLayout roundFrame;
    public RoundFrameLayout colorPickerButton;
    public int selectedColor;
    /**
     * Position of the Text tab, set to 5 in onCreate. resetToolState will not leave this tab
     * selected.
     */
    public int lastTabIndex = 0;
    public int toolIndex = 0;
    public int baseValue;
    public int editStage;
    public int innerStage;
    public int innerSubStage;
    public int tabState;
    public int currentTabIndex;
    public int pendingIndex;
    public Intent intent;
    public String alphaHex;
    public int textAlpha;
    public int defaultMode;
    public boolean fromExternal;

    /**
     * alphaHex holds the two hex alpha digits that setThemeColor puts in front of the colour.
     * textAlpha 255 means text starts fully opaque.
     */
    public EditPhotoActivity() {
        Color.parseColor("#000000");
        this.baseValue = 1;
        this.editStage = 0;
        this.innerStage = 0;
        this.innerSubStage = 0;
        this.tabState = 0;
        this.currentTabIndex = 0;
        this.pendingIndex = 1;
        this.intent = null;
        this.alphaHex = "66";
        this.textAlpha = 255;
        this.defaultMode = 1;
        this.fromExternal = false;
    }

    /**
     * Decodes the file and adds it as a canvas item while fewer than 15 items exist. A file that
     * cannot be decoded gives null, so nothing is added and no message is shown. At the cap only
     * the toast appears.
     */
    public final void addImageFromPath(String str) {
        Bitmap decodeFile = BitmapFactory.decodeFile(str);
        if (itemCount < 15) {
            if (decodeFile != null) {
                photoEditor.addImage(decodeFile);
            }
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the editor's source image instead of adding an item, so the 15-item cap does not
     * apply here. The decoded bitmap goes to ImageLoader as is, even when decoding returned null.
     */
    public final void showImageFromPath(String str) {
        Logger.log("Path Image: " + str);
        final Bitmap decodeFile = BitmapFactory.decodeFile(str);
        ImageLoader.load(this, new ImageLoader.ImageLoadCallback() {
            @Override
            public final void onLoaded(Bitmap bitmap) {
                EditPhotoActivity.this.photoEditorView.getSource().setImageBitmap(bitmap);
            }
        }, decodeFile);
    }

    /**
     * The shader is cleared first because a shader on the paint takes precedence over the plain
     * text colour. The alpha is applied after setTextColor because the new colour brings its own
     * alpha. That alpha is swapped for textAlpha.
     */
    public final void applyTextColor(int i) {
        this.strokeTextView.getPaint().setShader(null);
        this.strokeTextView.setTextColor(i);
        TextView textView = this.strokeTextView;
        textView.setTextColor(textView.getTextColors().withAlpha(this.textAlpha));
    }

    /**
     * The dialog reports the edited text back through this activity. EditDismissListener handles
     * its dismissal.
     */
    public final void showPathDialog(String str) {
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, str);
        textEditorDialog.setOnDismissListener(new EditDismissListener(this));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }

    public final void setThemeColor(int i) {
        this.selectedColor = i;
        // Masking with 0xFFFFFF drops the colour's own alpha, and %06X zero-pads to six digits.
        // Example: 0xFF0000FF becomes "0000FF", which with alphaHex "66" gives "#660000FF". The
        // result is always a valid #AARRGGBB string, and the alpha always comes from alphaHex.
        String format = String.format("%06X", new Object[]{Integer.valueOf(i & 16777215)});
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(this.alphaHex);
        sb.append(format);
        this.roundFrame.getDelegate().setBackgroundColor(Color.parseColor(sb.toString()));
    }

    /**
     * Fits the bitmap into a 300 px box and keeps its aspect ratio. A 1200x800 image becomes
     * 300x200 and a 600x900 image becomes 200x300. A square image takes the else branch and
     * becomes 300x300. Scaling is computed before the cap check.
     */
    public final void addScaledImageView(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i = 300;
        if (width > height) {
            height = (int) ((300.0f / ((float) width)) * ((float) height));
        } else {
            i = (int) (((float) width) * (300.0f / ((float) height)));
            height = 300;
        }
        if (this.itemCount < 15) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, i, height, false);
            this.photoEditor.addImage(scaledBitmap);
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collapses all tool panels and returns to the image tabs. If the Text tab was current, tab 0
     * is selected instead. requireNonNull throws if currentTabIndex is outside the seven image
     * tabs.
     */
    public final void resetToolState() {
        ViewUtils.resetView(this.mainToolLayout);
        this.colorPhotoLayout.setVisibility(View.GONE);
        this.textToolLayout.setVisibility(View.GONE);
        this.photoToolLayout.setVisibility(View.GONE);
        if (this.currentTabIndex == this.lastTabIndex) {
            this.currentTabIndex = 0;
        }
        TabLayout.Tab tab = this.imageTabLayout.getTabAt(this.currentTabIndex);
        Objects.requireNonNull(tab);
        tab.select();
        this.tabState = 0;
        this.editStage++;
        this.innerStage = 0;
        this.innerSubStage = 0;
    }

    /**
     * The values map to Gravity constants: 1 is LEFT (3), 2 is CENTER (17) and 3 is RIGHT (5). Any
     * other value leaves the text unchanged. Raw ints are used, hence the lint suppression.
     */
    @SuppressLint({"WrongConstant"})
    public final void setTextAlignment(int i) {
        if (i == 1) {
            this.strokeTextView.setGravity(3);
        } else if (i == 2) {
            this.strokeTextView.setGravity(17);
        } else if (i == 3) {
            this.strokeTextView.setGravity(5);
        }
    }

    /**
     * Cases 1 to 4 change the typeface style and record it in textStyle. Cases 5 and 6 only toggle
     * all caps and leave textStyle as it was. Other values do nothing.
     */
    @SuppressLint({"WrongConstant"})
    public final void setTextStyle(int i) {
        switch (i) {
            case 1:
                StrokeTextView strokeTextView = this.strokeTextView;
                strokeTextView.setTypeface(strokeTextView.getTypeface(), Typeface.BOLD_ITALIC);
                this.textStyle = i;
                break;
            case 2:
                StrokeTextView strokeTextView2 = this.strokeTextView;
                strokeTextView2.setTypeface(strokeTextView2.getTypeface(), Typeface.BOLD);
                this.textStyle = i;
                break;
            case 3:
                StrokeTextView strokeTextView3 = this.strokeTextView;
                strokeTextView3.setTypeface(strokeTextView3.getTypeface(), Typeface.ITALIC);
                this.textStyle = i;
                break;
            case 4:
                TextView textView = this.strokeTextView;
                // Typeface.create with NORMAL is used here because setTypeface(tf, NORMAL) would
                // keep any bold or italic already built into the current typeface.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                this.textStyle = i;
                break;
            case 5:
                this.strokeTextView.setAllCaps(true);
                break;
            case 6:
                this.strokeTextView.setAllCaps(false);
                break;
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        Logger.log("requestCode: " + i);
        // Request 1 adds the picked image as an item and request 2 replaces the background. -1 is
        // RESULT_OK, and any other result is ignored.
        if ((i == 1 || i == 2) && i2 == -1) {
            try {
                // The picked content is copied to a temp file with a millisecond-stamped name,
                // because both loaders decode from a file path. Missing data or a failed copy is
                // caught below and shown as a toast.
                File file = new File(AppStorage.tempDir, "temp_select_photo_" + System.currentTimeMillis() + ".png");
                // try-with-resources closes the input stream before the copy is decoded.
                try (InputStream openInputStream = getContentResolver().openInputStream(intent.getData())) {
                    FileUtils.copyToFile(file, openInputStream);
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = file.getAbsolutePath();
                imageItem.uri = Uri.fromFile(file);
                imageItem.selected = true;
                if (i == 1) {
                    addImageFromPath(imageItem.path);
                } else {
                    showImageFromPath(imageItem.path);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this, "Error: " + e2, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back never finishes the activity directly, since super is not called. The exit dialog
     * decides instead. ColorDrawable(0) makes the window background transparent, so only the
     * dialog's own layout shows.
     */
    @Override
    public final void onBackPressed() {
        ExitDialog settingsDialog = new ExitDialog(this);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        settingsDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the editor canvas takes the else branch at the bottom. Every other id is
        // dispatched by the switches.
        if (id != R.id.imgPhotoEditor) {
            switch (id) {
                case R.id.btnAddText_toolbar:
                    // Uses the same 15-item cap as images. New text starts in white with the
                    // doubleTap string as a placeholder.
                    if (this.itemCount < 15) {
                        PhotoEditor photoEditor2 = this.photoEditor;
                        String string = getString(R.string.doubleTap);
                        Resources resources = getResources();
                        photoEditor2.addText(resources.getColor(R.color.white), string);
                        return;
                    }
                    Toast.makeText(this, R.string.maxText, Toast.LENGTH_SHORT).show();
                    return;
                case R.id.btnBackPhoto:
                    ExitDialog settingsDialog = new ExitDialog(this);
                    settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // A failure to show the dialog is printed and otherwise ignored.
                    try {
                        settingsDialog.show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case R.id.btnBackTextTools:
                    // This only acts while editStage is 0. Incrementing it means repeated presses
                    // do nothing here.
                    if (this.editStage == 0) {
                        ViewUtils.resetView(this.mainToolLayout);
                        this.textToolLayout.setVisibility(View.GONE);
                        this.photoToolLayout.setVisibility(View.GONE);
                        TabLayout.Tab tab = this.imageTabLayout.getTabAt(0);
                        Objects.requireNonNull(tab);
                        tab.select();
                        this.tabState = 0;
                        this.editStage++;
                        this.innerStage = 0;
                        this.innerSubStage = 0;
                    }
                    return;
                default:
                    switch (id) {
                        case R.id.btnFinishPhoto:
                            this.loadingBar.setVisibility(View.VISIBLE);
                            File file = new File(AppStorage.rootDir + "/PhotoEditor");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The name is built from day, month and year, then hours, minutes and
                            // seconds. Two saves within the same second map to the same file.
                            // createNewFile then returns false, and the save still targets that
                            // path.
                            File file2 = new File(file.getPath() + File.separator + "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg");
                            try {
                                file2.createNewFile();
                                SaveSettings.Builder builder = new SaveSettings.Builder();
                                builder.transparent = true;
                                builder.highQuality = true;
                                // Saving runs with transparency and high quality, and the result
                                // arrives through EditorCallbackHolder.
                                this.photoEditor.saveImage(file2.getAbsolutePath(), new SaveSettings(builder), new EditorCallbackHolder(this));
                                return;
                            } catch (IOException e2) {
                                e2.printStackTrace();
                                this.loadingBar.setVisibility(View.GONE);
                                Toast.makeText(this, "Can't save file", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        case R.id.btnRedo:
                            PhotoEditor photoEditor3 = this.photoEditor;
                            Logger.log("redo");
                            // removedViews and addedViews are static stacks shared through
                            // PhotoEditor, and the newest entry is the last one. A DrawView on top
                            // redoes one stroke inside the drawing layer rather than re-adding a
                            // view.
                            if (PhotoEditor.removedViews.size() > 0) {
                                ArrayList arrayList = PhotoEditor.removedViews;
                                View view2 = (View) arrayList.get(arrayList.size() - 1);
                                if (view2 instanceof DrawView) {
                                    DrawView drawView = photoEditor3.drawView;
                                    if (drawView != null) {
                                        if (!drawView.redoStack.empty()) {
                                            drawView.undoStack.push(drawView.redoStack.pop());
                                            drawView.invalidate();
                                        }
                                        DrawListener drawListener = drawView.callback;
                                        if (drawListener != null) {
                                            ((PhotoEditor) drawListener).onRedo(drawView);
                                        }
                                        drawView.redoStack.empty();
                                    }
                                    return;
                                }
                                // Any other view is popped, put back in the container and pushed
                                // onto addedViews. itemCount is then resynced to the new size.
                                ArrayList arrayList2 = PhotoEditor.removedViews;
                                arrayList2.remove(arrayList2.size() - 1);
                                PhotoEditor.canvasView.addView(view2);
                                PhotoEditor.addedViews.add(view2);
                                Object tag = view2.getTag();
                                EditorCallback editorCallback = PhotoEditor.callback;
                                if (editorCallback != null && tag != null && tag instanceof ViewType) {
                                    ViewType viewType = (ViewType) tag;
                                    ((EditPhotoActivity) editorCallback).itemCount = PhotoEditor.addedViews.size();
                                }
                            }
                            PhotoEditor.removedViews.size();
                            return;
                        case R.id.btnUndo:
                            PhotoEditor photoEditor4 = this.photoEditor;
                            // Mirrors redo from the top of addedViews. A DrawView on top moves its
                            // last stroke onto the redo stack.
                            if (PhotoEditor.addedViews.size() > 0) {
                                ArrayList arrayList3 = PhotoEditor.addedViews;
                                View view3 = (View) arrayList3.get(arrayList3.size() - 1);
                                if (view3 instanceof DrawView) {
                                    DrawView drawView2 = photoEditor4.drawView;
                                    if (drawView2 != null) {
                                        if (!drawView2.undoStack.empty()) {
                                            drawView2.redoStack.push(drawView2.undoStack.pop());
                                            drawView2.invalidate();
                                        }
                                        if (drawView2.callback != null) {
                                            // With a draw callback set, the newest added view also
                                            // moves to removedViews. A DrawView stays in the
                                            // container because the drawing layer remains in
                                            // place.
                                            if (PhotoEditor.addedViews.size() > 0) {
                                                ArrayList arrayList4 = PhotoEditor.addedViews;
                                                View view4 = (View) arrayList4.remove(arrayList4.size() - 1);
                                                if (!(view4 instanceof DrawView)) {
                                                    PhotoEditor.canvasView.removeView(view4);
                                                }
                                                PhotoEditor.removedViews.add(view4);
                                            }
                                            EditorCallback editorCallback3 = PhotoEditor.callback;
                                            if (editorCallback3 != null) {
                                                ((EditPhotoActivity) editorCallback3).itemCount = PhotoEditor.addedViews.size();
                                                PhotoEditor.addedViews.size();
                                                ((EditPhotoActivity) PhotoEditor.callback).resetToolState();
                                            }
                                        }
                                        drawView2.undoStack.empty();
                                    }
                                    return;
                                }
                                // Any other view is taken off the container and pushed onto
                                // removedViews for redo. Tool panels reset only when the view
                                // carries a ViewType tag.
                                ArrayList arrayList5 = PhotoEditor.addedViews;
                                arrayList5.remove(arrayList5.size() - 1);
                                PhotoEditor.canvasView.removeView(view3);
                                PhotoEditor.removedViews.add(view3);
                                EditorCallback editorCallback2 = PhotoEditor.callback;
                                if (editorCallback2 != null) {
                                    ((EditPhotoActivity) editorCallback2).itemCount = PhotoEditor.addedViews.size();
                                    Object tag2 = view3.getTag();
                                    if (tag2 != null && tag2 instanceof ViewType) {
                                        ViewType viewType = (ViewType) tag2;
                                        PhotoEditor.addedViews.size();
                                        ((EditPhotoActivity) PhotoEditor.callback).resetToolState();
                                    }
                                }
                            }
                            PhotoEditor.addedViews.size();
                            return;
                        default:
                            return;
                    }
            }
        } else if (this.editStage == 0) {
            // A canvas tap deselects items and returns to the image tabs. Tab 0 is swapped for tab
            // 1, so the tap never lands on tab 0. This only happens while editStage is 0.
            PhotoEditor.clearSelection();
            ViewUtils.resetView(this.mainToolLayout);
            this.textToolLayout.setVisibility(View.GONE);
            this.photoToolLayout.setVisibility(View.GONE);
            if (this.currentTabIndex == 0) {
                this.currentTabIndex = 1;
            }
            TabLayout.Tab tab = this.imageTabLayout.getTabAt(this.currentTabIndex);
            Objects.requireNonNull(tab);
            tab.select();
            this.tabState = 0;
            this.editStage++;
            this.innerSubStage = 0;
            this.innerStage = 0;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit_photo);
        Logger.log("loadBannerAdmob Call");
        AdsHelper.showBanner(this, (RelativeLayout) findViewById(R.id.ll_ads));
        View btnUndo = (ImageView) findViewById(R.id.btnUndo);
        View btnBackPhoto = (ImageView) findViewById(R.id.btnBackPhoto);
        View btnRedo = (ImageView) findViewById(R.id.btnRedo);
        View btnFinishPhoto = (ImageView) findViewById(R.id.btnFinishPhoto);
        View btnBackTextTools = (ImageView) findViewById(R.id.btnBackTextTools);
        View btnAddText = (ImageView) findViewById(R.id.btnAddText_toolbar);
        this.textToolLayout = (RelativeLayout) findViewById(R.id.rl_text_tool);
        this.mainToolLayout = (RelativeLayout) findViewById(R.id.rl_main_tool);
        this.photoToolLayout = (RelativeLayout) findViewById(R.id.rl_photo_tool);
        this.colorPhotoLayout = (RelativeLayout) findViewById(R.id.rl_color_photo);
        this.loadingBar = (ProgressBar) findViewById(R.id.progress_circular_loading);
        this.loadingBar.setVisibility(View.GONE);
        this.photoEditorView = (PhotoEditorView) findViewById(R.id.imgPhotoEditor);
        this.textToolsPager = (ViewPager) findViewById(R.id.viewpagerTextTools);
        textTabLayout = (TabLayout) findViewById(R.id.tablayoutTextTools);
        this.imageToolsPager = (ViewPager) findViewById(R.id.viewpagerImageTools);
        imageTabLayout = (TabLayout) findViewById(R.id.tablayoutImageTools);
        // Each sticker sheet gets its back reference to this activity before it can be shown.
        this.firstToolFragment = new StickerSheetOneDialog();
        this.firstToolFragment.editActivity = this;
        this.ninetyNineDialog = new StickerSheetTwoDialog();
        this.ninetyNineDialog.editActivity = this;
        this.thirdToolFragment = new StickerSheetThreeDialog();
        this.thirdToolFragment.editActivity = this;
        this.fourthToolFragment = new StickerSheetFourDialog();
        this.fourthToolFragment.editActivity = this;
        this.fifthToolFragment = new StickerSheetFiveDialog();
        this.fifthToolFragment.editActivity = this;
        this.sixthToolFragment = new StickerSheetSixDialog();
        this.sixthToolFragment.editActivity = this;
        this.seventhToolFragment = new StickerSheetSevenDialog();
        this.seventhToolFragment.editActivity = this;
        this.eighthToolFragment = new StickerSheetEightDialog();
        this.eighthToolFragment.editActivity = this;
        this.ninthToolFragment = new StickerSheetNineDialog();
        this.ninthToolFragment.editActivity = this;
        this.tenDialog = new StickerSheetTenDialog();
        this.tenDialog.editActivity = this;
        btnBackPhoto.setOnClickListener(this);
        btnBackTextTools.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnFinishPhoto.setOnClickListener(this);
        this.photoEditorView.setOnClickListener(this);
        btnAddText.setOnClickListener(this);
        this.colorList = (RecyclerView) findViewById(R.id.recycler_color_photo);
        this.transparencySeekBar = (SeekBar) findViewById(R.id.seekbar_photo_transparency);
        this.rotateSeekBar = (SeekBar) findViewById(R.id.seekbar_rotate);
        this.colorPickerButton = (RoundFrameLayout) findViewById(R.id.btn_picker_color_photo);
        this.colorList.setHasFixedSize(true);
        this.colorList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, new CallbackAdapter(this));
        this.colorList.setAdapter(colorAdapter);
        this.colorPickerButton.setOnClickListener(new EditClickListener(this, 0));
        // Transparency runs from 0 to 255 and starts at fully opaque.
        this.transparencySeekBar.setMax(255);
        this.transparencySeekBar.setProgress(255);
        this.transparencySeekBar.setOnSeekBarChangeListener(new ImageAlphaSeekListener(this));
        // Rotation runs from 0 to 360 and starts unrotated.
        this.rotateSeekBar.setMax(360);
        this.rotateSeekBar.setProgress(0);
        this.rotateSeekBar.setOnSeekBarChangeListener(new RotationSeekListener(this));
        // The typeface is static, so every instance shares the last one loaded. createFromAsset
        // throws if the font asset is missing.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/san_regular.ttf");
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, this.photoEditorView);
        builder.enableGestures = true;
        builder.typeface = typeface;
        this.photoEditor = new PhotoEditor(builder);
        // The undo and redo code relies on this assignment when it casts PhotoEditor.callback back
        // to EditPhotoActivity.
        PhotoEditor.callback = this;
        this.intent = getIntent();
        ViewPager viewPager = this.textToolsPager;
        TabPagerAdapter textToolsAdapter = new TabPagerAdapter(getSupportFragmentManager());
        FontListFragment fontListFragment = new FontListFragment();
        fontListFragment.editor = this;
        textToolsAdapter.addFragment(fontListFragment, "Font");
        TextFormatFragment textFormatFragment = new TextFormatFragment();
        textToolsAdapter.addFragment(textFormatFragment, "Format");
        textFormatFragment.editor = this;
        TextColorFragment textColorFragment = new TextColorFragment();
        textToolsAdapter.addFragment(textColorFragment, "Color");
        textColorFragment.editor = this;
        StrokeFragment strokeFragment = new StrokeFragment();
        textToolsAdapter.addFragment(strokeFragment, "Stroke");
        strokeFragment.editor = this;
        HighlightFragment highlightFragment = new HighlightFragment();
        textToolsAdapter.addFragment(highlightFragment, "Highlight");
        highlightFragment.editor = this;
        SpacingFragment spacingFragment = new SpacingFragment();
        textToolsAdapter.addFragment(spacingFragment, "Spacing");
        spacingFragment.editor = this;
        viewPager.setAdapter(textToolsAdapter);
        // A limit of 6 with six text pages keeps every page alive, so no fragment is recreated and
        // none loses its editor reference.
        viewPager.setOffscreenPageLimit(6);
        textTabLayout.setupWithViewPager(this.textToolsPager);
        ViewPager viewPager2 = this.imageToolsPager;
        TabPagerAdapter imageToolsAdapter = new TabPagerAdapter(getSupportFragmentManager());
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        imageToolsAdapter.addFragment(backgroundFragment, "Background");
        backgroundFragment.listener = this;
        YourStickerFragment yourStickerFragment = new YourStickerFragment();
        imageToolsAdapter.addFragment(yourStickerFragment, "YourSticker");
        yourStickerFragment.listener = this;
        StickerTabFragment stickerTabFragment = new StickerTabFragment();
        imageToolsAdapter.addFragment(stickerTabFragment, "Sticker");
        stickerTabFragment.listener = this;
        OverlayFragment overlayFragment = new OverlayFragment();
        imageToolsAdapter.addFragment(overlayFragment, "Overlays");
        overlayFragment.editor = this;
        EmojiFragment emojiFragment = new EmojiFragment();
        imageToolsAdapter.addFragment(emojiFragment, "Emoji");
        emojiFragment.listener = this;
        // A plain Fragment fills the Text position so the tab positions line up with the custom
        // views below. Its index 5 is the value stored in lastTabIndex.
        imageToolsAdapter.addFragment(new Fragment(), "Text");
        TunesFragment tunesFragment = new TunesFragment();
        imageToolsAdapter.addFragment(tunesFragment, "Tunes");
        tunesFragment.listener = this;
        viewPager2.setAdapter(imageToolsAdapter);
        imageTabLayout.setupWithViewPager(this.imageToolsPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Custom tab views are set only after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter. getTabAt returns null for an index past the adapter's page count.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout.findViewById(R.id.titleTab)).setText("Font");
        ((ImageView) relativeLayout.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        textTabLayout.getTabAt(0).setCustomView(relativeLayout);
        RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout2.findViewById(R.id.titleTab)).setText("Format");
        ((ImageView) relativeLayout2.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        textTabLayout.getTabAt(1).setCustomView(relativeLayout2);
        RelativeLayout relativeLayout3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout3.findViewById(R.id.titleTab)).setText("Color");
        ((ImageView) relativeLayout3.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color);
        textTabLayout.getTabAt(2).setCustomView(relativeLayout3);
        RelativeLayout relativeLayout4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout4.findViewById(R.id.titleTab)).setText("Stroke");
        ((ImageView) relativeLayout4.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight);
        textTabLayout.getTabAt(3).setCustomView(relativeLayout4);
        RelativeLayout relativeLayout5 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout5.findViewById(R.id.titleTab)).setText("Highlight");
        ((ImageView) relativeLayout5.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow);
        textTabLayout.getTabAt(4).setCustomView(relativeLayout5);
        RelativeLayout relativeLayout6 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) relativeLayout6.findViewById(R.id.titleTab)).setText("Spacing");
        ((ImageView) relativeLayout6.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing);
        textTabLayout.getTabAt(5).setCustomView(relativeLayout6);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView) linearLayout.findViewById(com.karumi.dexter.R.id.title)).setText("IMG BG");
        ((ImageView) linearLayout.findViewById(R.id.thumb)).setImageResource(R.drawable.icon_background);
        imageTabLayout.getTabAt(0).setCustomView(linearLayout);
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView = (TextView) linearLayout2.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView2 = (ImageView) linearLayout2.findViewById(R.id.thumb);
        textView.setText("You");
        imageView2.setImageResource(R.drawable.icon_you);
        imageTabLayout.getTabAt(1).setCustomView(linearLayout2);
        LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView2 = (TextView) linearLayout3.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView3 = (ImageView) linearLayout3.findViewById(R.id.thumb);
        textView2.setText("Sticker");
        imageView3.setImageResource(R.drawable.ic_add_sticker);
        imageTabLayout.getTabAt(2).setCustomView(linearLayout3);
        LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView3 = (TextView) linearLayout4.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView4 = (ImageView) linearLayout4.findViewById(R.id.thumb);
        textView3.setText("Overlays");
        imageView4.setImageResource(R.drawable.ic_overplay);
        imageTabLayout.getTabAt(3).setCustomView(linearLayout4);
        LinearLayout linearLayout5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView4 = (TextView) linearLayout5.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView5 = (ImageView) linearLayout5.findViewById(R.id.thumb);
        textView4.setText("Emoji");
        imageView5.setImageResource(R.drawable.ic_emoji);
        imageTabLayout.getTabAt(4).setCustomView(linearLayout5);
        LinearLayout linearLayout6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView5 = (TextView) linearLayout6.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView6 = (ImageView) linearLayout6.findViewById(R.id.thumb);
        textView5.setText("Text");
        imageView6.setImageResource(R.drawable.ic_add_text);
        this.lastTabIndex = 5;
        imageTabLayout.getTabAt(5).setCustomView(linearLayout6);
        LinearLayout linearLayout7 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView6 = (TextView) linearLayout7.findViewById(com.karumi.dexter.R.id.title);
        ImageView imageView7 = (ImageView) linearLayout7.findViewById(R.id.thumb);
        textView6.setText("Tune");
        imageView7.setImageResource(R.drawable.ic_tune);
        imageTabLayout.getTabAt(6).setCustomView(linearLayout7);
        // 0 is TabLayout.MODE_SCROLLABLE, which lets the seven image tabs scroll instead of
        // squeezing.
        imageTabLayout.setTabMode(0);
        imageTabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        String str = null;
        // The urlFile extra is optional, and any failure reading it leaves str null, so nothing is
        // loaded.
        try {
            str = this.intent.getStringExtra("urlFile");
        } catch (Exception unused) {
        }
        if (str != null) {
            // When the from extra is present, the image becomes the background and the Sticker tab
            // opens. Otherwise the image is added as a canvas item.
            if (this.intent.getStringExtra("from") != null) {
                this.fromExternal = true;
                showImageFromPath(str);
            } else {
                addImageFromPath(str);
            }
        }
        // Index 2 is the Sticker tab, and selecting it runs after the tab listener is attached.
        if (this.fromExternal) {
            imageTabLayout.getTabAt(2).select();
        }
    }
}
