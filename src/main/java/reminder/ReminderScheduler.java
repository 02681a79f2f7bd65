/*
 * Schedules the daily reminder broadcast to ReminderNotifierReceiver at the stored time of day. It
 * first checks the exact-alarm permission and returns without scheduling if it is missing.
 * Otherwise it points ReminderPrefs at its preferences file, finds the next future trigger time,
 * records it under _nextTime, registers the alarms and finally enables the receiver component. The
 * same request code 12345 and intent are used on each call, so the PendingIntent matches earlier
 * ones.
 */
package reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import app.adsconfig.AdsPreferences;
import app.ads2.AdsApplication;
import com.sdk.notification.ReminderNotifierReceiver;
import util.Logger;
import permissions.PermissionChecker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ReminderScheduler {
  public static Context appContext;

  public static void scheduleReminders(Context context) {
    appContext = context;
    Logger.log("scheduleAlarmReceiverDiaryReminder Call");
    if (!PermissionChecker.canScheduleExactAlarms(context)) {
      Logger.log("scheduleAlarmReceiverDiaryReminder NO PERMISSION SCHEDULE_EXACT_ALARM");
      return;
    }
    Intent intent = new Intent(context, ReminderNotifierReceiver.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context, 12345,
            intent, PendingIntent.FLAG_IMMUTABLE);
    // Must be assigned before getNotificationTime below, which reads ReminderPrefs.prefs.
    ReminderPrefs.prefs = appContext.getSharedPreferences(
            "PreferencesUtils_1", Context.MODE_PRIVATE);
    Calendar calendar = Calendar.getInstance();
    long timeNotificationMls = ReminderPrefs.getNotificationTime();
    Calendar calendarTime = Calendar.getInstance();
    calendarTime.setTimeInMillis(timeNotificationMls);
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "HH:mm", Locale.getDefault());
    final String timeNotification = simpleDateFormat
            .format(calendarTime.getTime());
    // Only hour and minute are taken from the stored time and applied to today's date, since the
    // stored millis may carry an older date.
    final String []hourAndMinute = timeNotification.split(":");
    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMinute[0]));
    calendar.set(Calendar.MINUTE, Integer.parseInt(hourAndMinute[1]));
    calendar.set(Calendar.SECOND, 0);

    // Steps forward by REMINDER_INTERVAL minutes (default 1) until the time is in the future:
    // stored 21:00, interval 60 and now 22:30 give 21:00, then 22:00, then 23:00.
    while (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
      long nextRepeatAlarm = calendar.getTimeInMillis() +
              appContext.getSharedPreferences(AdsPreferences.prefsName,
              Context.MODE_PRIVATE).getInt("REMINDER_INTERVAL", 1) * 60000L;
      calendar.setTimeInMillis(nextRepeatAlarm);
    }

    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    long nextTime = calendar.getTimeInMillis();
    PreferenceManager.getDefaultSharedPreferences(AdsApplication
            .instance).edit().putLong("_nextTime", nextTime).apply();
    // The repeat period uses the same REMINDER_INTERVAL minutes as the catch-up loop.
    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
            TimeUnit.MINUTES.toMillis(appContext.getSharedPreferences(
            AdsPreferences.prefsName, Context.MODE_PRIVATE).getInt(
                    "REMINDER_INTERVAL", 1)), pendingIntent);
    // From API 23 the same time and PendingIntent go to setExactAndAllowWhileIdle; on older versions they go to
    // setExact.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      am.setExactAndAllowWhileIdle
              (AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    } else {
      am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
    // Enabled without killing the app process, so the receiver can get the broadcast.
    PackageManager pm = context.getPackageManager();
    ComponentName receiver = new ComponentName(context, ReminderNotifierReceiver.class);
    pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
  }
}
