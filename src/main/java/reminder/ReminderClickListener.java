/*
 * Handles a tap that lets the user change the daily reminder time. When reminders are enabled it
 * opens a 24-hour time picker preset to the stored time. On confirm it saves the new time,
 * reschedules the alarm through ReminderScheduler if reminders are still enabled, and shows the
 * saved time as HH:mm in the activity's label. When reminders are disabled it only shows a toast.
 * It relies on ReminderPrefs.prefs having been assigned beforehand.
 */
package reminder;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.misalia.ai.photoeaser.R;
import com.sdk.notification.SdkSettingNotificationActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Click listener for show reminder time dialog
 */
public final class ReminderClickListener implements View.OnClickListener {
  public final SdkSettingNotificationActivity activity;

  public ReminderClickListener(SdkSettingNotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (ReminderPrefs.isReminderShown()) {
      long timeNotificationMls = ReminderPrefs.getNotificationTime();
      final Calendar calendar = Calendar.getInstance();
      // The calendar keeps the stored date and seconds, and the picker replaces only hour and
      // minute, e.g. stored 21:00 with 07:30 picked becomes 07:30 on that same date.
      calendar.setTimeInMillis(timeNotificationMls);
      TimePickerDialog timePickerDialog = new TimePickerDialog(activity.context, new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
          calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
          calendar.set(Calendar.MINUTE, minute);
          final long time = calendar.getTimeInMillis();
          if (ReminderPrefs.prefs != null) {
            SharedPreferences.Editor editor = ReminderPrefs.prefs.edit();
            editor.putLong("time_notification", time);
            editor.commit();
          }
          // restart alarm
          if (ReminderPrefs.isReminderShown()) {
            ReminderScheduler.scheduleReminders(activity.context);
          }
          // Reads the time back from preferences rather than using the picked value, so the label
          // shows what the scheduler will read.
          long timeNotificationMls = ReminderPrefs.getNotificationTime();
          final Calendar calendarTime = Calendar.getInstance();
          calendarTime.setTimeInMillis(timeNotificationMls);
          final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                  "HH:mm", Locale.getDefault());
          final String timeNotification = simpleDateFormat
                  .format(calendarTime.getTime());
          activity.txtTime.setText(timeNotification);
        }
      }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
      timePickerDialog.setTitle(activity.getString(R.string.mutisdk_set_reminder_time));
      timePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
          // Button colours are set in onShow because the dialog's buttons are only available once
          // it is shown.
          final int posButtonColor = ContextCompat.getColor(
                  activity.context, R.color.multi_sdk_color_notification);
          final int negButtonColor = ContextCompat.getColor(
                  activity.context, R.color.multi_sdk_color_notification);
          timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(posButtonColor);
          timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negButtonColor);
        }
      });
      timePickerDialog.show();
    } else {
      Toast.makeText(activity.context, activity.getString(R.string.mutisdk_notification_need_turn_on),
              Toast.LENGTH_SHORT).show();
    }
  }
}
