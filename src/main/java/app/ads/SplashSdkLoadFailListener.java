package app.ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.ads2.ErrorCallback;

import util.Logger;

public final class SplashSdkLoadFailListener implements ErrorCallback {
    public final SplashActivity activity;

    public SplashSdkLoadFailListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(String errorMessage) {
        // An analytics failure is caught so the fallback below still runs.
        try {
            Bundle params = new Bundle();
            params.putString("value", errorMessage);
            FirebaseAnalytics.getInstance(this.activity).logEvent("load_sdk_faild", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("loadSDKdata onFailedToLoad");
        SplashActivity splashActivity = this.activity;
        SplashActivity self = splashActivity.self;
        // Restores the retry count and resets loadedInterIndex to -1, which the wait loops read as "no
        // result yet", before asking for an interstitial. The asset copy then continues the
        // splash.
        AdsHelper.interRetryCount = 3;
        AdsHelper.loadedInterIndex = -1;
        AdsHelper.loadInterstitial(self);
        new SplashDataLoadTask(splashActivity).execute();
    }
}
