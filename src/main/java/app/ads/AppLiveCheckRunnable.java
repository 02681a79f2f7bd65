/*
 * Shows an interstitial once after a delay when the stored AppLive flag is false, and logs that
 * flag first. InterstitialManager reports back through LoadCallback, and both outcomes call
 * loadMain, so the splash always moves on, whether or not an ad appeared.
 */
package app.ads;

import android.content.Context;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;
import app.startapp.InterstitialManager;

import util.Logger;

public final class AppLiveCheckRunnable implements Runnable {
    public final SplashActivity activity;

    public AppLiveCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // AppLive defaults to true here, the same default SplashDataLoadTask uses when it picks
        // this path.
        Logger.log("AdsV3 Load getAppLive: " + this.activity.self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("AppLive", true));
        InterstitialManager.showInterstitial(this.activity.self, new LoadCallback() {
            @Override
            public final void onSuccess() {
                AppLiveCheckRunnable.this.activity.loadMain();
            }

            @Override
            public final void onError(String err) {
                AppLiveCheckRunnable.this.activity.loadMain();
            }
        });
    }
}
