/*
 * Sets up the StartApp SDK and shows one shared interstitial ad, limited by a call counter.
 * initStartApp must run first: it creates interstitialAd and starts its load, and
 * InterstitialLoadListener sets interstitialLoaded when the load succeeds or fails.
 * showInterstitial then skips premium users, skips calls until AdsHelper.timeShowCounter reaches
 * the stored threshold, and otherwise shows the ad. Every path ends with exactly one call to
 * callback.onSuccess or callback.onError. All state is static and shared across callers.
 */
package app.startapp;

import android.app.Activity;
import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import util.Logger;

import app.ads2.AdsHelper;
import app.ads2.AdUnitIds;
import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;

public final class InterstitialManager {

    public static StartAppAd interstitialAd;
    /**
     * Set by InterstitialLoadListener, and cleared here before each new load so that a used ad is
     * never shown again.
     */
    public static boolean interstitialLoaded = false;

    public static void showInterstitial(Activity activity, final LoadCallback callback) {
        // Clears the showing flag up front; adDisplayed sets it back to true only while an ad is
        // on screen.
        AdsHelper.showingInterAds = false;
        // Premium users are reported as successful without touching the counter or the ad.
        if (AdsPreferences.isPremium(activity)) {
            Logger.log("StartappIO Premium Verison");
            callback.onSuccess();
            return;
        }
        Logger.log("StartappIO -> displayInterAds call ");
        int showCounter = AdsHelper.timeShowCounter;
        int serverTime = AdsPreferences.getTimeShowAds(activity);
        // Example: with a threshold of 2, calls with counter 0 and 1 skip and increment it, and
        // the third call (counter 2) shows the ad and resets the counter to 0, so one ad every
        // three calls. A threshold of 0 or less shows on every call.
        if (showCounter < serverTime) {
            Logger.log("StartappIO" + "checkTimeShowAds not SHOW ads because not engluch time show ads : " + AdsHelper.timeShowCounter + " /" + AdsPreferences.getTimeShowAds(activity));
            callback.onSuccess();
            AdsHelper.timeShowCounter++;
        } else {
            Logger.log("StartappIO" + "checkTimeShowAds  SHOW ads because engluch time show ads : " + AdsHelper.timeShowCounter + " = " + AdsPreferences.getTimeShowAds(activity));
            AdsHelper.timeShowCounter = 0;
            //-------------------- call ads here -----------------------\\
            final StartAppAd startAppAd = interstitialAd;
            // The counter is already reset here, so a missing or unloaded ad still uses up this
            // turn and ends in onError.
            if (startAppAd != null) {
                if (interstitialLoaded) {
                    startAppAd.showAd(new AdDisplayListener() {

                                          @Override
                                          public void adHidden(Ad ad) {
                                              Logger.log("StartappIOcheckTimeShowAds adHidden"); // Close/Skip
                                              AdsHelper.showingInterAds = false;
                                              // A shown ad is used up: load the next one.
                                              interstitialLoaded = false;
                                              startAppAd.loadAd(new InterstitialLoadListener());
                                              callback.onSuccess();
                                          }

                                          @Override
                                          public void adDisplayed(Ad ad) {
                                              Logger.log("StartappIOcheckTimeShowAds adDisplayed");
                                              AdsHelper.showingInterAds = true;
                                          }

                                          @Override
                                          public void adNotDisplayed(Ad ad) {
                                              Logger.log("StartappIOcheckTimeShowAds adNotDisplayed");
                                              AdsHelper.showingInterAds = false;
                                              callback.onError("startAppAd adNotDisplayed");
                                          }

                                          @Override
                                          public void adClicked(Ad ad) {
                                              Logger.log("StartappIOcheckTimeShowAds adClicked");
                                          }
                                      }
                    );
                } else {
                    callback.onError("startAppAd startAppIoInterLoaded Null");
                }

            } else {
                callback.onError("startAppAd Null");
            }
        }
    }

    /**
     * Must run before showInterstitial; until it does, interstitialAd is null and every call that
     * passes the counter ends in onError.
     */
    public static void initStartApp(Context context) {
        // Uses AdUnitIds.startAppId as the id when none is stored under "StartappId".
        String appId = context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getString("StartappId", AdUnitIds.startAppId);
        StartAppSDK.setUserConsent(context,"pas", System.currentTimeMillis(), true);
        StartAppSDK.init(context, appId, false);
        StartAppAd.disableSplash();
        // The 60-second spacing is set, but the following line turns automatic interstitials off,
        // leaving display to showInterstitial.
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(60)); // 1min
        StartAppAd.disableAutoInterstitial();

        interstitialAd = new StartAppAd(context);
        // Reset before loading so a flag from an earlier instance does not apply to the new ad.
        interstitialLoaded = false;
        interstitialAd.loadAd(new InterstitialLoadListener());
    }
}
