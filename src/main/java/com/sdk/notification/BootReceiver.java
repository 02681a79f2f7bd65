/*
 * Reschedules the reminders through ReminderScheduler once the device finishes booting and ignores
 * any other broadcast.
 */
package com.sdk.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reminder.ReminderScheduler;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Appending "" turns a null action into "null", so equals below cannot throw.
        String action = intent.getAction() + "";
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            ReminderScheduler.scheduleReminders(context);
        }
    }
}
