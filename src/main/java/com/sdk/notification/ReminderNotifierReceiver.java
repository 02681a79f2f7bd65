/*
 * Posts one high-priority notification whose custom layout gets one of four text variants chosen
 * at random. The tap action and the layout's button both open the launch intent of the package
 * stored under "PacketApp". On Android O and later it first makes sure channel "12345" exists. Any
 * exception inside the try is reported to Firebase Analytics, and in that case no next reminder is
 * scheduled.
 */
package com.sdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import app.adsconfig.AdsPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misalia.ai.photoeaser.R;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import reminder.ReminderPrefs;
import reminder.ReminderScheduler;

/**
 * Posts a reminder for the package stored under "PacketApp", then schedules the next one. Nothing
 * happens while that preference is absent or "-1", or while reminders are turned off.
 */
public class ReminderNotifierReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast overwrites the "Current" entry in timeLog with the time as HH:mm.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        timeLog.put("Current", dateFormat.format(System.currentTimeMillis()));
        Log.e("ReminderNotifierReceive", "onReceive: ");
        SharedPreferences preferences = context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
        // ReminderPrefs must point at its file before isReminderShown reads from it.
        ReminderPrefs.prefs = context.getApplicationContext().getSharedPreferences("PreferencesUtils_1", Context.MODE_PRIVATE);
        // Both the package preference and ReminderPrefs must allow it. Otherwise the method
        // returns without posting or rescheduling.
        if (!preferences.getString("PacketApp", "-1").equalsIgnoreCase("-1") && ReminderPrefs.isReminderShown()) {
            try {
                Intent notificationIntent;
                PendingIntent pendingIntent;
                NotificationManager mNotificationManager;
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // getLaunchIntentForPackage returns null when the package has no launch activity
                // or is not installed. setFlags then throws, and the catch below handles it.
                notificationIntent = context.getPackageManager().getLaunchIntentForPackage(
                        context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE)
                                .getString("PacketApp", "-1"));
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 12 is shared with the button's PendingIntent, but that intent
                // carries a different action, so the two stay separate. FLAG_UPDATE_CURRENT
                // refreshes the extras of an existing match.
                pendingIntent = PendingIntent.getActivity(context, 12, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationChannel mChannel;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not reset the settings the
                    // user changed, so running this on every broadcast is harmless.
                    mChannel = new NotificationChannel(String.valueOf(12345), "Notification", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mChannel.setLightColor(Color.BLUE);
                    mChannel.enableLights(true);
                    mChannel.setShowBadge(true);
                    if (mNotificationManager != null) {
                        mNotificationManager.createNotificationChannel(mChannel);
                    }
                }
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.sdk_ads_notification_custom_view);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, String.valueOf(12345));
                // The RemoteViews layout is filled in further down. It still reaches the
                // notification, because build() only runs at notify time.
                mBuilder.setCustomContentView(contentView);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
                mBuilder.setAutoCancel(true);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setContentTitle(context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getString("NotificationTitle", "Hi!"));
                mBuilder.setContentText(context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getString("NotificationContent", "Have a nice day!"));

                mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                Random random = new Random();
                // One of the four variants, each about 1/4 of the time.
                int variant = random.nextInt(4);
                if (variant == 0) {
                    contentView.setTextViewText(R.id.tv_notifier_title, context.getString(R.string.mutisdk_notifier_title_1));
                    contentView.setTextViewText(R.id.tv_notifier_content, context.getString(R.string.mutisdk_notifier_content_1));
                } else if (variant == 1) {
                    contentView.setTextViewText(R.id.tv_notifier_title, context.getString(R.string.mutisdk_notifier_title_2));
                    contentView.setTextViewText(R.id.tv_notifier_content, context.getString(R.string.mutisdk_notifier_title_2));
                } else if (variant == 2) {
                    contentView.setTextViewText(R.id.tv_notifier_title, context.getString(R.string.mutisdk_notifier_title_3));
                    contentView.setTextViewText(R.id.tv_notifier_content, context.getString(R.string.mutisdk_notifier_title_3));
                } else if (variant == 3) {
                    contentView.setTextViewText(R.id.tv_notifier_title, context.getString(R.string.mutisdk_notifier_title_4));
                    contentView.setTextViewText(R.id.tv_notifier_content, context.getString(R.string.mutisdk_notifier_title_4));
                }



                Intent calenderIntent = context.getPackageManager().getLaunchIntentForPackage(
                        context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE)
                                .getString("PacketApp", "-1"));
                // The "write_diary" action makes this intent differ from the tap intent, so both
                // PendingIntents can exist under request code 12.
                calenderIntent.setAction("write_diary");
                calenderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pdCalenderIntent = PendingIntent.getActivity(context, 12, calenderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                contentView.setOnClickPendingIntent(R.id.btn_drink_notifier, pdCalenderIntent);



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mBuilder.setChannelId(String.valueOf(12345));
                }

                if (mNotificationManager != null) {
                    // The fixed id 12345 makes each reminder replace the previous one instead of
                    // stacking.
                    mNotificationManager.notify(12345, mBuilder.build());
                }
                // The next reminder is scheduled only after the notification was posted without an
                // exception.
                ReminderScheduler.scheduleReminders(context);
            } catch (Exception ex) {
                // A failure is only logged as the "notification_crash_created" event; the
                // broadcast ends without a notification.
                Bundle paramBundle = new Bundle();
                paramBundle.putString(
                        "notification_crash", "crash with try catch");
                FirebaseAnalytics.getInstance(context)
                        .logEvent("notification_crash_created", paramBundle);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Raw map kept per receiver instance and holding only the last "Current" time written in
     * onReceive.
     */
    public final HashMap timeLog = new HashMap();
}
