/*
 * Ends the splash wait. It sets isTimedOut so SplashAdLoadListener ignores any later load result.
 * It then shows an ad already stored on the helper through showLoadingThenInterstitial. With no
 * stored ad, it calls onError with an empty message.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.ads.MediationAdCallback;
import com.misalia.ai.photoeaser.SplashActivity;

public final class SplashTimeoutRunnable implements Runnable {
    public final AdMobHelper helper;
    public final Activity activity;
    public final LoadCallback callback;

    public SplashTimeoutRunnable(AdMobHelper helper, SplashActivity splashActivity, MediationAdCallback callback) {
        this.helper = helper;
        this.activity = splashActivity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.e("Admob.TAG", "loadSplashInterstitalAds: on timeout");
        AdMobHelper helper = this.helper;
        helper.isTimedOut = true;
        if (helper.interstitialAd != null) {
            Log.i("Admob.TAG", "loadSplashInterstitalAds:show ad on timeout ");
            helper.showLoadingThenInterstitial(this.activity, helper.interstitialAd, this.callback);
            return;
        }
        LoadCallback callback = this.callback;
        if (callback != null) {
            callback.onError("");
        }
    }
}
