/*
 * Polls once a second for the open ad only, using splashSecondsWaited and loadedOpenAdIndex shared
 * through AdsHelper. When the wait runs out it goes to loadMain without showing anything. Before
 * that, a reported open-ad index leads to SplashActivity.startLoading, and -2 leads to loadMain.
 * Every ending removes the callback and stops reposting.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.adsconfig.AdsPreferences;

import util.Logger;

public final class OnlyOpenAdsWaitRunnable implements Runnable {
    public final SplashActivity splash;
    public final Activity activity;
    public final Handler handler;

    public OnlyOpenAdsWaitRunnable(SplashActivity splash, Activity activity, Handler handler) {
        this.splash = splash;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        AdsHelper.splashSecondsWaited++;
        SplashActivity.updateProgress(splash, activity);
        Logger.log("AdsV3 Splash WithOnlyOpenAds Checking time: " + AdsHelper.splashSecondsWaited + " ?= " + AdsPreferences.getTimeWaitLoadAdsSplash(activity));
        // Unlike the full-ads loop, a timeout here shows no ad. With a wait of 5, the fifth tick
        // calls loadMain even if the open ad reported during that second.
        if (AdsHelper.splashSecondsWaited >= AdsPreferences.getTimeWaitLoadAdsSplash(activity)) {
            Logger.log("AdsV3 Splash WithOnlyOpenAds => not fill any ads -> goto homepage ");
            splash.loadMain();
            handler.removeCallbacks(this);
        } else {
            Logger.log("AdsV3 Splash => still On time wait load ads ");
            // loadedInterIndex is only logged. An interstitial result never ends this loop, so
            // open -1 with inter 3 keeps polling.
            if (AdsHelper.loadedOpenAdIndex != -1) {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads ");
                Logger.log("AdsV3 Splash => Ads Loaded ->  open: " + AdsHelper.loadedOpenAdIndex + " and inter: " + AdsHelper.loadedInterIndex);
                if (AdsHelper.loadedOpenAdIndex == -2) {
                    Logger.log("AdsV3 Splash => Ads FailToLoad -> GOTO homepage");
                    splash.loadMain();
                } else {
                    Logger.log("AdsV3 Splash WithOnlyOpenAds => Ads Loaded -> Show Ads Open");
                    SplashActivity.startLoading(splash);
                }
                handler.removeCallbacks(this);
                return;
            }
            Logger.log("AdsV3 Splash => Loading... open: " + AdsHelper.loadedOpenAdIndex + " and inter: " + AdsHelper.loadedInterIndex);
            handler.postDelayed(this, 1000L);
        }
    }
}
