/*
 * Checks the reminder receivers against the shadow alarm and notification managers: the notifier
 * posts and schedules nothing without stored data, and a boot broadcast, unlike a time-change one,
 * leaves an alarm scheduled.
 */
package reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sdk.notification.ReminderNotifierReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    private Context app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Allows exact alarms so scheduling is not refused for lack of that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void notifierDoesNothingWithoutAStoredPackage() {
        // An empty intent and no stored package: neither a notification nor an alarm may follow.
        new ReminderNotifierReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void aBootCompletedBroadcastSetsTheAlarmAgain() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Broadcast receivers run on the main looper, so it is drained before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms().peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime > 0);
    }
}
