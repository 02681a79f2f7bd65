package reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.misalia.ai.photoeaser.R;
import com.misalia.ai.photoeaser.SplashActivity;
import com.sdk.notification.BootReceiver;
import com.sdk.notification.ReminderNotifierReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.adsconfig.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    private Context app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void schedulesTheNextReminderTimeToTheNotifierReceiver() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        app.getSharedPreferences("PreferencesUtils_1", Context.MODE_PRIVATE).edit()
                .putLong("time_notification", time.getTimeInMillis()).commit();
        app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putInt("REMINDER_INTERVAL", 24 * 60).commit();

        ReminderScheduler.scheduleReminders(app);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals("07:30", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(alarm.triggerAtTime));
        assertEquals(alarm.triggerAtTime, PreferenceManager.getDefaultSharedPreferences(app).getLong("_nextTime", 0));
        assertEquals(ReminderNotifierReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ReminderNotifierReceiver.class)));
    }

    @Test
    public void withoutExactAlarmPermissionNothingIsScheduled() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ReminderScheduler.scheduleReminders(app);
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void notifierPostsTheCustomNotificationThatOpensTheAppAndReschedules() {
        app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putString("PacketApp", app.getPackageName()).commit();
        new ReminderNotifierReceiver().onReceive(app, new Intent(app, ReminderNotifierReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12345);
        assertEquals("12345", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("12345"));
        assertEquals(R.layout.sdk_ads_notification_custom_view, notification.contentView.getLayoutId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void notifierDoesNothingWithoutAStoredPackage() {
        new ReminderNotifierReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void bootReceiverReschedulesOnlyOnBootCompleted() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms().peekNextScheduledAlarm());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime > 0);
    }
}
