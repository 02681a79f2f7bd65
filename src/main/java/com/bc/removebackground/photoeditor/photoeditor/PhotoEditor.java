/*
 * Builds each item from a layout, wires its close, align and zoom handles and a MultiTouchListener
 * with an overlay controller, and adds it centred on the shared canvas. The static fields are
 * shared by all editors and by the static helpers: constructing an editor replaces the canvas and
 * both view lists, so the latest editor owns them. After every change to addedViews its size is
 * written into the editor screen when callback is set. Saving is handed to BitmapSaver.
 */
package com.bc.removebackground.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.bc.removebackground.photoeditor.view.StrokeTextView;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import app.sticker.ClickDispatcher;
import drawing.DrawListener;
import drawing.DrawView;
import drawing.EditorCallback;
import drawing.HideTask;
import drawing.ViewType;
import editphoto.listeners.EditorCallbackHolder;

/**
 * Engine of the photo editor: adds image, text and emoji items over the canvas, keeps the lists
 * undo and redo move items between (addedViews, removedViews), and saves the canvas.
 */
public class PhotoEditor implements DrawListener {
    /** The editor screen; it reads itemCount back from addedViews. */
    public static EditorCallback callback;
    /**
     * Items currently on the canvas in the order they were added; clearSelection walks this list.
     */
    public static ArrayList<View> addedViews = new ArrayList<>();
    /**
     * Items taken off by removeItem, newest last; onRedo drops the newest one.
     */
    public static ArrayList<View> removedViews = new ArrayList<>();
    /**
     * Static so addViewToParent and clearSelection reach the canvas without an editor instance;
     * the constructor sets it.
     */
    public static PhotoEditorView canvasView;

    public final Context context;
    public final PhotoEditorView parentView;
    public final DrawView drawView;
    public final LayoutInflater inflater;
    public final boolean enableGestures;
    public final Typeface typeface;

    public PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.enableGestures = builder.enableGestures;
        this.typeface = builder.typeface;
        this.inflater = LayoutInflater.from(context);
        this.drawView = parentView.drawView;
        // Registers this editor to receive the brush layer's DrawListener calls.
        this.drawView.callback = this;
        // A new editor starts on an empty canvas.
        canvasView = parentView;
        // New lists rather than cleared ones, so a holder of the previous lists keeps its items.
        addedViews = new ArrayList<>();
        removedViews = new ArrayList<>();
    }

    /**
     * Carries the constructor's inputs; enableGestures and typeface start as false and null,
     * meaning no pinch and the text view's own font.
     */
    public static class Builder {
        public final Context context;
        public final PhotoEditorView parentView;
        public boolean enableGestures;
        public Typeface typeface;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }
    }

    /** Who is told when a save has finished (EditorCallbackHolder). */
    public interface SaveTarget {
    }

    /**
     * Inflates an image item, shows the bitmap and its handles for 2.5 s, and hands the same views
     * and hide task to an OverlayController attached through a new MultiTouchListener.
     */
    public void addImage(Bitmap bitmap) {
        View view = getLayout(ViewType.IMAGE);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgPhotoEditorImage);
        FrameLayout frameBorder = (FrameLayout) view.findViewById(R.id.frmBorder);
        View closeView = view.findViewById(R.id.imgPhotoEditorClose);
        View alignView = view.findViewById(R.id.imgPhotoEditorAlign);
        View zoomView = view.findViewById(R.id.imgPhotoEditorZoom);
        imageView.setImageBitmap(bitmap);
        // The hide task made here is shared with the controller, so a later touch reschedules this
        // same task rather than leaving a second one pending.
        HideTask hideTask = showHandles(closeView, alignView, zoomView, frameBorder);
        MultiTouchListener touchListener = getTouchListener();
        touchListener.controller = new OverlayController(this, closeView, alignView, zoomView, frameBorder,
                hideTask, imageView, view, bitmap);
        view.setOnTouchListener(touchListener);
        addViewToParent(view);
    }

    public void addText(int color, String text) {
        // Leaves brush mode before the text item is added.
        parentView.setBrushDrawingMode(false);
        View view = getLayout(ViewType.TEXT);
        StrokeTextView textView = (StrokeTextView) view.findViewById(R.id.tvPhotoEditorText);
        RoundFrameLayout roundFrame = (RoundFrameLayout) view.findViewById(R.id.rflPhotoEditorText);
        FrameLayout frameBorder = (FrameLayout) view.findViewById(R.id.frmBorder);
        View closeView = view.findViewById(R.id.imgPhotoEditorClose);
        View alignView = view.findViewById(R.id.imgPhotoEditorAlign);
        View zoomView = view.findViewById(R.id.imgPhotoEditorZoom);
        textView.setText(text);
        textView.setTextColor(color);
        // Null keeps the text view's own font.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        HideTask hideTask = showHandles(closeView, alignView, zoomView, frameBorder);
        MultiTouchListener touchListener = getTouchListener();
        // Same wiring as addImage, with a text controller that also gets the text view and its
        // rounded frame.
        touchListener.controller = new TextOverlayController(this, closeView, alignView, zoomView, frameBorder,
                hideTask, textView, view, roundFrame);
        view.setOnTouchListener(touchListener);
        addViewToParent(view);
    }

    /** Shows a new item's handles and border, and hides them again after 2.5 s. */
    private HideTask showHandles(View closeView, View alignView, View zoomView, FrameLayout frameBorder) {
        HideTask hideTask = new HideTask(closeView, alignView, zoomView, frameBorder);
        closeView.setVisibility(View.VISIBLE);
        alignView.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        frameBorder.setBackgroundResource(R.drawable.rounded_border_tv);
        parentView.removeCallbacks(hideTask);
        // The hide runs on the main thread through the canvas's handler 2500 ms from now.
        parentView.postDelayed(hideTask, 2500L);
        return hideTask;
    }

    /**
     * Inflates the item layout for the type, tagged with it, with its close (remove), align
     * (straighten) and zoom (drag to scale and turn) handles working.
     */
    public View getLayout(final ViewType viewType) {
        // Any type other than IMAGE gets the text layout.
        final View view = inflater.inflate(viewType == ViewType.IMAGE
                ? R.layout.view_photo_editor_image : R.layout.view_photo_editor_text, null);
        // The tag lets later code read the item's type back from its view.
        view.setTag(viewType);
        View alignView = view.findViewById(R.id.imgPhotoEditorAlign);
        alignView.setOnClickListener(new ClickDispatcher(alignView, 1));
        view.findViewById(R.id.imgPhotoEditorClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured view, so each close button removes its own item and not the
                // one inflated last.
                removeItem(view);
            }
        });
        // The handle's listener gets the whole item view, so dragging the small handle scales and
        // turns the item, not the handle.
        view.findViewById(R.id.imgPhotoEditorZoom).setOnTouchListener(new ZoomHandleListener(view));
        return view;
    }

    public MultiTouchListener getTouchListener() {
        // A new listener per item, since it keeps its own drag and pinch state and its own
        // controller.
        return new MultiTouchListener(context, enableGestures);
    }

    /** Puts the item in the middle of the canvas and counts it. */
    public static void addViewToParent(View view) {
        // WRAP_CONTENT plus CENTER_IN_PARENT; later moves are translations on top of this place.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Uses the static canvas, so an editor must have been constructed first, or canvasView is
        // null.
        canvasView.addView(view, params);
        addedViews.add(view);
        // callback is cast to EditPhotoActivity, so any other EditorCallback would throw here.
        if (callback != null) {
            ((EditPhotoActivity) callback).itemCount = addedViews.size();
        }
    }

    /** Hides the handles and borders of every item. */
    public static void clearSelection() {
        for (View view : addedViews) {
            FrameLayout frameBorder = (FrameLayout) view.findViewById(R.id.frmBorder);
            // Views without a frmBorder, such as the brush layer once onRedo has put it in the
            // list, are skipped.
            if (frameBorder != null) {
                // Resource 0 removes the background.
                frameBorder.setBackgroundResource(0);
                view.findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                view.findViewById(R.id.imgPhotoEditorAlign).setVisibility(View.GONE);
                view.findViewById(R.id.imgPhotoEditorZoom).setVisibility(View.GONE);
            }
        }
    }

    /** A removed item goes to removedViews, so redo can bring it back. */
    public void removeItem(View view) {
        // remove returns false for a view not in the list, so closing an item twice does nothing.
        if (addedViews.remove(view)) {
            canvasView.removeView(view);
            removedViews.add(view);
            if (callback != null) {
                ((EditPhotoActivity) callback).itemCount = addedViews.size();
            }
        }
    }

    /** A redone stroke puts the brush layer back on top of addedViews. */
    public void onRedo(DrawView drawView) {
        // The size check avoids an exception when nothing has been removed.
        if (removedViews.size() > 0) {
            removedViews.remove(removedViews.size() - 1);
        }
        addedViews.add(drawView);
        if (callback != null) {
            ((EditPhotoActivity) callback).itemCount = addedViews.size();
        }
    }

    public void saveImage(String imagePath, SaveSettings saveSettings, SaveTarget saveTarget) {
        // The target must be an EditorCallbackHolder, or the cast throws.
        new BitmapSaver(this, imagePath, saveSettings, (EditorCallbackHolder) saveTarget).saveBitmap(null);
    }

    /** Dragging an item's zoom handle scales and turns the item around its centre. */
    public static final class ZoomHandleListener implements View.OnTouchListener {
        public final View item;
        /**
         * Snapshot taken at ACTION_DOWN; each move is applied relative to it.
         */
        public float startDistance, startAngle, startScale, startRotation;

        public ZoomHandleListener(View item) {
            this.item = item;
        }

        @Override
        public boolean onTouch(View handle, MotionEvent event) {
            // Recomputed on every event, so any move of the item since the last event is taken
            // into account.
            int[] parentOnScreen = new int[2];
            ((View) item.getParent()).getLocationOnScreen(parentOnScreen);
            // Centre on screen: the parent's screen position plus the item's layout position and
            // translation plus half its size. Scale and rotation act about the view's pivot, the
            // centre by default, so they don't shift this point.
            float centerX = parentOnScreen[0] + item.getLeft() + item.getTranslationX() + item.getWidth() / 2f;
            float centerY = parentOnScreen[1] + item.getTop() + item.getTranslationY() + item.getHeight() / 2f;
            float dx = event.getRawX() - centerX;
            float dy = event.getRawY() - centerY;
            float distance = (float) Math.hypot(dx, dy);
            // Angle of the finger around the centre in degrees, between -180 and 180.
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startDistance = distance;
                    startAngle = angle;
                    startScale = item.getScaleX();
                    startRotation = item.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startDistance > 0f) {
                        // Example: a drag starting 80 px from the centre and now 120 px away, with
                        // start scale 1, gives scale 1.5.
                        item.setScaleX(startScale * distance / startDistance);
                        item.setScaleY(startScale * distance / startDistance);
                    }
                    // Turning the finger from 0 to 90 degrees around the centre adds 90 to the
                    // rotation held at ACTION_DOWN.
                    item.setRotation(startRotation + angle - startAngle);
                    break;
            }
            // Consuming the events keeps the gesture on the handle, so the item's own touch
            // listener doesn't also receive them.
            return true;
        }
    }
}
