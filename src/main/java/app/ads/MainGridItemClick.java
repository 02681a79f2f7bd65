/*
 * Handles taps in the home screen's lapItems list. It copies that list into the static
 * MainMyProjectActivity.photoItems and starts ViewPhotoActivity with the tapped position as a
 * string extra and the item path as "data". Long presses do nothing.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Intent;

import util.Logger;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;
import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.MainMyProjectActivity;

import callbacks.PhotoItemCallback;

import java.util.ArrayList;

public final class MainGridItemClick implements PhotoItemCallback {
    public final MainHomeActivity activity;

    public MainGridItemClick(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onItemLongClick(int position) {

    }

    @Override
    public final void onItemClick(int position) {
        Logger.log("onItemClick");
        MainHomeActivity activity = this.activity;
        // The viewer's Delete indexes MainMyProjectActivity.photoItems with this position.
        MainMyProjectActivity.photoItems = new ArrayList<>(activity.lapItems);
        // position must lie inside lapItems, or get throws IndexOutOfBoundsException. The copy is
        // made just before, so photoItems matches the list indexed here.
        activity.startActivity(new Intent(activity, ViewPhotoActivity.class).putExtra("position", "" + position).putExtra("data", activity.lapItems.get(position).path));
    }
}
