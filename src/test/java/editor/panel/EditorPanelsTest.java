/*
 * Drives the photo editor screen end to end under Robolectric with native graphics. setUp writes
 * small solid-colour PNGs into the app's data folder, fills the static media and font lists the
 * editor reads, then builds EditPhotoActivity. Each test selects a text item or an image tab, taps
 * into that tab's fragment through the helpers, and checks the result on the activity's fields, on
 * PhotoEditor.addedViews or on drawn pixels. Order matters: layout gives the window a 1080 by 1920
 * size before any RecyclerView holder or touch coordinate is used, and idle drains the main looper
 * after each action so posted work has landed before an assert.
 */
package editor.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;
import com.misalia.ai.photoeaser.MyApplication;
import com.misalia.ai.photoeaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.data.MediaFiles;
import app.textedit.FontListFragment;
import app.textedit.HighlightFragment;
import app.textedit.SpacingFragment;
import app.textedit.StrokeFragment;
import app.textedit.TextFormatFragment;
import app.utils.MediaUtils;
import colorpicker.ColorPickerView;
import colors.ColorPoint;
import model.ImageItem;
import panel.YourStickerFragment;
import tunes.TunesFragment;
import ui.sticker.StickerCategory11Fragment;
import util.FontStore;

/**
 * The editor's tabs and sheets, in the editor opened as Home opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    /**
     * Built fresh in every setUp; all tests share the static lists filled there, so those are
     * emptied and refilled each time.
     */
    private EditPhotoActivity activity;
    /**
     * The application's data directory; every fixture file is written under it.
     */
    private File data;

    @Before
    public void setUp() throws IOException {
        data = MyApplication.instance2.getDataDirectory();
        // What the splash copies from the assets: the sticker category folders and the fonts.
        File source = new File(data, "datasource");
        // Sixteen categories, 0 to 15, each holding one 40 px sticker whose hue is i times 20
        // degrees; category 1, for instance, is hue 20. The overlay test reads these hues back to
        // tell which category a sheet showed.
        for (int i = 0; i < 16; i++) {
            png(new File(source, String.format("category_%02d/sticker_%02d_1.png", i, i)), Color.HSVToColor(new float[]{i * 20, 1, 1}));
        }
        // These lists are static and outlive a single test in one process, so they are emptied
        // before collectImageFiles scans the folder again.
        MediaFiles.paths.clear();
        MediaFiles.categories.clear();
        MediaUtils.collectImageFiles(source);
        File fonts = new File(data, "resource/fonts");
        fonts.mkdirs();
        // A relative path into the app's own assets, so the tests must run with the module root as
        // working directory.
        File font = new File("src/main/assets/resource/fonts/font_serif.ttf");
        Files.copy(font.toPath(), new File(fonts, "font_serif.ttf").toPath());
        // FontStore lists the folder once per process, maybe for an earlier test's editor: keep
        // the files it listed in place.
        if (FontStore.fonts.isEmpty()) {
            // Only when nothing is listed yet; the path then matches the copy made just above.
            FontStore.fonts.add(new File(fonts, "font_serif.ttf").getAbsolutePath());
        }
        // A listed path may point into an earlier test's data folder, so a missing file is
        // recreated there from the asset font.
        for (String path : FontStore.fonts) {
            if (!new File(path).exists()) {
                new File(path).getParentFile().mkdirs();
                Files.copy(font.toPath(), new File(path).toPath());
            }
        }
        // What Home lists: the "add" entry first, then a cut-out or a background.
        MediaUtils.images.clear();
        MediaUtils.backgroundImages.clear();
        // Index 0 is the add entry in both lists; the You tab and the background tab each show it
        // first and open the picker from it.
        MediaUtils.images.add(item(png(new File(data, "resource/icon_add_item.png"), Color.GRAY)));
        MediaUtils.images.add(item(png(new File(data, "dataUser/removebackground/ImageEraser/cut.png"), Color.RED)));
        MediaUtils.backgroundImages.add(MediaUtils.images.get(0));
        MediaUtils.backgroundImages.add(item(png(new File(data, "background/bg.png"), Color.BLUE)));
        // setup runs create, start and resume; the idle after it lets work posted during them
        // finish before any test starts.
        activity = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class).putExtra("key", "value")).setup().get();
        idle();
    }

    @Test
    public void textToolsChangeTheSelectedText() {
        // Adds a text item and selects it, which makes activity.strokeTextView the view every text
        // tool edits.
        selectNewText();
        TextView text = activity.strokeTextView;
        Typeface before = text.getTypeface();
        assertTrue(FontStore.fonts.get(0).endsWith(".ttf"));
        // Tapping the first font must swap the typeface object; the assert before it checks that
        // the list holds a font file.
        click(fragment(FontListFragment.class).fontList, 0);
        assertNotSame(before, text.getTypeface());

        TextFormatFragment format = fragment(TextFormatFragment.class);
        format.textSizeBar.setProgress(30);
        // The size bar works in sp: progress 30 becomes 30 times scaledDensity pixels.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        // Bold by a tap, so the button must take touches.
        touch(format.boldButton, MotionEvent.ACTION_DOWN, 5, 5);
        touch(format.boldButton, MotionEvent.ACTION_UP, 5, 5);
        idle();
        // Italic is added on top of the bold set by the tap, so the style must become BOLD_ITALIC
        // rather than ITALIC alone.
        format.italicButton.setChecked(true);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        format.alignRightButton.performClick();
        // Masking with 7 keeps only the horizontal gravity bits; 5 is Gravity.RIGHT.
        assertEquals(5, text.getGravity() & 7);

        // Positions index the colour lists: text entry 2 is expected to be #F44336, stroke entry 5
        // #3F51B5, highlight entry 9 #4CAF50.
        click(recycler(fragment(TextColorFragment.class), R.id.recycler_color_text), 2);
        assertEquals(Color.parseColor("#F44336"), text.getCurrentTextColor());

        StrokeFragment stroke = fragment(StrokeFragment.class);
        click(recycler(stroke, R.id.recycler_color_stroke), 5);
        // Width is progress divided by ten: 50 gives 5.
        seek(stroke, R.id.sb_stroke_width, 50);
        assertEquals(Color.parseColor("#3F51B5"), activity.strokeTextView.strokeColor);
        assertEquals(5f, activity.strokeTextView.strokeWidth, 0f);

        HighlightFragment highlight = fragment(HighlightFragment.class);
        click(recycler(highlight, R.id.recycler_color_highlight), 9);
        // The tapped highlight colour arrives with alpha 0x66; the transparency bar then sets
        // alpha straight from its progress, so 10 gives 0x0A with the same RGB.
        assertEquals(Color.parseColor("#664CAF50"), activity.roundFrame.getDelegate().backgroundColor);
        seek(highlight, R.id.sbTranparencyHighlight, 10);
        assertEquals(Color.parseColor("#0A4CAF50"), activity.roundFrame.getDelegate().backgroundColor);

        // Letter spacing is progress over 20: 30 gives 1.5 em.
        seek(fragment(SpacingFragment.class), R.id.sbLetterSpacing, 30);
        assertEquals(1.5f, text.getLetterSpacing(), 0.001f);
    }

    @Test
    public void aligningRightLeavesTheTextStyleAlone() {
        selectNewText();
        // Only gravity may change; the style stays NORMAL because no style button was touched.
        fragment(TextFormatFragment.class).alignRightButton.performClick();
        assertEquals(5, activity.strokeTextView.getGravity() & 7);
        assertEquals(Typeface.NORMAL, activity.strokeTextView.getTypeface().getStyle());
    }

    @Test
    public void textTabsAreLabelledAfterTheirPages() {
        // Tab order is fixed: each label's index is the index of the page it names.
        String[] labels = {"Font", "Format", "Color", "Stroke", "Highlight", "Spacing"};
        for (int i = 0; i < labels.length; i++) {
            View tab = activity.textTabLayout.getTabAt(i).getCustomView();
            assertEquals(labels[i], ((TextView) tab.findViewById(R.id.titleTab)).getText().toString());
        }
    }

    @Test
    public void colourPickerHandsThePickedColourToItsOpener() {
        selectNewText();
        TextColorFragment color = fragment(TextColorFragment.class);
        // Opens the picker dialog; drawing the picker at 300 by 300 fills renderer.points with
        // on-screen positions, which the touch below needs.
        color.colorPicker.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = dialog.findViewById(R.id.color_picker_view);
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 300);
        picker.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // Takes the third point from the end, then touches one pixel right of it, shifted by the
        // view's drawing offset, so the hit lands on that point.
        ColorPoint point = (ColorPoint) picker.renderer.points.get(picker.renderer.points.size() - 3);
        touch(picker, MotionEvent.ACTION_DOWN, point.x + picker.offsetX + 1, point.y + picker.offsetY);
        touch(picker, MotionEvent.ACTION_UP, point.x + picker.offsetX + 1, point.y + picker.offsetY);
        // A pick applies at once to both the text and the swatch, and the dialog stays open.
        assertEquals(point.getColor(), activity.strokeTextView.getCurrentTextColor());
        assertEquals(point.getColor(), color.colorPicker.getDelegate().backgroundColor);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void imageBackgroundTabReplacesTheBackgroundAndItsFirstEntryPicksOne() throws IOException {
        selectTab(0);
        RecyclerView grid = recycler(fragment(BackgroundFragment.class), R.id.recyclerBg);
        // Entry 1 is bg.png, a solid blue image, so its middle pixel shows whether the background
        // changed.
        click(grid, 1);
        idle();
        assertEquals(Color.BLUE, backgroundPixel());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // With storage granted, Dexter reports at once and the picker opens.
        click(grid, 0);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The background picker uses request code 2 and the You tab's picker 1, so this result is
        // routed to the background.
        assertEquals(2, pick.requestCode);
        File picked = png(new File(data, "picked.png"), Color.GREEN);
        // Returns a green PNG by file URI as the picked image; the new background must show it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertEquals(Color.GREEN, backgroundPixel());
    }

    @Test
    public void youTabAddsACutOutAndItsAddEntryOpensThePicker() {
        selectTab(1);
        // addedViews is static and keeps items from earlier tests, so counts are compared to the
        // size before the tap, never to zero.
        int before = PhotoEditor.addedViews.size();
        RecyclerView grid = recycler(fragment(YourStickerFragment.class), R.id.recyclerBg);
        // Two entries: the add entry and the cut-out from MediaUtils.images.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid, 1);
        idle();
        assertEquals(before + 1, PhotoEditor.addedViews.size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(grid, 0);
        idle();
        // Entry 0 launches the picker with request code 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void stickerTabAddsTheTappedStickerToTheCanvas() {
        selectTab(2);
        StickerCategory11Fragment page = fragment(StickerCategory11Fragment.class);
        // One item, matching the single sticker written per category in setUp.
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        int before = PhotoEditor.addedViews.size();
        // Lays out so the first view holder exists before its sticker view is clicked.
        layout();
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSticker).performClick();
        idle();
        assertEquals(before + 1, PhotoEditor.addedViews.size());
        // Adding a sticker must not start another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachOverlayButtonOpensItsSheetAndATapAddsTheImageAndClosesIt() {
        selectTab(3);
        Fragment overlays = fragment(OverlayFragment.class);
        int[] buttons = {R.id.ic_christmas, R.id.ic_food, R.id.ic_love, R.id.ic_motivation, R.id.ic_phrases,
                R.id.ic_sayings, R.id.ic_summer, R.id.ic_travel, R.id.ic_winter};
        // Sheets are listed in the same order as the buttons, so button i must show sheet i.
        androidx.fragment.app.DialogFragment[] sheets = {activity.firstToolFragment, activity.secondToolFragment, activity.thirdToolFragment,
                activity.fourthToolFragment, activity.fifthToolFragment, activity.sixthToolFragment,
                activity.seventhToolFragment, activity.eighthToolFragment, activity.ninthToolFragment};
        for (int i = 0; i < buttons.length; i++) {
            overlays.getView().findViewById(buttons[i]).performClick();
            idle();
            assertTrue("sheet " + (i + 1), sheets[i].isAdded());
            RecyclerView grid = sheets[i].getDialog().findViewById(R.id.rvEmoji);
            // A sheet has its own window, so its decor view is measured and laid out separately
            // before its grid has holders.
            sheets[i].getDialog().getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            sheets[i].getDialog().getWindow().getDecorView().layout(0, 0, 600, 900);
            int before = PhotoEditor.addedViews.size();
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            assertEquals("sheet " + (i + 1), before + 1, PhotoEditor.addedViews.size());
            // One tap both adds the image and dismisses the sheet.
            assertFalse("sheet " + (i + 1), sheets[i].isAdded());
            // The added image is the category's sticker scaled into the 300 px box.
            View added = PhotoEditor.addedViews.get(PhotoEditor.addedViews.size() - 1);
            Bitmap bitmap = ((BitmapDrawable) ((android.widget.ImageView) added.findViewById(R.id.imgPhotoEditorImage)).getDrawable()).getBitmap();
            assertEquals(300, bitmap.getWidth());
            // Button i shows category i + 1: the first button expects hue 20, the ninth hue 180.
            // The 40 px sticker is scaled up to 300 px, so pixel 150,150 still carries its solid
            // colour.
            assertEquals(Color.HSVToColor(new float[]{(i + 1) * 20, 1, 1}), bitmap.getPixel(150, 150));
        }
    }

    @Test
    public void emojiTabAddsTheTappedEmojiAsAnItem() {
        selectTab(4);
        RecyclerView grid = recycler(fragment(EmojiFragment.class), R.id.recyclerEmoji);
        assertEquals(396, grid.getAdapter().getItemCount());
        int before = PhotoEditor.addedViews.size();
        click(grid, 0);
        idle();
        assertEquals(before + 1, PhotoEditor.addedViews.size());
        View added = PhotoEditor.addedViews.get(PhotoEditor.addedViews.size() - 1);
        // Emoji are added as text items: the new item's text view holds the tapped entry's
        // characters, built here from code point 0x1F600.
        assertEquals(new String(Character.toChars(0x1F600)), ((TextView) added.findViewById(R.id.tvPhotoEditorText)).getText().toString());
    }

    @Test
    public void emojiTabRefusesTheSixteenthItem() {
        selectTab(4);
        RecyclerView grid = recycler(fragment(EmojiFragment.class), R.id.recyclerEmoji);
        // A count of 15 stands for a full canvas: the next add is refused, nothing is added and
        // the max_item toast shows.
        activity.itemCount = 15;
        int before = PhotoEditor.addedViews.size();
        click(grid, 1);
        idle();
        assertEquals(before, PhotoEditor.addedViews.size());
        assertEquals(activity.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tuneSlidersChangeThePicturesPixels() {
        selectTab(0);
        // Starts from the solid blue background so the tune effects can be read on one known
        // pixel.
        click(recycler(fragment(BackgroundFragment.class), R.id.recyclerBg), 1);
        idle();
        assertEquals(Color.BLUE, shownPixel());

        // Tab 6 holds the tunes page.
        selectTab(6);
        TunesFragment tunes = fragment(TunesFragment.class);
        // Progress 150 brightens: red rises from 0 to about 50 while blue stays at 255.
        seek(tunes, R.id.sbBrightness, 150);
        int brighter = shownPixel();
        assertEquals(50, Color.red(brighter), 2);
        assertEquals(255, Color.blue(brighter));
        // Saturation 0 greys the pixel, so red and blue end within 2 of each other.
        seek(tunes, R.id.sbSaturation, 0);
        int grey = shownPixel();
        assertEquals(Color.red(grey), Color.blue(grey), 2);
    }

    // Helpers

    private void selectNewText() {
        // Uses the toolbar button, then takes the last added view as the new item.
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        idle();
        View item = PhotoEditor.addedViews.get(PhotoEditor.addedViews.size() - 1);
        layout();
        // A touch on the middle of the item, away from its corner handles, selects it.
        touch(item, MotionEvent.ACTION_DOWN, item.getWidth() / 2f, item.getHeight() / 2f);
        touch(item, MotionEvent.ACTION_UP, item.getWidth() / 2f, item.getHeight() / 2f);
        idle();
        // Selection must point strokeTextView at this item's text view; every text tool edits
        // through that field.
        assertSame(item.findViewById(R.id.tvPhotoEditorText), activity.strokeTextView);
        // Lays out again so the text tool pages shown after selection have sizes.
        layout();
    }

    /**
     * Selects an image tab by index, then drains posted work and lays out so the tab's page can be
     * found and tapped.
     */
    private void selectTab(int index) {
        activity.imageTabLayout.getTabAt(index).select();
        idle();
        layout();
    }

    /**
     * Searches the activity's fragments and one level of their children and returns the first of
     * the type; deeper nesting is not searched, and no match fails the test.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The lookup is scoped to the fragment's own view, so the same id, such as recyclerBg, can
     * serve in two tabs.
     */
    private static RecyclerView recycler(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * A holder exists only for a bound, laid out position, so the list is laid out, scrolled to
     * the position and laid out again before the click; a position out of range leaves a null
     * holder and a NullPointerException.
     */
    private void click(RecyclerView list, int position) {
        layout();
        list.scrollToPosition(position);
        layout();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Sets progress in code, which calls the bar's change listener as a drag would, with fromUser
     * false.
     */
    private static void seek(Fragment fragment, int id, int progress) {
        ((SeekBar) fragment.getView().findViewById(id)).setProgress(progress);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920; touch coordinates, holder
     * lookups and drawing all depend on these sizes.
     */
    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The middle pixel of the picture as the editor shows it (and saves it). */
    private int shownPixel() {
        // Draws the ImageView itself into a bitmap of its size, so whatever the view applies while
        // drawing is in the result.
        layout();
        ImageView source = activity.photoEditorView.getSource();
        Bitmap shot = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(shot));
        return shot.getPixel(source.getWidth() / 2, source.getHeight() / 2);
    }

    /**
     * Reads the drawable's own bitmap rather than the drawn view, and expects a BitmapDrawable.
     */
    private int backgroundPixel() {
        Bitmap bitmap = ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * One event per call with down time equal to event time; a tap needs a DOWN then an UP at the
     * same point. The event is recycled after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Runs every task queued on the main looper that is due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Home's list entries as the tests need them: only path and uri are set.
     */
    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.uri = Uri.fromFile(file);
        return item;
    }

    /**
     * Writes a 40 by 40 PNG of one colour, creating parent folders first, and returns the same
     * file so calls can be nested.
     */
    private static File png(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
