package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.ads.MediationAdCallback;
import util.Logger;
import com.misalia.ai.photoeaser.SplashActivity;

public final class SplashShowDelayRunnable implements Runnable {
    public final AdMobHelper helper;
    public final Activity activity;
    public final LoadCallback callback;

    public SplashShowDelayRunnable(AdMobHelper helper, SplashActivity splashActivity, MediationAdCallback callback) {
        this.helper = helper;
        this.activity = splashActivity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the splash ad has already arrived, it is shown now. Otherwise isDelayPassed tells
        // SplashAdLoadListener to show the ad as soon as it loads.
        if (this.helper.interstitialAd != null) {
            Logger.log("Admob.TAGloadSplashInterAds:show ad on delay ");
            this.helper.showLoadingThenInterstitial(this.activity, this.helper.interstitialAd, this.callback);
            return;
        }
        Log.d("Admob.TAG", "loadSplashInterAds: delay validate");
        this.helper.isDelayPassed = true;
    }
}
