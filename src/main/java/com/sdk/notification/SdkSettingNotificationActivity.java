/*
 * Shows the reminder settings screen. It displays the stored reminder time, a switch that turns
 * reminders on or off, and a control that opens the system page for exact alarms. onCreate sets
 * ReminderPrefs.prefs to a private preferences file, fills in the time, syncs both switches and
 * then wires every click listener. handleSwitchState dims the reminder controls and shows an
 * overlay while exact alarms are not allowed. onCreate, onResume, the alarm switch and the
 * permission result all call it, so the screen tracks the live permission. The intent extra
 * "value" decides whether back and skip just finish or move through BackNavigator and FlowRouter.
 */
package com.sdk.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.misalia.ai.photoeaser.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ads2.AdsHelper;
import app.adsconfig.AdsPreferences;
import reminder.ReminderClickListener;
import reminder.ReminderPrefs;
import reminder.ReminderScheduler;
import base.BaseActivity;
import navigation.BackNavigator;
import flow.FlowRouter;
import permissions.PermissionChecker;
import util.Logger;

public class SdkSettingNotificationActivity extends BaseActivity {
    public TextView txtTime;
    public RelativeLayout notifyButton;
    public RelativeLayout btnReminderTime;
    public BackNavigator navigator;
    /**
     * Holds the intent extra "value", or "-1" when none was passed. Any other string makes back
     * and skip finish this activity instead of using BackNavigator or FlowRouter.
     */
    public String value = "-1";
    /**
     * Reference to this activity for the anonymous listeners below, where this would mean the
     * listener.
     */
    public SdkSettingNotificationActivity act = this;
    public RelativeLayout btnAllowPermissionCheckBoxNotification;

    public SwitchCompat switchNotification;
    public SwitchCompat switchArlamPermission;
    /**
     * Laid over the reminder controls while exact alarms are not allowed. Its click listener only
     * logs and shows a toast asking for the permission.
     */
    public View viewOverlay;

    /**
     * Matches the overlay, the opacity of the two controls and the alarm switch to
     * canScheduleExactAlarms. When alarms are allowed, the overlay is hidden and the controls are
     * at full opacity. Otherwise the overlay is shown and opacity drops to 0.5. An exception is
     * printed and leaves any views not yet set unchanged. The method needs the views that onCreate
     * finds, so it must not run before them.
     */
    public final void handleSwitchState() {

        try {
            if (PermissionChecker.canScheduleExactAlarms(act)) {
                viewOverlay.setVisibility(View.GONE);
                btnReminderTime.setAlpha(1f);
                notifyButton.setAlpha(1f);
                switchArlamPermission.setChecked(true);
            } else {
                viewOverlay.setVisibility(View.VISIBLE);
                btnReminderTime.setAlpha(0.5f);
                notifyButton.setAlpha(0.5f);
                switchArlamPermission.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_setting_notification);
        navigator = new BackNavigator(this);


        txtTime = findViewById(R.id.tv_time);
        notifyButton = findViewById(R.id.btn_notify);
        btnReminderTime = findViewById(R.id.btn_reminder_time);
        viewOverlay = findViewById(R.id.viewOverLayControll);
        switchNotification = findViewById(R.id.switchNotification);

        btnAllowPermissionCheckBoxNotification = findViewById(R.id.btn_allow_permission);

        switchArlamPermission = findViewById(R.id.switchArlamPermission);

        try {
            // getStringExtra gives null when the extra is absent, and the null is mapped to "-1"
            // just below.
            value = getIntent().getStringExtra("value");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            value = "-1";
        } else {
            // A passed extra hides the skip button, so skip is only offered in the default "-1"
            // flow.
            findViewById(R.id.buttonSkipActNotification).setVisibility(View.INVISIBLE);
        }


        // Must be set before the reminder reads below. The default time further down is also
        // written straight through this same field.
        ReminderPrefs.prefs = act.getSharedPreferences("PreferencesUtils_" + 1, Context.MODE_PRIVATE);
        AdsHelper.showNative(this, findViewById(R.id.fl_adplaceholder), false, false);

        // A stored time of 0 counts as unset. The screen then shows the current clock as HH:mm and
        // saves the current millisecond time under time_notification. Example: first opened at
        // 08:15, it shows 08:15 and stores that moment.
        if (ReminderPrefs.getNotificationTime() == 0) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());

            txtTime.setText(f.format(new Date()));
            Calendar currentTime = Calendar.getInstance();
            long currentTimeInMillis = currentTime.getTimeInMillis();
            SharedPreferences pref = ReminderPrefs.prefs;
            if (pref != null) {
                SharedPreferences.Editor ed = pref.edit();
                ed.putLong("time_notification", currentTimeInMillis);
                // commit writes synchronously. If prefs is null the save is skipped, but the time
                // is still shown.
                ed.commit();
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            // Only the hour and minute of the stored moment appear; the HH:mm pattern drops its
            // date.
            calendar.setTimeInMillis(ReminderPrefs.getNotificationTime());
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            txtTime.setText(f.format(calendar.getTime()));
        }

        // With exact alarms allowed the switch shows the stored choice; without them the choice is
        // turned off.
        boolean isGranted = PermissionChecker.canScheduleExactAlarms(act);
        if (isGranted) {
            switchNotification.setChecked(ReminderPrefs.isReminderShown());
        } else {
            ReminderPrefs.setReminderShown(false);
            switchNotification.setChecked(false);
        }


        // Clicks on the time row go to ReminderClickListener, which is given this activity.
        findViewById(R.id.btn_reminder_time).setOnClickListener(new ReminderClickListener(this));
        // Runs once now so the overlay and dimming match the permission before any click.
        handleSwitchState();

        switchNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the stored flag rather than the switch's own toggled state, writes the
                // opposite value, and sets the switch to match. Reminders are scheduled only when
                // the flag reads true after the write.
                boolean isShown = ReminderPrefs.isReminderShown();
                if (isShown) {
                    switchNotification.setChecked(false);
                    ReminderPrefs.setReminderShown(false);
                    if (ReminderPrefs.isReminderShown()) {
                        ReminderScheduler.scheduleReminders(act);
                    }
                } else {
                    switchNotification.setChecked(true);
                    ReminderPrefs.setReminderShown(true);
                    if (ReminderPrefs.isReminderShown()) {
                        ReminderScheduler.scheduleReminders(act);
                    }
                }
            }
        });

        findViewById(R.id.buttonBackActNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a passed value, back just finishes. With "-1" it goes through
                // BackNavigator, which is null-checked.
                if (!value.equalsIgnoreCase("-1")) {
                    finish();
                } else {
                    if (navigator != null) navigator.goBack();
                }
            }
        });

        findViewById(R.id.buttonSkipActNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves ShowActivityAllowNotification as false in the ads preferences.
                // navigateNext in RequestPermissionActivity reads that key to decide whether to
                // open this screen.
                SharedPreferences.Editor editorAct = act.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit();
                editorAct.putBoolean("ShowActivityAllowNotification", false);
                editorAct.apply();

                if (!value.equalsIgnoreCase("-1")) {
                    finish();
                } else {
                    if (!value.equalsIgnoreCase("-1")) {
                        finish();
                    } else {
                        FlowRouter.goToNext(act);
                    }
                }
            }

        });


        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("Please allow permission SCHEDULE_EXACT_ALARM");
                Toast.makeText(act, getString(R.string.mutisdk_allow_arlam_permission), Toast.LENGTH_SHORT).show();
            }
        });

        // Whatever the tap toggled, handleSwitchState sets the alarm switch back to the real
        // permission state.
        switchArlamPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSwitchState();
            }
        });


        btnAllowPermissionCheckBoxNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If exact alarms are already allowed, this only ticks the switch. Otherwise the
                // switch is unticked before the system page opens.
                boolean canScheduleExactAlarms = PermissionChecker.canScheduleExactAlarms(act);

                if (!canScheduleExactAlarms) {
                    switchArlamPermission.setChecked(false);
                    // Exact alarms are allowed on the system's own page; onResume syncs the UI on
                    // return.
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:" + getPackageName())));
                } else {
                    switchArlamPermission.setChecked(true);
                }

            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both outcomes end in handleSwitchState, which sets the switch again from
        // canScheduleExactAlarms. The setChecked here only holds until that call.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switchArlamPermission.setChecked(true);
                handleSwitchState();
            } else {
                switchArlamPermission.setChecked(false);
                handleSwitchState();

            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from the system exact alarm page lands here, so the overlay, opacity and
        // switch are resynced with whatever the user changed there.
        if (viewOverlay != null) {
            handleSwitchState();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
