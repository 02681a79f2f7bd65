/*
 * Reads and writes reminder settings in the shared prefs instance that ReminderScheduler assigns.
 * Each getter writes its default the first time its key is missing, so later reads return the
 * stored value.
 */
package reminder;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Prefs for reminder
 */
public final class ReminderPrefs {
  public static SharedPreferences prefs;

  public static long getNotificationTime() {
    // default: 21:00:00
    final Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 21);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    if (prefs == null || !prefs.contains("time_notification")) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("time_notification", calendar.getTimeInMillis());
      editor.commit();
    }

    return prefs.getLong("time_notification", calendar.getTimeInMillis());
  }

  public static void setReminderShown(boolean enable) {
    if (prefs != null) {
      final SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("show_reminder", enable);
      editor.commit();
    }
  }

  public static boolean isReminderShown() {
    // Reminders default to enabled.
    if (prefs == null || !prefs.contains("show_reminder")) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("show_reminder", true);
      editor.commit();
    }
    return prefs.getBoolean("show_reminder", true);
  }
}
