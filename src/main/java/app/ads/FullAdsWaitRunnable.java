package app.ads;

import android.os.Handler;

import com.misalia.ai.photoeaser.SplashActivity;

import app.ads2.AdsHelper;
import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;

import util.Logger;

/**
 * Polls each second for the open ad (requestedIndex) and the interstitial (loadedIndex). In both,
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
        AdsHelper.showIndex++;
        SplashActivity.updateProgress(splash, splash.self);
        Logger.log("AdsV3 Splash Checking time: " + AdsHelper.showIndex + " ?= " + AdsPreferences.getTimeWaitLoadAdsSplash(splash.self));
        // At timeout it still shows something. The open path runs when requestedIndex >=
        // loadedIndex, so -1 vs -1 chooses open. Otherwise the interstitial path runs, for example
        // 3 vs 5.
        if (AdsHelper.showIndex >= AdsPreferences.getTimeWaitLoadAdsSplash(splash.self)) {
            Logger.log("AdsV3 Splash => not fill any ads -> goto homepage ");
            if (AdsHelper.requestedIndex >= AdsHelper.loadedIndex) {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Open");
                SplashActivity.startLoading(splash);
            } else {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads Inter");
                // Both interstitial outcomes open main, so the splash cannot stall on the ad.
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
        } else {
            Logger.log("AdsV3 Splash => still On time wait load ads ");
            // Exits early only when both results are in. If one ad is ready and the other is
            // pending, it keeps waiting.
            if (AdsHelper.requestedIndex != -1 && AdsHelper.loadedIndex != -1) {
                Logger.log("AdsV3 Splash => Ads Loaded -> Show Ads ");
                Logger.log("AdsV3 Splash => Ads Loaded ->  open: " + AdsHelper.requestedIndex + " and inter: " + AdsHelper.loadedIndex);
                int requestedIndex = AdsHelper.requestedIndex;
                // Only a double failure goes straight to main. A single -2 compares lowest, so the
                // other ad wins; open -2 with inter 0 shows the interstitial.
                if (requestedIndex == -2 && AdsHelper.loadedIndex == -2) {
                    Logger.log("AdsV3 Splash => Ads FailToLoad -> GOTO homepage");
                    splash.loadMain();
                } else if (requestedIndex >= AdsHelper.loadedIndex) {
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
            Logger.log("AdsV3 Splash => Loading... open: " + AdsHelper.requestedIndex + " and inter: " + AdsHelper.loadedIndex);
            // Reposting is the only thing that keeps the loop alive.
            handler.postDelayed(this, 1000);
        }
    }
}
