/*
 * Finishes the mediation splash path. Both outcomes first cancel the one-second
 * MediationTimerRunnable on the handler it was posted to. Success goes straight to loadMain. An
 * error either restarts a wait that covers only the open ad, or calls SplashActivity.startLoading
 * once the wait time is used up.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;

import util.Logger;

public final class MediationAdCallback implements LoadCallback {
    public final SplashActivity splash;
    public final Handler handler;
    public final Runnable timerTask;
    public final Activity activity;

    /**
     * The timer is kept only so it can be removed from the handler. The activity is used to read
     * the wait time and is passed to the restarted loop.
     */
    public MediationAdCallback(SplashActivity splash, Handler handler, MediationTimerRunnable timerTask, SplashActivity activity) {
        this.splash = splash;
        this.handler = handler;
        this.timerTask = timerTask;
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        this.handler.removeCallbacks(this.timerTask);
        Logger.log("AdsV3 startMainHomeWithMediationAds -> onAdFailedToLoad call " + errorMessage);
        Logger.log("AdsV3 startMainHomeWithMediationAds -> AdsHelper.timeWaitLoadAdsSplash:  " + AdsHelper.splashSecondsWaited);
        // If the load fails with time left, the wait restarts as the open-ads loop with splashSecondsWaited
        // reset to 0. That gives the open ad a full new wait. Once the time is used up it calls
        // startLoading instead.
        if (AdsHelper.splashSecondsWaited < AdsPreferences.getTimeWaitLoadAdsSplash(this.activity)) {
            final SplashActivity splash = this.splash;
            final Activity activity = this.activity;
            Logger.log("AdsV3 Splash ->startMainHomeWithOnlyOpenAds");
            AdsHelper.splashSecondsWaited = 0;
            // timeShowCounter is set to 1000 here, as in each wait-loop branch of
            // SplashDataLoadTask.
            AdsHelper.timeShowCounter = 1000;
            Handler handler = new Handler();
            handler.postDelayed(new OnlyOpenAdsWaitRunnable(splash, activity, handler), 0);
        } else {
            SplashActivity.startLoading(this.splash);
        }
    }

    @Override
    public final void onSuccess() {
        Logger.log("AdsV3 startMainHomeWithMediationAds -> onNextAction call ");
        this.handler.removeCallbacks(this.timerTask);
        // The timer is removed before loadMain, so no further progress ticks run after leaving the
        // splash.
        this.splash.loadMain();
    }
}
