package com.sdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.misalia.ai.photoeaser.R;
import com.sdk.notification.SdkSettingNotificationActivity;

import app.ads2.AdsHelper;
import app.ads2.AdUnitIds;
import app.adsconfig.AdsPreferences;
import base.BaseActivity;
import navigation.BackNavigator;
import flow.FlowRouter;
import permissions.PermissionChecker;
import androidx.core.app.ActivityCompat;
import util.Logger;
import androidx.core.content.ContextCompat;

/**
 * Shows camera, storage and exact-alarm permission switches. The "value" extra works as in
 * SdkSettingNotificationActivity: "-1" means the flow, anything else means finish on leaving.
 */
public class RequestPermissionActivity extends BaseActivity {
    // views
    public TextView nextActionButton;
    public SwitchCompat cameraSwitch, mediaSwitch, notificationSwitch;

    // state vars
    public RequestPermissionActivity self = this;
    public String value = "-1";
    public BackNavigator navigator;
    public final Handler handler = new Handler();

    // permissions ids
    int write_request_id = 124;
    int camera_request_id = 123;
    int notification_request_id = 121;

    /**
     * true comes after a grant. Once every permission is granted, it either shows the next button
     * (flow active) or moves on by itself after 5000 ms, which is 5 s. false comes from a back
     * press: it goes back only while something is still missing, so with everything granted, back
     * does nothing.
     */
    public final void onPermissionsChecked(boolean isActionRequestedNow) {
        Logger.log("CheckIn----------- - Start -- -------");
        if (isActionRequestedNow) {
            if (PermissionChecker.areAllPermissionsGranted(self)) {
                if (FlowRouter.requestFlowActive) {
                    Toast.makeText(self, getString(R.string.multisdk_per_request_all_done_1), Toast.LENGTH_SHORT).show();
                    nextActionButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(self, getString(R.string.multisdk_per_request_all_done_2), Toast.LENGTH_SHORT).show();
                    // A no-arg Handler posts to the looper of the thread that creates it, here the
                    // UI thread.
                    handler.postDelayed(() -> navigateNext(RequestPermissionActivity.this), 5000);
                }
            }
        } else {
            if (!PermissionChecker.areAllPermissionsGranted(self)) {
                if (navigator != null) navigator.goBack();
            }
        }
    }

    /**
     * Exact alarms need no runtime grant below Android 12 (API 31), so the switch simply shows as
     * on there. With isUserAction false, the method only syncs the switch and never prompts.
     */
    public final void updateNotificationSwitch(boolean isUserAction) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.canScheduleExactAlarms(self)) {
                    notificationSwitch.setChecked(true);
                } else {
                    notificationSwitch.setChecked(false);
                    if (isUserAction) {
                        ActivityCompat.requestPermissions(RequestPermissionActivity.this,
                                new String[]{Manifest.permission.SCHEDULE_EXACT_ALARM}, notification_request_id);
                    }
                }
            } else {
                notificationSwitch.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The switch shows the granted state. A request is made only on a user tap, so the initial
     * sync never opens a dialog.
     */
    public final void updateCameraSwitch(boolean isUserAction) {

        boolean noPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (noPermission) {
            cameraSwitch.setChecked(false);
            if (isUserAction) {
                ActivityCompat.requestPermissions(RequestPermissionActivity.this,
                        new String[]{Manifest.permission.CAMERA}, camera_request_id);
            }
        } else {
            cameraSwitch.setChecked(true);
        }
    }

    /**
     * Same pattern as the camera switch, applied to WRITE_EXTERNAL_STORAGE.
     */
    public final void updateStorageSwitch(boolean isUserAction) {

        boolean noPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (noPermission) {
            mediaSwitch.setChecked(false);
            if (isUserAction) {
                ActivityCompat.requestPermissions(RequestPermissionActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, write_request_id);
            }
        } else {
            mediaSwitch.setChecked(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // Opened on its own, back just finishes. In the flow, back leaves only if a permission is
        // still missing.
        if (!value.equalsIgnoreCase("-1")) {
            finish();
        } else {
            onPermissionsChecked(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_main);
        navigator = new BackNavigator(this);

        cameraSwitch = findViewById(R.id.switchCameraPermission);
        mediaSwitch = findViewById(R.id.switchMediaPermission);
        nextActionButton = findViewById(R.id.nextActionMainHome);
        notificationSwitch = findViewById(R.id.switchNotificationPermission);
        nextActionButton.setVisibility(View.GONE);

        try {
            value = getIntent().getStringExtra("value");
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        if (value == null) {
            value = "-1";
        } else {
            findViewById(R.id.buttonSkipActPermission).setVisibility(View.INVISIBLE);
        }

        AdsHelper.showNative(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false);

        // Syncs all three switches without prompting, so opening the screen shows no permission
        // dialogs.
        updateCameraSwitch(false);
        updateStorageSwitch(false);
        updateNotificationSwitch(false);

        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCameraSwitch(true);
            }
        });

        mediaSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStorageSwitch(true);
            }
        });

        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateNotificationSwitch(true);
            }
        });

        findViewById(R.id.buttonBackActPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!value.equalsIgnoreCase("-1")) {
                    finish();
                } else {
                    if (navigator != null) navigator.goBack();
                }
            }
        });

        findViewById(R.id.buttonSkipActPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores ShowActivityPermission=false in the ads prefs before moving on. apply()
                // writes asynchronously.
                SharedPreferences.Editor editorAct = self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit();
                editorAct.putBoolean("ShowActivityPermission", false);
                editorAct.apply();

                if (!value.equalsIgnoreCase("-1")) {
                    finish();
                } else {
                    navigateNext(RequestPermissionActivity.this);
                }
            }
        });

        nextActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateNext(RequestPermissionActivity.this);
            }
        });
    }

    /**
     * Opened on its own, this just finishes. In the flow, it opens the notification screen only
     * when ShowActivityAllowNotification is true (false when absent), otherwise it hands off to
     * FlowRouter. The intent carries no "value", so the notification screen runs in flow mode.
     */
    public static void navigateNext(RequestPermissionActivity act) {
        act.handler.removeCallbacksAndMessages(null);
        if (!act.value.equalsIgnoreCase("-1")) {
            act.finish();
        } else {
            SharedPreferences pref = act.self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            int freequency = AdUnitIds.defaultWaterFall;
            boolean showActivityAllowNotification = pref.getBoolean("ShowActivityAllowNotification", false);
            if (showActivityAllowNotification) {
                act.startActivity(new Intent(act.self, SdkSettingNotificationActivity.class));
                act.finish();
            } else {
                FlowRouter.goToNext(act.self);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, from a cancelled dialog, counts as denied. A denial shows a toast
        // and unchecks the switch but never navigates.
        if (requestCode == notification_request_id) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                notificationSwitch.setChecked(true);
                onPermissionsChecked(true);
            } else {
                Toast.makeText(getApplication(), "Missing permissions NOTIFICATION!", Toast.LENGTH_SHORT).show();
                notificationSwitch.setChecked(false);
            }

        } else if (requestCode == camera_request_id) {
            // CAMERA permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraSwitch.setChecked(true);
                onPermissionsChecked(true);
            } else {
                Toast.makeText(getApplication(), "Missing permissions CAMERA!", Toast.LENGTH_SHORT).show();
                cameraSwitch.setChecked(false);

            }
        } else if (requestCode == write_request_id) {
            // STORAGE permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mediaSwitch.setChecked(true);
                onPermissionsChecked(true);
            } else {
                Toast.makeText(getApplication(), "Missing permissions WRITE_EXTERNAL_STORAGE!", Toast.LENGTH_SHORT).show();
                mediaSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
