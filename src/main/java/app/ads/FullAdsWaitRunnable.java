/*
 * Runs the splash when both an open ad and an interstitial are loading. Each tick adds one to the
 * shared splashSecondsWaited and updates progress, then either reposts itself one second later or
 * picks an ad and stops. The choice compares the shared AdsHelper indexes. The open path goes
 * through SplashActivity.startLoading, and the interstitial path goes through
 * AdsHelper.showInterstitial, whose two callbacks both end in loadMain. The caller must reset
 * splashSecondsWaited and post the first tick, as SplashDataLoadTask does.
 */
package app.ads;

import android.os.Handler;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;

import util.Logger;

/**
 * Polls each second for the open ad (loadedOpenAdIndex) and the interstitial (loadedInterIndex). In both,
 * -1 means not reported yet and -2 means failed.
 */
public final class FullAdsWaitRunnable implements Runnable {
    public final SplashActivity splash;
    public final Handler handler;

    public FullAdsWaitRunnable(SplashActivity splash, Handler handler) {
        this.splash = splash;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The counter is static and shared with the other wait runnables, so it counts ticks since
        // its last reset, not since this object was created.
        AdsHelper.splashSecondsWaited++;
        SplashActivity.updateProgress(splash, splash.self);
        Logger.log("AdsV3 Splash Checking time: " + AdsHelper.splashSecondsWaited + " ?= " + AdsPreferences.getTimeWaitLoadAdsSplash(splash.self));
        // At timeout it still shows something. The open path runs when loadedOpenAdIndex >=
        // loadedInterIndex, so -1 vs -1 chooses open. Otherwise the interstitial path runs, for example
        // 3 vs 5.
        if (AdsHelper.splashSecondsWaited >= AdsPreferences.getTimeWaitLoadAdsSplash(splash.self)) {
            Logger.log("AdsV3 Splash => not fill any ads -> goto homepage ");
            if (AdsHelper.loadedOpenAdIndex >= AdsHelper.loadedInterIndex) {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Open");
                SplashActivity.startLoading(splash);
            } else {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Inter");
                AdsHelper.showInterstitial(splash.self, true, new LoadCallback() {
                    @Override
                    public final void onSuccess() {
                        FullAdsWaitRunnable.this.splash.loadMain();
                    }

                    @Override
                    public final void onError(String err) {
                        FullAdsWaitRunnable.this.splash.loadMain();
                    }
                });
            }
            // This tick did not repost, so removing any pending copy leaves no further tick.
            handler.removeCallbacks(this);
        } else {
            Logger.log("AdsV3 Splash => still On time wait load ads ");
            // Waits until both ads have reported a result or -2. A single result, such as open 0
            // with inter -1, keeps polling.
            if (AdsHelper.loadedOpenAdIndex != -1 && AdsHelper.loadedInterIndex != -1) {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads ");
                Logger.log("AdsV3 Splash => Ads Loaded ->  open: " + AdsHelper.loadedOpenAdIndex + " and inter: " + AdsHelper.loadedInterIndex);
                int loadedOpenAdIndex = AdsHelper.loadedOpenAdIndex;
                // Ads are skipped only when both failed. With one failure the comparison still
                // decides: open -2 against inter 4 picks the interstitial, and open 2 against
                // inter -2 picks the open ad.
                if (loadedOpenAdIndex == -2 && AdsHelper.loadedInterIndex == -2) {
                    Logger.log("AdsV3 Splash => Ads FailToLoad -> GOTO homepage");
                    splash.loadMain();
                } else if (loadedOpenAdIndex >= AdsHelper.loadedInterIndex) {
                    Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Open");
                    SplashActivity.startLoading(splash);
                } else {
                    Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Inter");
                    AdsHelper.showInterstitial(splash.self, true, new LoadCallback() {
                        @Override
                        public final void onSuccess() {
                            FullAdsWaitRunnable.this.splash.loadMain();
                        }

                        @Override
                        public final void onError(String err) {
                            FullAdsWaitRunnable.this.splash.loadMain();
                        }
                    });
                }
                handler.removeCallbacks(this);
                return;
            }
            Logger.log("AdsV3 Splash => Loading... open: " + AdsHelper.loadedOpenAdIndex + " and inter: " + AdsHelper.loadedInterIndex);
            // No full result yet and time left, so check again in one second.
            handler.postDelayed(this, 1000);
        }
    }
}
