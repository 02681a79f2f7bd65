/*
 * Static fields set before the start-up screens decide their order. goToNext maps the finishing
 * activity to a step. It then picks the first screen at or after that step whose condition holds,
 * starts it and finishes the current one. The permission screen needs its pref on and at least one
 * permission still missing; the notification screen needs only its pref. Otherwise homeActivity
 * opens. OpenNextCallback enters the same routing through openNext.
 */
package flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.adsconfig.AdsPreferences;

import com.sdk.introsplash.intro.WelcomeActivity;
import com.sdk.introsplash.language.LanguageStartActivity;
import com.sdk.notification.SdkSettingNotificationActivity;
import com.sdk.permission.RequestPermissionActivity;

import java.util.ArrayList;

import permissions.PermissionChecker;

/**
 * Routes the start-up screens in the order language -> intro -> permission -> notification -> home.
 * SplashActivity sets the nextWhen* flags; the permission and notification screens are shown only
 * while their "ShowActivityPermission" / "ShowActivityAllowNotification" prefs are true.
 */
public final class FlowRouter {
    /** Steps of the flow after the language screen (1), in order. nextWhenLanguageDone holds one of them. */
    private static final int STEP_INTRO = 2;
    private static final int STEP_PERMISSION = 3;
    private static final int STEP_NOTIFICATION = 4;
    private static final int STEP_HOME = 5;

    public static Context appContext;
    public static Class<?> homeActivity;
    /** Step opened when the language screen is done. */
    public static int nextWhenLanguageDone;
    /** true: the permission and notification screens follow the intro; false: home follows it. */
    public static boolean nextWhenIntroDone;
    /** true: the notification screen follows the permission screen; false: home follows it. */
    public static boolean nextWhenPermissionDone;
    /** The notification screen is the last one before home either way. */
    public static boolean nextWhenNotificationDone;
    /** Set while the permission screen was opened by this flow. */
    public static boolean requestFlowActive;
    public static boolean showSkip = true;
    public static boolean useBlur = true;
    public static ArrayList<IntroSlide> slides = new ArrayList<>();

    /** Leaves the intro for the next screen. */
    public static void openNext(Activity activity) {
        goToNext(activity);
    }

    /** Opens the screen after the given flow screen and finishes that one. */
    public static void goToNext(Activity activity) {
        // Any other activity, such as the notification screen, routes straight to home.
        int step = STEP_HOME;
        if (activity instanceof LanguageStartActivity) {
            step = nextWhenLanguageDone;
        } else if (activity instanceof WelcomeActivity) {
            step = nextWhenIntroDone ? STEP_PERMISSION : STEP_HOME;
        } else if (activity instanceof RequestPermissionActivity) {
            step = nextWhenPermissionDone ? STEP_NOTIFICATION : STEP_HOME;
        }
        // Both show flags are read from the ads prefs file and count as false when absent.
        SharedPreferences prefs = activity.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
        Class<?> next = homeActivity;
        // The <= tests let a step whose condition fails fall through to the next one; for example,
        // step 3 with the permission pref off but the notification pref on opens the notification
        // screen.
        if (step <= STEP_INTRO) {
            next = WelcomeActivity.class;
        } else if (step <= STEP_PERMISSION && prefs.getBoolean("ShowActivityPermission", false)
                && !PermissionChecker.areAllPermissionsGranted(activity)) {
            // Set before the permission screen is started, so that screen can tell the flow opened
            // it.
            requestFlowActive = true;
            next = RequestPermissionActivity.class;
        } else if (step <= STEP_NOTIFICATION && prefs.getBoolean("ShowActivityAllowNotification", false)) {
            next = SdkSettingNotificationActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        // Finishing the current screen keeps the start-up screens off the back stack.
        activity.finish();
    }
}
