/*
 * Ad callback that, after success or error alike, starts the target activity with three string
 * extras and finishes the caller. Only the url extra comes from the caller; the POSITION and from
 * extras are fixed.
 */
package app.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.LoadCallback;

public final class TripleExtraNavigator implements LoadCallback {
    public final Activity activity;
    public final Class target;
    public final String positionKey;
    public final String positionValue;
    public final String fromKey;
    public final String fromValue;
    public final String urlKey;
    public final String urlValue;
    public final boolean finishOnLaunch;

    public TripleExtraNavigator(AppCompatActivity activity, Class target, String urlValue) {
        this.activity = activity;
        this.target = target;
        this.positionKey = "POSITION";
        // Sent as the string "0", not an int, so the receiving side has to read it as a string
        // extra.
        this.positionValue = "0";
        this.fromKey = "from";
        this.fromValue = "Background";
        this.urlKey = "urlFile";
        this.urlValue = urlValue;
        // Always finishes the caller; the constructor offers no way to keep it open.
        this.finishOnLaunch = true;
    }

    @Override
    public void onError(String errorMessage) {
        activity.startActivity(new Intent(activity, target).putExtra(positionKey, positionValue)
                .putExtra(fromKey, fromValue)
                .putExtra(urlKey, urlValue));
        if (finishOnLaunch) {
            activity.finish();
        }
    }

    @Override
    public void onSuccess() {
        activity.startActivity(new Intent(activity, target).putExtra(positionKey, positionValue)
                .putExtra(fromKey, fromValue)
                .putExtra(urlKey, urlValue));
        if (finishOnLaunch) {
            activity.finish();
        }
    }
}
