package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.adsconfig.AdsPreferences;

import util.Logger;

/**
 * Advances splash progress each second while the mediation interstitial loads. It never opens main
 * itself.
 */
public final class MediationTimerRunnable implements Runnable {
    public final SplashActivity splash;
    public final Activity activity;
    public final Handler handler;

    public MediationTimerRunnable(SplashActivity splash, SplashActivity self, Handler handler) {
        this.splash = splash;
        this.activity = self;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            AdsHelper.splashSecondsWaited++;
            SplashActivity.updateProgress(splash, activity);
            Logger.log("AdsV3 Splash - Mediation Checking time: " + AdsHelper.splashSecondsWaited + " ?= " + AdsPreferences.getTimeWaitLoadAdsSplash(activity));
            // Reposts before the limit check. removeCallbacks then cancels that repost, so the
            // last tick is the one where splashSecondsWaited reaches the wait. An exception also stops the
            // timer.
            handler.postDelayed(this, 1000);
            if (AdsHelper.splashSecondsWaited >= AdsPreferences.getTimeWaitLoadAdsSplash(activity)) {
                handler.removeCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeCallbacks(this);
        }
    }
}
