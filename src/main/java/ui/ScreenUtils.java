/*
 * All three values stay 0 until setup is called with an activity. Later size changes, such as
 * rotation, are not picked up unless setup runs again.
 */
package ui;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once from the window by setup and kept in statics for the layouts
 * that size their views from it.
 */
public final class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    /** Height of the photo area when not in full screen: half the screen. */
    public static int normalHeight;

    public static void setup(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Integer division: a 2340-pixel-tall screen gives 1170.
        normalHeight = screenHeight / 2;
    }
}
