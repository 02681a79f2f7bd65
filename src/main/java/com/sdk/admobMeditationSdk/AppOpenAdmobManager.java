/*
 * Keeps one app-open ad for the process, loads it through a retry chain over
 * AdsHelper.nativeAdUnitIds, and shows it when the whole app comes back to the foreground. The
 * constructor subscribes the instance to activity callbacks and to the process lifecycle. The
 * activity callbacks record the latest started activity, and the process onStart passes that
 * activity to showAd. The shared fields appOpenAd, isLoading, isShowing and loadTime decide
 * whether a load or a show may start. After a dismissal or a failed show, the ad is dropped, the
 * retry index goes back to 3, and a new load begins.
 */
package com.sdk.admobMeditationSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.ads2.AdsApplication;
import app.ads2.AdsHelper;
import app.adsconfig.AdsPreferences;
import app.adsconfig.MetaDataRefresher;
import util.Logger;

public class AppOpenAdmobManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * Last started activity, updated only while no ad is showing; onStart hands it to showAd as the
   * host.
   */
  public Activity currentActivity;
  public AppOpenAd appOpenAd = null;
  public boolean isLoading = false;
  public boolean isShowing = false;
  /**
   * Wall-clock milliseconds of the last successful load, used for the four-hour expiry; 0 until
   * the first load.
   */
  public long loadTime = 0;


  /**
   * The shown code never unregisters these observers, so the instance lives as long as the
   * application does.
   */
  public AppOpenAdmobManager(AdsApplication application) {
    MetaDataRefresher.refreshMetaData(application);
    application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * True only while an ad is held and is younger than 4 × 3,600,000 = 14,400,000 ms; an ad loaded
   * at time T checks false from T+14,400,000 on, yet it stays in appOpenAd until a new load
   * replaces it.
   */
  public boolean isAdAvailable() {
    if (appOpenAd != null) {
      Logger.log("AppOpenAdManager isAdAvailable -> appOpenAd != null");
    }
    long numMilliSecondsPerHour = 3600000;
    return appOpenAd != null && (new Date().getTime() - this.loadTime) < (numMilliSecondsPerHour * 4);
  }

  public void loadAd(Context context) {
    // Do not load ad if there is an unused ad or one is already loading.
    if (AdsPreferences.isAppReviewAdmob(context)) {
      Logger.log("AppOpenAdManager Admob Review");
      return;
    }
    // Premium users get loadedOpenAdIndex 2 without any request being made.
    if (AdsPreferences.isPremium(context)) {
      AdsHelper.loadedOpenAdIndex = 2;
      return;
    }
    // At most one request runs at a time, and a still-fresh ad blocks reloading.
    if (isLoading || isAdAvailable()) {
      return;
    }
    // A negative count is left over from a chain that failed through to the end, so the next chain
    // starts again at index 3.
    if (AdsHelper.nativeRetryCount < 0) {
      AdsHelper.nativeRetryCount = 3;
    }
    Logger.log("AppOpenAdManager  call  loadAdOpen -> id_ Ads:  " + AdsHelper.nativeAdUnitIds[AdsHelper.nativeRetryCount] + " , " + AdsHelper.nativeRetryCount);
    // Raised before the asynchronous load so that calls made in the meantime return at the check
    // above; both callbacks clear it.
    isLoading = true;
    AdRequest request = new AdRequest.Builder().build();
    AppOpenAd.load(context, AdsHelper.nativeAdUnitIds[AdsHelper.nativeRetryCount], request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdLoaded(AppOpenAd ad) {
        // Records which unit-id index succeeded, 0 to 3.
        AdsHelper.loadedOpenAdIndex = AdsHelper.nativeRetryCount;
        Logger.log("AppOpenAdManagerAdsV3  onAdLoaded -> indexLoadedOpenAds:  " + AdsHelper.loadedOpenAdIndex);
        appOpenAd = ad;
        isLoading = false;
        loadTime = (new Date()).getTime();
        Log.e("AppOpenAdManager", "onAdLoaded.");
        // This listener is replaced when the ad is shown.
        ad.setOnPaidEventListener(new AppOpenPaidEventListener(context, ad));
      }
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        isLoading = false;
        // Each failure moves to the next lower index and retries. After four failures in a row
        // (indexes 3, 2, 1, 0) the chain stops and loadedOpenAdIndex becomes -2.
        AdsHelper.nativeRetryCount--;
        if (AdsHelper.nativeRetryCount >= 0) {
          // The retry passes the isLoading check because that flag was cleared above; starting at
          // 3, failures try 2, 1 and 0, then the count reaches -1 and the chain ends.
          loadAd(context);
        } else {
          Log.e("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
          AdsHelper.loadedOpenAdIndex = -2;
          Logger.log("AppOpenAdManagerAdsV3  onAdLoaded -> indexLoadedOpenAds:  " + AdsHelper.loadedOpenAdIndex);
        }
      }
    });
  }
  
  public void showAd(final Activity activity, final ShowCallback showCallback) {
    // If the app open ad is already showing, do not show the ad again.
    if (isShowing) {
      Log.e("AppOpenAdManager", "The app open ad is already showing.");
      return;
    } else if (AdsPreferences.isAppReviewAdmob(activity)) {
      Logger.log("AppOpenAdManager Admob Review");
      showCallback.onFailed();
      return;
    }

    // If the app open ad is not available yet, invoke the callback then load the ad.
    if (!isAdAvailable()) {
      Log.e("AppOpenAdManager", "The app open ad is not ready yet.");
      showCallback.onFailed();
      loadAd(activity);
      return;
    }

    Log.e("AppOpenAdManager", "Will show ad.");
    // Captured separately because appOpenAd is set to null when the ad closes.
    final AppOpenAd ad = appOpenAd;
    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the reference to null so isAdAvailable() returns false.
            appOpenAd = null;
            isShowing = false;
            Log.e("AppOpenAdManager", "onAdDismissedFullScreenContent.");
            showCallback.onDismissed();
            // Restarting at index 3 means the next chain begins at the top, whatever index served
            // this ad.
            AdsHelper.nativeRetryCount = 3;
            loadAd(activity);
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Set the reference to null so isAdAvailable() returns false.
            appOpenAd = null;
            isShowing = false;
            Log.e("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
            showCallback.onFailed();
            AdsHelper.nativeRetryCount = 3;
            loadAd(activity);
          }

          @Override
          public void onAdShowedFullScreenContent() {
            Log.e("AppOpenAdManager", "onAdShowedFullScreenContent.");
            // Replaces the load-time listener so that revenue is reported against the activity the
            // ad was shown on.
            ad.setOnPaidEventListener(new OnPaidEventListener() {
              @Override
              public void onPaidEvent(AdValue adValue) {
                Logger.log("Openads onPaidEvent id: " + adValue.getValueMicros() + "  , " + ad.getAdUnitId());
                new AppOpenPaidEventListener(activity, ad).onPaidEvent(adValue);
              }
            });
          }
        };
    // isShowing is raised before show(), so the ad's own activity is not stored as currentActivity
    // and a second showAd call is refused.
    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    isShowing = true;
    appOpenAd.show(activity);
  }

  /**
   * Interface definition for a callback to be invoked when an app open ad is complete.
   */
  public interface ShowCallback {

    void onDismissed();

    /**
     * Called for review mode, for no ready ad, and for a show error; onDismissed comes only after
     * a displayed ad closes.
     */
    void onFailed();

  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Updating currentActivity only when an ad is not showing.
    if (!this.isShowing) {
      this.currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onCreate(LifecycleOwner owner) {}

  /**
   * Runs when the app as a whole comes to the foreground; an interstitial in progress suppresses
   * the app-open ad, and only open-ads mode 0 shows it, with callbacks that do nothing.
   */
  @Override
  public void onStart(LifecycleOwner owner) {
    Logger.log("AppOpenAdManager AdsHelper.showingInterAds : " + AdsHelper.showingInterAds);
    if (AdsHelper.showingInterAds) {
      Log.e("AppOpenAdManager", "The app open ad is not ready yet -> AdsHelper.showingInterAds = true" );
    } else {
      if (AdsPreferences.getOpenAdsMode(currentActivity) == 0) {
        Logger.log("AppOpenAdManagerAppPreferences.ADMOB_OPEN_MODE: TRUE");
        showAd(currentActivity, new ShowCallback() {
          @Override
          public void onDismissed() {
          }

          @Override
          public void onFailed() {
          }

        });
      } else {
        Logger.log("AppOpenAdManagerAppPreferences.ADMOB_OPEN_MODE: false");
      }
    }
  }

  @Override
  public void onResume(LifecycleOwner owner) {}

  @Override
  public void onPause(LifecycleOwner owner) {}

  @Override
  public void onStop(LifecycleOwner owner) {}

  @Override
  public void onDestroy(LifecycleOwner owner) {}
}
