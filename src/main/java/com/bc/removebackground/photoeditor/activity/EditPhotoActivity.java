/*
 * Runs a photo editing screen in which pictures, text and stickers are laid onto a PhotoEditorView
 * through a PhotoEditor, and text and image tools sit in two tabbed pagers below it. onCreate
 * binds the views, gives each tool fragment and sticker sheet a reference back to this activity,
 * and builds the PhotoEditor before reading the launching intent, so an image passed in can be
 * added straight away. Pictures arrive from that intent or from onActivityResult and are decoded
 * from a file path, then either added as a movable item or set as the canvas source. Undo and redo
 * move views between the static PhotoEditor lists addedViews and removedViews and copy the new
 * list size into itemCount, which caps new items at 15. Several paths hide the tool panels,
 * reselect an image tab and bump the editStage counters in the same way.
 */
package com.bc.removebackground.photoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Date;
import java.util.Objects;

import app.ads2.AdsHelper;
import adapter.ColorAdapter;
import adapter.TabPagerAdapter;
import callbacks.TextColorListener;
import editor.EditActivityCallback;
import callbacks.FontSelectListener;
import callbacks.HighlightSelectListener;
import callbacks.ImageSelectListener;
import callbacks.TextFormatListener;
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

public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener, EditorCallback, TextColorListener, FontSelectListener, StrokeSelectListener, TextFormatListener, EditActivityCallback, HighlightSelectListener, EmojiFragment.EmojiListener, YourStickerFragment.YourStickerListener, BackgroundFragment.BackgroundListener, StickerTabFragment.StickerTabListener, ImageSelectListener, SpacingSelectListener, TunesFragment.TunesListener, TextEditorDialog.TextEditorListener {
    /**
     * Static, so every instance shares it; it is loaded from a font asset in onCreate and handed
     * to the PhotoEditor builder.
     */
    public static Typeface typeface;
    public ImageView selectedImageView;
    public PhotoEditorView photoEditorView;
    public StickerSheetOneDialog firstToolFragment;
    public StickerSheetTwoDialog secondToolFragment;
    public StickerSheetThreeDialog thirdToolFragment;
    public StickerSheetFourDialog fourthToolFragment;
    public StickerSheetFiveDialog fifthToolFragment;
    public PhotoEditor photoEditor;
    public StickerSheetSixDialog sixthToolFragment;
    public StickerSheetSevenDialog seventhToolFragment;
    public StickerSheetEightDialog eighthToolFragment;
    public StickerSheetNineDialog ninthToolFragment;
    public StickerSheetTenDialog tenthToolFragment;
    /**
     * Number of items on the canvas, checked against the cap of 15 before an image or text is
     * added; undo and redo overwrite it with the size of PhotoEditor.addedViews.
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
    public View selectedItemView;
    public ViewPager imageToolsPager;
    public ViewPager textToolsPager;
    public RoundFrameLayout roundFrame;
    public RoundFrameLayout colorPickerButton;
    /**
     * Last colour passed to setHighlightColor, stored with its original alpha even though only the
     * RGB part is painted.
     */
    public int selectedColor;
    /**
     * Position of the placeholder Text tab in imageTabLayout; onCreate sets it to 5, and
     * resetToolState moves away from this tab when resetting.
     */
    public int textTabIndex = 0;
    public int toolIndex = 0;
    public int baseValue;
    /**
     * Counter raised by one on each tool reset; the back-text-tools button and canvas taps only
     * act while it is 0.
     */
    public int editStage;
    public int innerStage;
    public int innerSubStage;
    /**
     * Set back to 0 by each reset path together with innerStage and innerSubStage.
     */
    public int tabState;
    /**
     * Image tab to reselect on a reset; resetToolState maps the Text tab to 0 and a canvas tap
     * maps 0 to 1.
     */
    public int currentTabIndex;
    public int pendingIndex;
    public Intent intent;
    public String alphaHex;
    /**
     * Alpha, 0 to 255, that applyTextColor puts back onto each new text colour.
     */
    public int textAlpha;
    public int defaultMode;
    /**
     * True only when the launching intent carried both urlFile and a from extra; onCreate then
     * selects the Sticker tab.
     */
    public boolean fromExternal;

    /**
     * alphaHex holds the two hex alpha digits that setHighlightColor puts in front of the colour.
     * textAlpha 255 means text starts fully opaque.
     */
    public EditPhotoActivity() {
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
     * Decodes the file at full size and adds it as a canvas item while itemCount is below 15. A
     * file that cannot be decoded gives a null bitmap and is skipped with no message. At the cap a
     * toast is shown, even if decoding failed.
     */
    public final void addImageFromPath(String path) {
        // Decoding happens before the cap check, so the file is read even when the item is then
        // refused.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (itemCount < 15) {
            if (bitmap != null) {
                photoEditor.addImage(bitmap);
            }
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the canvas source picture rather than adding an item, so it does not check or
     * change itemCount. The decoded bitmap goes through ImageLoader, and the bitmap given back to
     * the callback is the one set on the source view.
     */
    public final void showImageFromPath(String path) {
        Logger.log("Path Image: " + path);
        final Bitmap decoded = BitmapFactory.decodeFile(path);
        ImageLoader.load(this, new ImageLoader.ImageLoadCallback() {
            @Override
            public final void onLoaded(Bitmap bitmap) {
                EditPhotoActivity.this.photoEditorView.getSource().setImageBitmap(bitmap);
            }
        }, decoded);
    }

    /**
     * The shader is cleared first so a plain colour is drawn and not any shader set on the paint
     * before.
     */
    public final void applyTextColor(int color) {
        this.strokeTextView.getPaint().setShader(null);
        this.strokeTextView.setTextColor(color);
        // setTextColor(int) replaces the alpha along with the colour, so the stored textAlpha is
        // put back afterwards; with textAlpha 128, opaque red 0xFFFF0000 ends up as 0x80FF0000.
        this.strokeTextView.setTextColor(this.strokeTextView.getTextColors().withAlpha(this.textAlpha));
    }

    /**
     * The dialog reports edits through its listener field, which is this activity, and its
     * dismissal goes to EditDismissListener.
     */
    public final void showTextEditorDialog(String text) {
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, text);
        textEditorDialog.setOnDismissListener(new EditDismissListener(this));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }

    /**
     * The & 16777215 mask (0xFFFFFF) drops the incoming alpha and keeps six RGB hex digits, and
     * alphaHex is put in front to form #AARRGGBB. For example 0xFF3366CC becomes "3366CC" and then
     * "#663366CC", so the frame is filled at alpha 0x66, which is 102 of 255.
     */
    public final void setHighlightColor(int color) {
        this.selectedColor = color;
        String format = String.format("%06X", new Object[]{Integer.valueOf(color & 16777215)});
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(this.alphaHex);
        sb.append(format);
        this.roundFrame.getDelegate().setBackgroundColor(Color.parseColor(sb.toString()));
    }

    /**
     * Scales the bitmap so its longer side is 300 px and keeps its aspect ratio, then adds it
     * while itemCount is below 15. A 1200x800 image becomes 300x200, and a 600x900 one becomes
     * 200x300. A square image takes the second branch and becomes 300x300. Images smaller than 300
     * px are enlarged.
     */
    public final void addScaledImageView(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledWidth = 300;
        if (width > height) {
            height = (int) ((300.0f / ((float) width)) * ((float) height));
        } else {
            scaledWidth = (int) (((float) width) * (300.0f / ((float) height)));
            height = 300;
        }
        if (this.itemCount < 15) {
            // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, false);
            this.photoEditor.addImage(scaledBitmap);
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the UI back to the main toolbar. All three tool panels are hidden and an image tab is
     * reselected. editStage goes up by one, and the other stage counters go back to 0. The undo
     * paths call it through PhotoEditor.callback.
     */
    public final void resetToolState() {
        ViewUtils.resetView(this.mainToolLayout);
        this.colorPhotoLayout.setVisibility(View.GONE);
        this.textToolLayout.setVisibility(View.GONE);
        this.photoToolLayout.setVisibility(View.GONE);
        // The Text tab only holds an empty Fragment, so a reset that would land on it goes to tab
        // 0 instead.
        if (this.currentTabIndex == this.textTabIndex) {
            this.currentTabIndex = 0;
        }
        TabLayout.Tab tab = this.imageTabLayout.getTabAt(this.currentTabIndex);
        // Throws NullPointerException if currentTabIndex is outside the seven image tabs.
        Objects.requireNonNull(tab);
        tab.select();
        this.tabState = 0;
        this.editStage++;
        this.innerStage = 0;
        this.innerSubStage = 0;
    }

    /**
     * The values map to Gravity constants: 1 is LEFT, 2 is CENTER and 3 is RIGHT. Any
     * other value leaves the text unchanged.
     */
    public final void setTextAlignment(int alignment) {
        if (alignment == 1) {
            this.strokeTextView.setGravity(Gravity.LEFT);
        } else if (alignment == 2) {
            this.strokeTextView.setGravity(Gravity.CENTER);
        } else if (alignment == 3) {
            this.strokeTextView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Styles 1 to 4 replace the bold and italic state and are recorded in textStyle, while 5 and 6
     * only switch all caps on or off, so caps combine with whatever style is set; any other value
     * does nothing.
     */
    @SuppressLint({"WrongConstant"})
    public final void setTextStyle(int style) {
        switch (style) {
            case 1:
                this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD_ITALIC);
                this.textStyle = style;
                break;
            case 2:
                this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD);
                this.textStyle = style;
                break;
            case 3:
                this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.ITALIC);
                this.textStyle = style;
                break;
            case 4:
                // Typeface.create with NORMAL clears bold and italic from the current family
                // instead of adding a style to it.
                this.strokeTextView.setTypeface(Typeface.create(this.strokeTextView.getTypeface(), Typeface.NORMAL));
                this.textStyle = style;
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
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode: " + requestCode);
        // Request 1 adds the picked image as an item and request 2 replaces the background. Any
        // result other than RESULT_OK is ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            try {
                // The millisecond timestamp in the name gives each picked photo its own temp file,
                // so later picks do not overwrite earlier ones.
                File file = new File(AppStorage.tempDir, "temp_select_photo_" + System.currentTimeMillis() + ".png");
                // try-with-resources closes the stream even when the copy throws. A null data
                // intent or a null URI makes this throw, and the outer catch handles it.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    FileUtils.copyToFile(file, inputStream);
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = file.getAbsolutePath();
                imageItem.uri = Uri.fromFile(file);
                imageItem.selected = true;
                // Only the path of the copied file is used from here on, so the decode reads the
                // local copy and not the content URI.
                if (requestCode == 1) {
                    addImageFromPath(imageItem.path);
                } else {
                    showImageFromPath(imageItem.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back never finishes the activity directly, since super is not called. The exit dialog
     * decides instead. A transparent window background lets only the
     * dialog's own layout show.
     */
    @Override
    public final void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The canvas itself is handled in the final else branch, and every other id goes through
        // the switch. Ids not listed fall into the inner default and do nothing.
        int id = view.getId();
        if (id != R.id.imgPhotoEditor) {
            switch (id) {
                case R.id.btnAddText_toolbar:
                    // Text uses the same 15-item cap as images, and new text starts white with the
                    // double-tap prompt string.
                    if (this.itemCount < 15) {
                        this.photoEditor.addText(getResources().getColor(R.color.white), getString(R.string.doubleTap));
                        return;
                    }
                    Toast.makeText(this, R.string.maxText, Toast.LENGTH_SHORT).show();
                    return;
                case R.id.btnBackPhoto:
                    // Same exit dialog as onBackPressed, except here a failure to show it is
                    // caught and only logged.
                    ExitDialog exitDialog = new ExitDialog(this);
                    exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        exitDialog.show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case R.id.btnBackTextTools:
                    // Acts only while editStage is 0. Unlike resetToolState, it always goes back
                    // to tab 0, does not touch the colour panel and does not clear the canvas
                    // selection.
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
                            // The spinner is shown before any file work, and on success this
                            // method does not hide it.
                            this.loadingBar.setVisibility(View.VISIBLE);
                            // Output goes to a PhotoEditor folder under AppStorage.rootDir, and
                            // parent folders are created as needed.
                            File folder = new File(AppStorage.rootDir + "/PhotoEditor");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            // The name is MI_ plus day, month, four-digit year, then 24-hour
                            // hours, minutes and seconds, so two saves within the same second
                            // share one name.
                            File saveFile = new File(folder.getPath() + File.separator + "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg");
                            try {
                                // Returns false without throwing when the file already exists. It
                                // throws IOException when it cannot create the file, for example
                                // if the folder is still missing, and the catch then hides the
                                // spinner and shows a toast.
                                saveFile.createNewFile();
                                SaveSettings.Builder builder = new SaveSettings.Builder();
                                builder.trimTransparentBorder = true;
                                builder.clearAfterSave = true;
                                // Saving trims the transparent border and clears the canvas, and
                                // the result arrives through EditorCallbackHolder.
                                this.photoEditor.saveImage(saveFile.getAbsolutePath(), new SaveSettings(builder), new EditorCallbackHolder(this));
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                this.loadingBar.setVisibility(View.GONE);
                                Toast.makeText(this, "Can't save file", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        // Redo looks at the newest entry in the static removedViews list, so views
                        // come back in the reverse order that undo removed them; an empty list
                        // does nothing.
                        case R.id.btnRedo:
                            Logger.log("redo");
                            if (PhotoEditor.removedViews.size() > 0) {
                                View redoView = PhotoEditor.removedViews.get(PhotoEditor.removedViews.size() - 1);
                                // A drawing layer is redone one stroke at a time inside the
                                // DrawView. One stroke moves from redoStack back to undoStack, and
                                // PhotoEditor.onRedo is told; this branch leaves removedViews as
                                // it is.
                                if (redoView instanceof DrawView) {
                                    DrawView drawView = this.photoEditor.drawView;
                                    if (drawView != null) {
                                        if (!drawView.redoStack.empty()) {
                                            drawView.undoStack.push(drawView.redoStack.pop());
                                            drawView.invalidate();
                                        }
                                        DrawListener drawListener = drawView.callback;
                                        if (drawListener != null) {
                                            ((PhotoEditor) drawListener).onRedo(drawView);
                                        }
                                    }
                                    return;
                                }
                                // Any other view is taken off removedViews, put back on the canvas
                                // and pushed onto addedViews, so a later undo can remove it again.
                                PhotoEditor.removedViews.remove(PhotoEditor.removedViews.size() - 1);
                                PhotoEditor.canvasView.addView(redoView);
                                PhotoEditor.addedViews.add(redoView);
                                Object tag = redoView.getTag();
                                EditorCallback editorCallback = PhotoEditor.callback;
                                // itemCount is re-synced only for views tagged with a ViewType.
                                // The cast holds because onCreate sets PhotoEditor.callback to
                                // this activity.
                                if (editorCallback != null && tag != null && tag instanceof ViewType) {
                                    ((EditPhotoActivity) editorCallback).itemCount = PhotoEditor.addedViews.size();
                                }
                            }
                            return;
                        case R.id.btnUndo:
                            // Undo works on the newest entry in addedViews; when the list is empty
                            // the button does nothing.
                            if (PhotoEditor.addedViews.size() > 0) {
                                View undoView = PhotoEditor.addedViews.get(PhotoEditor.addedViews.size() - 1);
                                // For a drawing layer, one stroke moves from undoStack to
                                // redoStack. If the DrawView has a callback, the newest entry in
                                // addedViews is also moved to removedViews. A DrawView entry stays
                                // attached to the canvas because it still draws its other strokes,
                                // while any other view is detached.
                                if (undoView instanceof DrawView) {
                                    DrawView drawView = this.photoEditor.drawView;
                                    if (drawView != null) {
                                        if (!drawView.undoStack.empty()) {
                                            drawView.redoStack.push(drawView.undoStack.pop());
                                            drawView.invalidate();
                                        }
                                        if (drawView.callback != null) {
                                            if (PhotoEditor.addedViews.size() > 0) {
                                                View removed = PhotoEditor.addedViews.remove(PhotoEditor.addedViews.size() - 1);
                                                if (!(removed instanceof DrawView)) {
                                                    PhotoEditor.canvasView.removeView(removed);
                                                }
                                                PhotoEditor.removedViews.add(removed);
                                            }
                                            EditorCallback editorCallback3 = PhotoEditor.callback;
                                            // After a drawing undo, itemCount follows the shorter
                                            // list and the tool panels reset whatever the view's
                                            // tag.
                                            if (editorCallback3 != null) {
                                                ((EditPhotoActivity) editorCallback3).itemCount = PhotoEditor.addedViews.size();
                                                ((EditPhotoActivity) PhotoEditor.callback).resetToolState();
                                            }
                                        }
                                    }
                                    return;
                                }
                                // A plain item is detached from the canvas and recorded in
                                // removedViews so redo can restore it.
                                PhotoEditor.addedViews.remove(PhotoEditor.addedViews.size() - 1);
                                PhotoEditor.canvasView.removeView(undoView);
                                PhotoEditor.removedViews.add(undoView);
                                EditorCallback editorCallback2 = PhotoEditor.callback;
                                // itemCount always follows the list size here, but the tool panels
                                // reset only when the removed view carried a ViewType tag.
                                if (editorCallback2 != null) {
                                    ((EditPhotoActivity) editorCallback2).itemCount = PhotoEditor.addedViews.size();
                                    Object tag2 = undoView.getTag();
                                    if (tag2 != null && tag2 instanceof ViewType) {
                                        ((EditPhotoActivity) PhotoEditor.callback).resetToolState();
                                    }
                                }
                            }
                            return;
                        default:
                            return;
                    }
            }
        } else if (this.editStage == 0) {
            PhotoEditor.clearSelection();
            ViewUtils.resetView(this.mainToolLayout);
            this.textToolLayout.setVisibility(View.GONE);
            this.photoToolLayout.setVisibility(View.GONE);
            // Tab 0 is swapped for tab 1, so a canvas tap never lands on the background tab; for
            // example index 0 becomes 1, while index 3 stays 3.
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
        // Order matters here. Views are found before listeners are attached, and the PhotoEditor
        // and its static callback are set up before the intent is read, because addImageFromPath
        // and showImageFromPath need photoEditor and photoEditorView.
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_photo);
        Logger.log("loadBannerAdmob Call");
        // The banner is placed into the ll_ads container of the layout.
        AdsHelper.showBanner(this, (RelativeLayout) findViewById(R.id.ll_ads));
        View btnUndo = findViewById(R.id.btnUndo);
        View btnBackPhoto = findViewById(R.id.btnBackPhoto);
        View btnRedo = findViewById(R.id.btnRedo);
        View btnFinishPhoto = findViewById(R.id.btnFinishPhoto);
        View btnBackTextTools = findViewById(R.id.btnBackTextTools);
        View btnAddText = findViewById(R.id.btnAddText_toolbar);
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
        // Ten sticker sheets are created at once, and each gets a reference back to this activity
        // through its editActivity field.
        this.firstToolFragment = new StickerSheetOneDialog();
        this.firstToolFragment.editActivity = this;
        this.secondToolFragment = new StickerSheetTwoDialog();
        this.secondToolFragment.editActivity = this;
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
        this.tenthToolFragment = new StickerSheetTenDialog();
        this.tenthToolFragment.editActivity = this;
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
        // The colour list scrolls horizontally, and picks come back through a CallbackAdapter
        // wrapped around this activity.
        this.colorList.setHasFixedSize(true);
        this.colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, new CallbackAdapter(this));
        this.colorList.setAdapter(colorAdapter);
        this.colorPickerButton.setOnClickListener(new EditClickListener(this, 0));
        // Transparency spans 0 to 255, the same range as a colour alpha channel, and starts at 255
        // so an image begins opaque.
        this.transparencySeekBar.setMax(255);
        this.transparencySeekBar.setProgress(255);
        this.transparencySeekBar.setOnSeekBarChangeListener(new ImageAlphaSeekListener(this));
        // Rotation spans 0 to 360 and starts at 0.
        this.rotateSeekBar.setMax(360);
        this.rotateSeekBar.setProgress(0);
        this.rotateSeekBar.setOnSeekBarChangeListener(new RotationSeekListener(this));
        typeface = Typeface.createFromAsset(getAssets(), "fonts/san_regular.ttf");
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, this.photoEditorView);
        builder.enableGestures = true;
        builder.typeface = typeface;
        this.photoEditor = new PhotoEditor(builder);
        // Stored statically so the undo and redo code can cast PhotoEditor.callback back to this
        // activity to update itemCount and reset the tools.
        PhotoEditor.callback = this;
        this.intent = getIntent();
        // Six text tool fragments are added in tab order: Font, Format, Color, Stroke, Highlight,
        // Spacing. Each editor field points back to this activity so the fragments can call the
        // text styling methods.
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
        this.textToolsPager.setAdapter(textToolsAdapter);
        // A limit of 6 covers all six text pages, so switching text tabs keeps every page attached
        // instead of recreating it.
        this.textToolsPager.setOffscreenPageLimit(6);
        textTabLayout.setupWithViewPager(this.textToolsPager);
        // Seven image tool pages, at positions 0 to 6: Background, YourSticker, Sticker, Overlays,
        // Emoji, Text and Tunes. Code elsewhere uses these indices directly, for example tab 2 for
        // stickers and textTabIndex 5.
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
        // views below. Its index 5 is the value stored in textTabIndex.
        imageToolsAdapter.addFragment(new Fragment(), "Text");
        TunesFragment tunesFragment = new TunesFragment();
        imageToolsAdapter.addFragment(tunesFragment, "Tunes");
        tunesFragment.listener = this;
        this.imageToolsPager.setAdapter(imageToolsAdapter);
        // setupWithViewPager builds one tab per adapter page, so getTabAt works only after this
        // call; the custom views set below then replace each tab's default title.
        imageTabLayout.setupWithViewPager(this.imageToolsPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent leaves layout params unresolved, and the tab takes the view
        // as its custom content.
        RelativeLayout fontTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2, null);
        ((TextView) fontTab.findViewById(R.id.titleTab)).setText("Font");
        ((ImageView) fontTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        textTabLayout.getTabAt(0).setCustomView(fontTab);
        RelativeLayout formatTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) formatTab.findViewById(R.id.titleTab)).setText("Format");
        ((ImageView) formatTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        textTabLayout.getTabAt(1).setCustomView(formatTab);
        RelativeLayout colorTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) colorTab.findViewById(R.id.titleTab)).setText("Color");
        ((ImageView) colorTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color);
        textTabLayout.getTabAt(2).setCustomView(colorTab);
        RelativeLayout strokeTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) strokeTab.findViewById(R.id.titleTab)).setText("Stroke");
        ((ImageView) strokeTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight);
        textTabLayout.getTabAt(3).setCustomView(strokeTab);
        RelativeLayout highlightTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) highlightTab.findViewById(R.id.titleTab)).setText("Highlight");
        ((ImageView) highlightTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow);
        textTabLayout.getTabAt(4).setCustomView(highlightTab);
        RelativeLayout spacingTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) spacingTab.findViewById(R.id.titleTab)).setText("Spacing");
        ((ImageView) spacingTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing);
        textTabLayout.getTabAt(5).setCustomView(spacingTab);
        // The image tab labels can differ from the adapter titles; for example position 0 shows
        // IMG BG and position 6 shows Tune.
        LinearLayout backgroundTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView) backgroundTab.findViewById(com.karumi.dexter.R.id.title)).setText("IMG BG");
        ((ImageView) backgroundTab.findViewById(R.id.thumb)).setImageResource(R.drawable.icon_background);
        imageTabLayout.getTabAt(0).setCustomView(backgroundTab);
        LinearLayout youTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView youTitle = (TextView) youTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView youIcon = (ImageView) youTab.findViewById(R.id.thumb);
        youTitle.setText("You");
        youIcon.setImageResource(R.drawable.icon_you);
        imageTabLayout.getTabAt(1).setCustomView(youTab);
        LinearLayout stickerTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView stickerTitle = (TextView) stickerTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView stickerIcon = (ImageView) stickerTab.findViewById(R.id.thumb);
        stickerTitle.setText("Sticker");
        stickerIcon.setImageResource(R.drawable.ic_add_sticker);
        imageTabLayout.getTabAt(2).setCustomView(stickerTab);
        LinearLayout overlaysTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView overlaysTitle = (TextView) overlaysTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView overlaysIcon = (ImageView) overlaysTab.findViewById(R.id.thumb);
        overlaysTitle.setText("Overlays");
        overlaysIcon.setImageResource(R.drawable.ic_overplay);
        imageTabLayout.getTabAt(3).setCustomView(overlaysTab);
        LinearLayout emojiTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView emojiTitle = (TextView) emojiTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView emojiIcon = (ImageView) emojiTab.findViewById(R.id.thumb);
        emojiTitle.setText("Emoji");
        emojiIcon.setImageResource(R.drawable.ic_emoji);
        imageTabLayout.getTabAt(4).setCustomView(emojiTab);
        LinearLayout textTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textTitle = (TextView) textTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView textIcon = (ImageView) textTab.findViewById(R.id.thumb);
        textTitle.setText("Text");
        textIcon.setImageResource(R.drawable.ic_add_text);
        // Stored to match the placeholder Text fragment at position 5 of imageToolsAdapter.
        this.textTabIndex = 5;
        imageTabLayout.getTabAt(5).setCustomView(textTab);
        LinearLayout tuneTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tuneTitle = (TextView) tuneTab.findViewById(com.karumi.dexter.R.id.title);
        ImageView tuneIcon = (ImageView) tuneTab.findViewById(R.id.thumb);
        tuneTitle.setText("Tune");
        tuneIcon.setImageResource(R.drawable.ic_tune);
        imageTabLayout.getTabAt(6).setCustomView(tuneTab);
        // MODE_SCROLLABLE lets the seven image tabs scroll instead of squeezing.
        imageTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // TabSelectListener receives this activity and handles taps on the image tabs.
        imageTabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        String path = null;
        // The urlFile extra is optional, and any failure reading it leaves path null, so nothing is
        // loaded.
        try {
            path = this.intent.getStringExtra("urlFile");
        } catch (Exception unused) {
        }
        // With a from extra the image becomes the canvas source and fromExternal is set; without
        // one it is added as a capped item.
        if (path != null) {
            if (this.intent.getStringExtra("from") != null) {
                this.fromExternal = true;
                showImageFromPath(path);
            } else {
                addImageFromPath(path);
            }
        }
        // An image opened with a from extra starts on tab 2, the Sticker tab.
        if (this.fromExternal) {
            imageTabLayout.getTabAt(2).select();
        }
    }
}
