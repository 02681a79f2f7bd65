/*
 * Ends the splash after an open ad: whether showing fails or the ad is dismissed, it logs and
 * calls loadMain on the stored SplashActivity.
 */
package app.ads;

import com.misalia.ai.photoeaser.SplashActivity;
import com.sdk.admobMeditationSdk.AppOpenAdmobManager;

import util.Logger;

public final class AppOpenAdCallback implements AppOpenAdmobManager.ShowCallback {
    public final SplashActivity activity;

    public AppOpenAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed() {
        Logger.log("AdsV3 Admob Openads -> showAdIfAvailableAdmob -> onFailed");
        this.activity.loadMain();
    }

    @Override
    public final void onDismissed() {
        Logger.log("AdsV3 Admob Openads -> showAdIfAvailableAdmob -> onFailed");
        this.activity.loadMain();
    }
}
