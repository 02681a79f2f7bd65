/*
 * Ad callback that, on success and on error alike, starts the target activity with two string
 * extras and then finishes the calling activity. Because both branches navigate the same way, the
 * user moves on whether or not the ad step worked.
 */
package app.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.LoadCallback;

public final class DualExtraNavigator implements LoadCallback {
    public final Activity activity;
    public final Class target;
    public final String firstKey;
    public final String firstValue;
    public final String secondKey;
    public final String secondValue;
    public final boolean finishOnLaunch;

    public DualExtraNavigator(AppCompatActivity activity, Class target, String firstKey, String firstValue, String secondKey, String secondValue) {
        this.activity = activity;
        this.target = target;
        this.firstKey = firstKey;
        this.firstValue = firstValue;
        this.secondKey = secondKey;
        this.secondValue = secondValue;
        // Always true here, unlike ExtraActivityNavigator, where the caller chooses.
        this.finishOnLaunch = true;
    }

    @Override
    public void onError(String errorMessage) {
        // putExtra returns the same Intent, so both extras travel on one launch.
        activity.startActivity(new Intent(activity, target).putExtra(firstKey, firstValue).putExtra(secondKey, secondValue));
        if (finishOnLaunch) {
            activity.finish();
        }
    }

    @Override
    public void onSuccess() {
        activity.startActivity(new Intent(activity, target).putExtra(firstKey, firstValue).putExtra(secondKey, secondValue));
        if (finishOnLaunch) {
            activity.finish();
        }
    }
}
