/*
 * Tests the daily reminder settings screen: its time label, its on/off switch, and the overlay
 * shown while exact alarms are not allowed. ShadowAlarmManager's static setCanScheduleExactAlarms
 * decides which state the screen opens in, so each test sets it before open(). Scheduled alarms
 * are read from the AlarmManager shadow and fired by sending their PendingIntent, and the result
 * is looked up in NotificationManager under id 12345. FlowRouter.homeActivity is static and set in
 * setUp so that Skip has a target.
 */
package com.sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.R;
import com.misalia.ai.photoeaser.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adsconfig.AdsPreferences;
import flow.FlowRouter;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingNotificationActivityTest {
    private Context app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Skip navigates to FlowRouter.homeActivity, so this must be set before the screen opens.
        FlowRouter.homeActivity = MainHomeActivity.class;
    }

    private SdkSettingNotificationActivity open() {
        SdkSettingNotificationActivity activity = Robolectric.buildActivity(SdkSettingNotificationActivity.class).setup().get();
        // Idling runs the work setup() posted to the main thread before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ShadowAlarmManager alarms() {
        // A fresh shadow on each call, so it shows the alarms scheduled so far.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void pickingATimeSavesItReschedulesAndUpdatesTheLabel() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SdkSettingNotificationActivity activity = open();
        // With nothing saved, the screen opens with 21:00, the switch on, and the overlay hidden.
        assertEquals("21:00", activity.txtTime.getText().toString());
        assertTrue(activity.switchNotification.isChecked());
        assertEquals(View.GONE, activity.viewOverlay.getVisibility());

        activity.findViewById(R.id.btn_reminder_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 7:30, and the positive button delivers it; the label uses two-digit
        // hours, so "07:30".
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("07:30", activity.txtTime.getText().toString());
        // Changing the time leaves an alarm scheduled.
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void theReminderTurnedOnPostsItsNotificationWhenTheAlarmFires() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // As the splash screen stores it at each start.
        app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putString("PacketApp", app.getPackageName()).commit();
        SdkSettingNotificationActivity activity = open();
        // The first click turns reminders off and leaves no alarm; the second turns them on again,
        // which schedules one.
        activity.switchNotification.performClick();
        assertFalse(activity.switchNotification.isChecked());
        assertNull(alarms().peekNextScheduledAlarm());
        activity.switchNotification.performClick();
        assertTrue(activity.switchNotification.isChecked());

        // The system fires the alarm: its PendingIntent reaches the manifest's receiver.
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses id 12345 and the custom layout, and tapping it opens
        // SplashActivity.
        Notification notification = shadowOf(manager).getNotification(12345);
        assertNotNull(notification);
        assertEquals(R.layout.sdk_ads_notification_custom_view, notification.contentView.getLayoutId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withoutExactAlarmsTheRowsAreLockedAndThePickerAsksToTurnOn() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        SdkSettingNotificationActivity activity = open();
        // Without exact alarms the overlay shows, both switches are off, and the time row shows a
        // toast instead of opening the picker.
        assertEquals(View.VISIBLE, activity.viewOverlay.getVisibility());
        assertFalse(activity.switchArlamPermission.isChecked());
        assertFalse(activity.switchNotification.isChecked());
        activity.findViewById(R.id.btn_reminder_time).performClick();
        assertEquals(app.getString(R.string.mutisdk_notification_need_turn_on), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAllowRowOpensExactAlarmAccessAndTheOverlayGoesOnReturn() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The controller is kept so the lifecycle can be driven by hand after the settings page
        // opens.
        ActivityController<SdkSettingNotificationActivity> controller = Robolectric.buildActivity(SdkSettingNotificationActivity.class).setup();
        SdkSettingNotificationActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnAllowPermissionCheckBoxNotification.performClick();
        // The allow row opens the system page for granting exact alarm access.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());

        // The user allows it on that page and comes back.
        controller.pause().stop();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        controller.restart().resume();
        assertEquals(View.GONE, activity.viewOverlay.getVisibility());
        assertTrue(activity.switchArlamPermission.isChecked());
    }

    @Test
    public void remindersTurnedOffStayOffAtTheNextOpenAndTheirAlarmPostsNothing() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putString("PacketApp", app.getPackageName()).commit();
        SdkSettingNotificationActivity activity = open();
        // Three clicks from on go off, on, off, so the saved state ends as off.
        activity.switchNotification.performClick();
        activity.switchNotification.performClick();
        activity.switchNotification.performClick();
        assertFalse(activity.switchNotification.isChecked());

        // A second open reads the saved state and shows the switch as off.
        assertFalse(open().switchNotification.isChecked());
        // The alarm set while they were on still fires.
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While reminders are saved as off, firing the alarm posts no notification 12345.
        assertNull(shadowOf(manager).getNotification(12345));
    }

    @Test
    public void skipTurnsTheScreenOffAndGoesHome() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SdkSettingNotificationActivity activity = open();
        // Skip saves ShowActivityAllowNotification as false and goes to the home screen.
        activity.findViewById(R.id.buttonSkipActNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE)
                .getBoolean("ShowActivityAllowNotification", true));
        assertEquals(MainHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesBack() {
        SdkSettingNotificationActivity activity = open();
        // Back only finishes the screen.
        activity.findViewById(R.id.buttonBackActNotification).performClick();
        assertTrue(activity.isFinishing());
    }
}
