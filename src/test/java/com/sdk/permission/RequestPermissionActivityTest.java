/*
 * Tests the screen whose camera and media switches request runtime permissions and which moves on
 * once all of them are granted. The static FlowRouter flags are shared by every test, so setUp
 * resets them and grants exact alarms before each one. answer() plays the system's reply to the
 * last request. A toast plus a 5 s delay leads home outside the request flow, while inside it a
 * Next button appears instead.
 */
package com.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.R;
import com.sdk.notification.SdkSettingNotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.adsconfig.AdsPreferences;
import flow.FlowRouter;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // As SplashActivity sets the flow up.
        FlowRouter.homeActivity = MainHomeActivity.class;
        FlowRouter.nextWhenPermissionDone = false;
        FlowRouter.requestFlowActive = false;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private RequestPermissionActivity open() {
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void answer(RequestPermissionActivity activity, int requestCode, boolean granted) {
        // The permission is read back from the last request, so the reply always matches what the
        // screen asked for.
        String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        // The request itself starts the system's permission screen.
        shadowOf(activity).getNextStartedActivity();
        if (granted) {
            // The grant is applied before the callback, so a fresh permission check inside the
            // screen agrees with the result passed in.
            shadowOf(app).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void grantingEverythingShowsTheToastAndGoesOnAfterFiveSeconds() {
        RequestPermissionActivity activity = open();
        assertFalse(activity.cameraSwitch.isChecked());
        // Camera starts unchecked, and notifications start checked.
        assertTrue(activity.notificationSwitch.isChecked());

        activity.cameraSwitch.performClick();
        // The camera switch asks for CAMERA under code 123; media uses 124.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, 123, true);
        assertTrue(activity.cameraSwitch.isChecked());
        // One grant alone shows no toast, because media is still missing.
        assertNull(ShadowToast.getLatestToast());

        activity.mediaSwitch.performClick();
        answer(activity, 124, true);
        // With both granted the all-done toast shows, but nothing starts at once.
        assertEquals(app.getString(R.string.multisdk_per_request_all_done_2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After 5 s on the looper clock, the screen goes to FlowRouter.homeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inTheFlowAllGrantedShowsTheNextButtonAndNotificationScreenFollowsWhenOn() {
        app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putBoolean("ShowActivityAllowNotification", true).commit();
        // Camera is granted ahead of time and the flow is active, so granting media is the last
        // step. The saved flag sends Next to the notification screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FlowRouter.requestFlowActive = true;
        RequestPermissionActivity activity = open();
        activity.mediaSwitch.performClick();
        answer(activity, 124, true);
        assertEquals(View.VISIBLE, activity.nextActionButton.getVisibility());
        activity.nextActionButton.performClick();
        assertEquals(SdkSettingNotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsTheMissingToastAndStays() {
        RequestPermissionActivity activity = open();
        activity.cameraSwitch.performClick();
        answer(activity, 123, false);
        // A denial shows a toast with the bare permission name and leaves the switch off.
        assertEquals("Missing permissions CAMERA!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.cameraSwitch.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Even 5 s later, nothing is started after a denial.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipTurnsThePermissionScreenOffAndGoesOn() {
        RequestPermissionActivity activity = open();
        // Skip saves ShowActivityPermission as false and goes home.
        activity.findViewById(R.id.buttonSkipActPermission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE)
                .getBoolean("ShowActivityPermission", true));
        assertEquals(MainHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhilePermissionsAreMissingGoesBack() {
        RequestPermissionActivity activity = open();
        activity.findViewById(R.id.buttonBackActPermission).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the screen without starting another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
