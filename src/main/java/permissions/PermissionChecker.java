/*
 * Checks, without prompting, whether camera access, external storage writes and exact alarms are
 * all allowed. The exact-alarm answer depends on the Android version.
 */
package permissions;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The permissions that RequestPermissionActivity asks for: camera, storage and exact alarms.
 */
public final class PermissionChecker {

    /** Exact alarms need no grant below Android 12 (API 31). */
    public static boolean canScheduleExactAlarms(Context context) {
        // From API 31 the user can withdraw exact-alarm access, so AlarmManager is asked on every
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return am.canScheduleExactAlarms();
        }
        return true;
    }

    public static boolean areAllPermissionsGranted(Context context) {
        // Short-circuits in the order camera, storage, alarms: the first denial makes the result
        // false and skips the remaining checks.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && canScheduleExactAlarms(context);
    }
}
