/*
 * Prepares local data and then chooses the splash ad flow. On a background thread it copies the
 * datasource, background and resource asset folders into the app data directory and rescans
 * datasource into MediaFiles.paths. Afterwards, on the main thread, it reads the ads preferences
 * and starts exactly one path. Review mode goes straight to loadMain, and AppLive false waits five
 * seconds for AppLiveCheckRunnable. StartAppWithOnlyOpenAds runs OnlyOpenAdsWaitRunnable, and
 * Mediation loads the splash interstitial with a timer and MediationAdCallback. Otherwise
 * FullAdsWaitRunnable polls for both ads.
 */
package app.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.misalia.ai.photoeaser.MyApplication;
import com.misalia.ai.photoeaser.SplashActivity;

import java.io.File;

import app.ads2.AdMobHelper;
import app.ads2.AdUnitIds;
import app.ads2.AdsHelper;
import app.ads2.DelayedCallbackRunner;
import app.ads2.SplashInterstitialLoadCallback;
import app.ads2.SplashAdLoadListener;
import app.ads2.SplashShowDelayRunnable;
import app.ads2.SplashTimeoutRunnable;
import app.adsconfig.AdsPreferences;
import app.utils.MediaUtils;

import util.Logger;
import util.NetworkUtils;

import app.data.MediaFiles;

public final class SplashDataLoadTask extends AsyncTask<Void, Void, Void> {
    public final SplashActivity activity;

    public SplashDataLoadTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        SplashActivity activity = this.activity;
        File source = new File(MyApplication.instance2.getDataDirectory(), "datasource");
        // mkdirs also creates any missing parent folders. An existing folder is reused, and the
        // copy writes into it.
        if (!source.exists()) {
            source.mkdirs();
        }
        MediaUtils.copyAssetsDir(activity, "datasource", source.getAbsolutePath());

        try {
            // An exception while clearing or scanning is only printed, so the background and
            // resource folders are still copied.
            MediaFiles.paths.clear();
            MediaUtils.collectImageFiles(source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File background = new File(MyApplication.instance2.getDataDirectory(), "background");
        if (!background.exists()) {
            background.mkdirs();
        }
        MediaUtils.copyAssetsDir(activity, "background", background.getAbsolutePath());

        File resource = new File(MyApplication.instance2.getDataDirectory(), "resource");
        if (!resource.exists()) {
            resource.mkdirs();
        }
        MediaUtils.copyAssetsDir(activity, "resource", resource.getAbsolutePath());

        return null;
    }

    @Override
    public final void onPostExecute(Void voids) {
        super.onPostExecute(voids);

        SplashActivity activity = this.activity;
        SplashActivity self = activity.self;
        // When a key was never stored, the defaults decide the path: AppLive true,
        // StartAppWithOnlyOpenAds true and Mediation false lead to the open-ads-only loop.
        Logger.log("AdsV3 Splash startMainHomeV2  => getStartAppWithOnlyOpenAds: " + self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("StartAppWithOnlyOpenAds", true));
        Logger.log("AdsV3 Splash startMainHomeV2  => getMediation: " + self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("Mediation", false));

        // Review mode comes before every other flag and shows no splash ad.
        if (AdsPreferences.isAppReviewAdmob(self)) {
            Logger.log("AdsV3 Splash startMainHomeV2 => Admob Review");
            activity.loadMain();
            return;
        }
        if (!self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("AppLive", true)) {
            Logger.log("AdsV3 Splash startMainHomeWithAppDissible => App die or admob die");
            AdsHelper.timeShowCounter = 1000;
            int TIME_APP_DELAY_LIVE = 5 * 1000;
            // This path runs AppLiveCheckRunnable once after 5000 ms and leaves
            // splashSecondsWaited untouched.
            new Handler().postDelayed(new AppLiveCheckRunnable(activity), TIME_APP_DELAY_LIVE);
        } else if (self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("StartAppWithOnlyOpenAds", true)) {
            Logger.log("AdsV3 Splash ->startMainHomeWithOnlyOpenAds");
            // splashSecondsWaited counts the seconds waited by the polling runnables, so it is reset before
            // each loop. A delay of 0 runs the first tick on the next looper pass.
            AdsHelper.splashSecondsWaited = 0;
            AdsHelper.timeShowCounter = 1000;
            Handler handler = new Handler();
            handler.postDelayed(new OnlyOpenAdsWaitRunnable(activity, self, handler), 0);
        } else if (self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getBoolean("Mediation", false)) {
            AdsHelper.splashSecondsWaited = 0;
            AdsHelper.timeShowCounter = 1000;
            Handler handler = new Handler();
            MediationTimerRunnable timerTask = new MediationTimerRunnable(activity, self, handler);
            // The timer only counts seconds and updates progress. MediationAdCallback removes it
            // from this same handler when the load ends.
            handler.postDelayed(timerTask, 0);

            Logger.log("AdsV3 Splash ->startMainHomeWithMediationAds");
            AdMobHelper mobHelper = AdMobHelper.getInstance();
            String id = self.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).getString("Inter_Splash", AdUnitIds.splashInterUnitId);
            // The wait is stored in seconds, so 8 gives an 8000 ms timeout. A value of 0 or less
            // skips the timeout runnable below.
            long timeout = AdsPreferences.getTimeWaitLoadAdsSplash(self) * 1000L;
            MediationAdCallback callback = new MediationAdCallback(activity, handler, timerTask, self);
            // A premium user skips the load through onError. The counter is still 0 because the
            // timer has not run yet, so a positive wait restarts as the open-ads-only loop.
            if (AdsPreferences.isPremium(activity)) {
                callback.onError("Premium");
            } else {
                // Both AdMobHelper flags are cleared before any delayed runnable for this attempt
                // is posted.
                mobHelper.isTimedOut = false;
                mobHelper.isDelayPassed = false;
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    // When offline, only DelayedCallbackRunner is posted, after 5000 ms, and no
                    // interstitial load is requested.
                    new Handler().postDelayed(new DelayedCallbackRunner(callback), 5000L);
                } else {
                    // When online, SplashShowDelayRunnable is posted after 5000 ms, whether or not
                    // the load has finished by then.
                    new Handler().postDelayed(new SplashShowDelayRunnable(mobHelper, activity, callback), 5000L);
                    if (timeout > 0L) {
                        // Give up waiting for the interstitial once the splash wait time has passed
                        mobHelper.handler = new Handler();
                        mobHelper.timeoutRunnable = new SplashTimeoutRunnable(mobHelper, activity, callback);
                        mobHelper.handler.postDelayed(mobHelper.timeoutRunnable, timeout);
                    }
                    SplashAdLoadListener loadListener = new SplashAdLoadListener(mobHelper, activity, callback);
                    if (AdsPreferences.isPremium(activity)) {
                        loadListener.onNext();
                    } else {
                        Logger.log("loadInteralAdmob  -> loadInterAdsSplash Ultils - ID: " + id);
                        mobHelper.isDelayPassed = false;
                        // The previous interstitialAd is dropped before the new load starts.
                        mobHelper.interstitialAd = null;
                        InterstitialAd.load(activity, id, new AdRequest.Builder().build(), new SplashInterstitialLoadCallback(loadListener, activity));
                    }
                }
            }

        } else {
            // Reached when AppLive is true and both StartAppWithOnlyOpenAds and Mediation are
            // false.
            Logger.log("AdsV3 Splash ->startMainHomeWithFullAds");
            AdsHelper.splashSecondsWaited = 0;
            AdsHelper.timeShowCounter = 1000;
            Handler handler = new Handler();
            handler.postDelayed(new FullAdsWaitRunnable(activity, handler), 0);
        }
    }
}
