/*
 * Acts on a Dexter permission report for the given activity. The two checks are independent, so
 * one report may open the picker, offer the settings screen, or neither. The picked image comes
 * back to the activity under requestCode.
 */
package app.utils;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Storage permission result: all granted opens the system image picker with requestCode; a
 * permanent denial offers the app's settings screen.
 */
public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final AppCompatActivity activity;
    public final int requestCode;

    public StoragePermissionListener(AppCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A denial that is not permanent passes neither check, so nothing is shown.
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(activity));
            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
            builder.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues at once with no explanation, so the system permission dialog is shown again.
        token.continuePermissionRequest();
    }
}
