/*
 * Ad callback that starts the target activity with one string extra once the ad step ends, by
 * success or by error. It finishes the calling activity only when finishOnLaunch was passed as
 * true.
 */
package app.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.LoadCallback;

public final class ExtraActivityNavigator implements LoadCallback {
    public final Activity activity;
    public final Class target;
    public final String extraKey;
    public final String extraValue;
    public final boolean finishOnLaunch;

    public ExtraActivityNavigator(AppCompatActivity activity, Class target, String extraKey, String extraValue, boolean finishOnLaunch) {
        this.activity = activity;
        this.target = target;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
        this.finishOnLaunch = finishOnLaunch;
    }

    @Override
    public void onError(String errorMessage) {
        activity.startActivity(new Intent(activity, target).putExtra(extraKey, extraValue));
        // With finishOnLaunch false, the caller stays on the back stack beneath the new activity.
        if (finishOnLaunch) {
            activity.finish();
        }
    }

    @Override
    public void onSuccess() {
        activity.startActivity(new Intent(activity, target).putExtra(extraKey, extraValue));
        if (finishOnLaunch) {
            activity.finish();
        }
    }
}
