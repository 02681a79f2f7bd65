/*
 * Static ad coordinator for AdMob, with StartApp as fallback; its fields are shared state also
 * written by FullScreenAdCallback and the load callbacks. loadInterstitial walks
 * interstitialAdUnitIds downward from interRetryCount until one fills, leaving the ad in
 * loadedInterstitial. showInterstitial skips premium and review users, then shows only once
 * timeShowCounter reaches getTimeShowAds, and on errors may hand over to StartApp. After a
 * dismissed ad the counter is 0, which makes reloadInterstitialIfNeeded fetch the next one.
 * showBanner and showNative apply the same gates before delegating to AdMobHelper.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.adsconfig.AdsPreferences;
import app.adsconfig.MetaDataRefresher;
import app.startapp.BannerAdListener;
import app.startapp.InterstitialManager;
import util.Logger;
import util.NetworkUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.misalia.ai.photoeaser.R;
import com.startapp.sdk.ads.banner.Banner;

public final class AdsHelper {
    public static String[] bannerAdUnitIds = new String[0];
    /**
     * Holds both the index of the next interstitial unit id to try and the remaining failure
     * budget. It is lowered on each failed load and set back to 3 after a fill, after every id
     * fails, on reload and when an ad is dismissed.
     */
    public static int interRetryCount = 3;
    /**
     * Read at index interRetryCount, so it must hold at least four ids (indices 0 to 3) before
     * loadInterstitial runs.
     */
    public static String[] interstitialAdUnitIds = new String[0];
    /**
     * Last interstitial that filled; showInterstitial takes its reference at call time, and the
     * next successful load replaces it.
     */
    public static InterstitialAd loadedInterstitial;
    /**
     * -1 before any load finishes, the filling index after a success, -2 after indices 3 down to 0
     * all failed.
     */
    public static int loadedInterIndex = -1;
    public static String[] nativeAdUnitIds = new String[0];
    public static String[] rewardedAdUnitIds = new String[0];
    public static int nativeRetryCount = 3;
    public static int loadedOpenAdIndex = -1;
    public static int splashSecondsWaited = -1;
    /**
     * True while an interstitial is on screen: FullScreenAdCallback sets it on show and clears it
     * on dismiss or show failure. The direct show path also clears it before showing.
     */
    public static boolean showingInterAds;
    public static String[] splashAdUnitIds = new String[0];
    public static int splashRetryCount = 3;
    public static int splashRetryLimit = 3;
    public static int bannerRetryLimit = 3;
    /**
     * Counts skipped interstitial chances since the last dismissed ad; FullScreenAdCallback sets
     * it to 0 on dismiss. Starting at 1000 lets the first call pass the threshold unless
     * getTimeShowAds returns more than 1000.
     */
    public static int timeShowCounter = 1000;

    /**
     * Restarts the load from index 3 and initialises StartApp only when the counter is 0 or less.
     * showInterstitial's callbacks call this on every outcome, and the counter is 0 right after a
     * dismiss, so a new ad is requested just after one closes; at any positive count nothing
     * happens.
     */
    public static void reloadInterstitialIfNeeded(Activity activity) {
        Logger.log("-----------------loadInterAdAdmob -> reloadInterAdmobWhenCallShowAds--------------- " + timeShowCounter);
        if (timeShowCounter <= 0) {
            Logger.log("loadInterAdAdmob -> reloadInterAdmobWhenCallShowAds: RELOAD = " + timeShowCounter);
            interRetryCount = 3;
            loadInterstitial(activity);
            InterstitialManager.initStartApp(activity);
            return;
        }
        Logger.log("loadInterAdAdmob -> reloadInterAdmobWhenCallShowAds: NOT NEED RELOAD = " + timeShowCounter);
    }

    /**
     * Each call makes one load; the failure callback calls this method again with a lower index,
     * so the waterfall is a chain of asynchronous loads, not a loop. Premium and review users
     * return before loading, leaving interRetryCount as it was.
     */
    public static void loadInterstitial(final Activity activity) {
        MetaDataRefresher.refreshMetaData(activity);

        if (AdsPreferences.isPremium(activity)) {
            return;
        }
        if (AdsPreferences.isAppReviewAdmob(activity)) {
            Logger.log("AppReviewAdmob");
            return;
        }
        Logger.log("number_InterAd________________________________");
        Logger.log("loadInterAdAdmob ->1number_InterAd: " + interRetryCount);
        String interstitialId = interstitialAdUnitIds[interRetryCount];
        Logger.log(" loadInterAdAdmob-> id_Inter: " + interstitialId + " id : " + interRetryCount + " timeshowads: " + timeShowCounter);
        AdMobHelper.getInstance();
        // On success the filling index is recorded and the budget reset. On failure the next lower
        // index is tried. For example 3, 2, 1 and 0 give four attempts, then loadedInterIndex becomes
        // -2 and the budget returns to 3.
        InterstitialCallback callback = new InterstitialCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored before the budget reset, so it records which index filled, e.g. 2 when
                // index 3 failed once.
                AdsHelper.loadedInterIndex = AdsHelper.interRetryCount;
                Logger.log("AdsV3 loadInterAdAdmob -> onAdLoaded ->indexLoadedInterAds: " + AdsHelper.loadedInterIndex);
                AdsHelper.interRetryCount = 3;
                AdsHelper.loadedInterstitial = interstitialAd;
            }

            @Override
            public final void onAdFailed() {
                Logger.log("loadInterAdAdmob ->3number_InterAd: " + AdsHelper.interRetryCount);
                AdsHelper.interRetryCount--;
                if (AdsHelper.interRetryCount >= 0) {
                    AdsHelper.loadInterstitial(activity);
                    return;
                }
                AdsHelper.interRetryCount = 3;
                Logger.log("loadInterAdAdmob ->4number_InterAd: " + AdsHelper.interRetryCount);
                AdsHelper.loadedInterIndex = -2;
                Logger.log("AdsV3 loadInterAdAdmob -> onAdLoaded ->indexLoadedInterAds: " + AdsHelper.loadedInterIndex);
            }
        };
        // A fresh AdRequest is built for each attempt, and the SDK result goes to
        // InterstitialLoadCallback, which is constructed with the callback above.
        InterstitialAd.load(activity, interstitialId, new AdRequest.Builder().build(), new InterstitialLoadCallback(callback, activity));
    }

    /**
     * Premium and review users get the container cleared. Others go to AdMobHelper.loadBanner,
     * which receives a BannerLoadListener whose onComplete can put a StartApp banner there
     * instead.
     */
    public static void showBanner(final Activity activity, final RelativeLayout relativeLayout) {
        if (AdsPreferences.isPremium(activity)) {
            if (relativeLayout != null) {
                relativeLayout.removeAllViews();
            }
        } else if (AdsPreferences.isAppReviewAdmob(activity)) {
            if (relativeLayout != null) {
                relativeLayout.removeAllViews();
            }
            Logger.log("AppReviewAdmob");
        } else {
            MetaDataRefresher.refreshMetaData(activity);
            AdMobHelper instance = AdMobHelper.getInstance();
            BannerLoadListener bannerFallback = new BannerLoadListener(activity, relativeLayout);
            // Premium is read again after the metadata refresh; if set, the container is hidden
            // and the fallback's onComplete decides whether to clear it.
            if (AdsPreferences.isPremium(activity)) {
                Logger.log("AdmobInitializeAds Premium Verison");
                relativeLayout.removeAllViews();
                relativeLayout.setVisibility(View.GONE);
                bannerFallback.onComplete();
                return;
            }
            relativeLayout.setVisibility(View.VISIBLE);
            // Both views are found through the activity rather than inside relativeLayout, so the
            // activity's layout must contain these ids.
            FrameLayout bannerView = activity.findViewById(R.id.banner_container);
            ShimmerFrameLayout shimmerViewContainer = activity.findViewById(R.id.shimmer_container_banner);
            if (AdsPreferences.isPremium(activity)) {
                bannerView.setVisibility(View.GONE);
                shimmerViewContainer.setVisibility(View.GONE);
            } else if (!NetworkUtils.isConnected(activity)) {
                Logger.log("Banner load but NOT INTERNET");
                bannerView.setVisibility(View.GONE);
                shimmerViewContainer.setVisibility(View.GONE);
            } else {
                instance.loadBanner(activity, relativeLayout, bannerView, shimmerViewContainer, bannerFallback);
            }
        }
    }

    public static void showNative(Activity activity, FrameLayout frameLayout, boolean medium, boolean topAligned) {
        if (AdsPreferences.isPremium(activity)) {
            return;
        }
        if (AdsPreferences.isAppReviewAdmob(activity)) {
            Logger.log("AppReviewAdmob");
            return;
        }
        MetaDataRefresher.refreshMetaData(activity);
        AdMobHelper instance = AdMobHelper.getInstance();
        NativeAdLoader listener = new NativeAdLoader(activity, frameLayout, medium, topAligned);
        // The container is made visible before loading. medium chooses which helper loader
        // fills it.
        frameLayout.setVisibility(View.VISIBLE);
        if (medium) {
            instance.loadNativeSmallAds(activity, topAligned, frameLayout, listener);
        } else {
            instance.loadNativeBigAds(activity, topAligned, frameLayout, listener);
        }
    }

    /**
     * Ends by calling adCallback, whether the ad was shown, skipped or failed; premium and review
     * users get onSuccess at once, with no reload check. withLoadingDialog picks a dialog plus
     * one-second delayed show through AdMobHelper, or an immediate show with FullScreenAdCallback.
     * Both use the threshold: with getTimeShowAds at 2 and the counter 0 after a dismiss, two
     * calls are skipped (counter 1, then 2), and the third shows.
     */
    public static void showInterstitial(final Activity activity, final boolean withLoadingDialog, final LoadCallback adCallback) {

        if (AdsPreferences.isPremium(activity)) {
            adCallback.onSuccess();
        } else if (AdsPreferences.isAppReviewAdmob(activity)) {
            adCallback.onSuccess();
            Logger.log("AppReviewAdmob");
        } else {
            MetaDataRefresher.refreshMetaData(activity);
            if (withLoadingDialog) {
                AdMobHelper instance = AdMobHelper.getInstance();
                // Reference taken now; the delayed show uses it even if loadedInterstitial changes
                // during the one-second wait.
                InterstitialAd interstitialAd = loadedInterstitial;
                // Every outcome first runs the reload check. On error, StartApp is tried only when
                // the offer wall is active and the waterfall is 0; otherwise the error is passed on.
                LoadCallback showCallback = new LoadCallback() {
                    @Override
                    public void onSuccess() {
                        AdsHelper.reloadInterstitialIfNeeded(activity);
                        LoadCallback loadCallback = adCallback;
                        if (loadCallback != null) {
                            loadCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AdsHelper.reloadInterstitialIfNeeded(activity);
                        if (!AdsPreferences.isActiveOfferWall(activity)) {
                            Logger.log("ActiveOfferWall OFF");
                            LoadCallback loadCallback = adCallback;
                            if (loadCallback != null) {
                                loadCallback.onError("ActiveOfferWall OFF");
                            }
                        } else if (AdsPreferences.getWaterFall(activity) == 0) {

                            // The StartApp result is mapped back to adCallback; a StartApp error
                            // reaches it with the same fixed text as the offer-wall-off case.
                            InterstitialManager.showInterstitial(activity, new LoadCallback() {
                                @Override
                                public void onSuccess() {
                                    LoadCallback loadCallback = adCallback;
                                    if (loadCallback != null) {
                                        loadCallback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    Logger.log("ActiveOfferWall OFF");
                                    LoadCallback loadCallback = adCallback;
                                    if (loadCallback != null) {
                                        loadCallback.onError("ActiveOfferWall OFF");
                                    }
                                }
                            });
                        } else if (adCallback != null) {
                            adCallback.onError(error);
                        }
                    }
                };
                if (AdsPreferences.isPremium(activity)) {
                    showCallback.onSuccess();
                } else if (timeShowCounter >= AdsPreferences.getTimeShowAds(activity)) {
                    Logger.log("AdmobInitializeAdscheckTimeShowAds  SHOW ads because engluch time show ads : " + timeShowCounter + " = " + AdsPreferences.getTimeShowAds(activity));
                    // A missing ad goes down the error path, which can still show a StartApp
                    // interstitial.
                    if (interstitialAd == null) {
                        showCallback.onError("interstitialAd == null");
                        return;
                    }

                    // The helper's pending timeout runnable is removed so it cannot fire while
                    // this ad is about to show.
                    if (instance.handler != null && instance.timeoutRunnable != null) {
                        instance.handler.removeCallbacks(instance.timeoutRunnable);
                        Logger.log("Remove handlerTimeout becase ads is realy show");
                    }
                    instance.loadingDialog = new LoadingDialog(activity);
                    // Showing a dialog over a destroyed activity throws; the exception is only
                    // logged, and the delayed show below is still posted.
                    try {
                        instance.loadingDialog.show();
                    } catch (Exception e) {
                        Logger.log("LoadingAdsDialog show after activity distroy!");
                    }

                    // The no-argument Handler binds to the calling thread's Looper, so this must
                    // run on a thread that has one; the ad is shown 1000 ms later.
                    new Handler().postDelayed(new InterstitialShowRunnable(instance, activity, interstitialAd, showCallback), 1000);
                } else {
                    Logger.log("AdmobInitializeAdscheckTimeShowAds not SHOW ads because not engluch time show ads : " + timeShowCounter + " /" + AdsPreferences.getTimeShowAds(activity));
                    // Success runs before the increment. If the counter is still 0, the reload
                    // check inside showCallback triggers a reload.
                    showCallback.onSuccess();

                    timeShowCounter++;
                }
            } else {
                AdMobHelper.getInstance();
                final InterstitialAd interstitialAd = loadedInterstitial;

                final LoadCallback showCallback = new LoadCallback() {
                    @Override
                    public void onSuccess() {
                        AdsHelper.reloadInterstitialIfNeeded(activity);
                        LoadCallback loadCallback = adCallback;
                        if (loadCallback != null) {
                            loadCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AdsHelper.reloadInterstitialIfNeeded(activity);
                        if (!AdsPreferences.isActiveOfferWall(activity)) {
                            Logger.log("ActiveOfferWall OFF");
                            LoadCallback loadCallback = adCallback;
                            if (loadCallback != null) {
                                loadCallback.onError("ActiveOfferWall OFF");
                            }
                        } else if (AdsPreferences.getWaterFall(activity) == 0) {
                            InterstitialManager.showInterstitial(activity, new LoadCallback() {
                                @Override
                                public void onSuccess() {
                                    LoadCallback loadCallback = adCallback;
                                    if (loadCallback != null) {
                                        loadCallback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    Logger.log("ActiveOfferWall OFF");
                                    LoadCallback loadCallback = adCallback;
                                    if (loadCallback != null) {
                                        loadCallback.onError("ActiveOfferWall OFF");
                                    }
                                }
                            });
                        } else if (adCallback != null) {
                            adCallback.onError(error);
                        }
                    }
                };

                showingInterAds = false;
                Logger.log("showInterAds -> Call");

                if (AdsPreferences.isPremium(activity)) {
                    showCallback.onSuccess();
                    return;
                }
                boolean canShow = true;
                // Unlike the dialog path, the counter is raised before showCallback runs. A
                // counter of 0 becomes 1 here, so the reload check inside showCallback does not
                // fire on this call.
                if (timeShowCounter < AdsPreferences.getTimeShowAds(activity)) {
                    Logger.log("checkTimeShowAds not SHOW ads because not engluch time show ads : " + timeShowCounter + " /" + AdsPreferences.getTimeShowAds(activity));
                    timeShowCounter++;
                    canShow = false;
                } else {
                    Logger.log("checkTimeShowAds  SHOW ads because engluch time show ads : " + timeShowCounter + " = " + AdsPreferences.getTimeShowAds(activity));
                }

                if (!canShow) {
                    Logger.log("showInterAds -> checkTimeShowAds FALSE ");
                    showCallback.onSuccess();
                } else if (interstitialAd != null) {
                    Logger.log("showInterAds -> Start interstitialAd != null");
                    // Attached before show so that dismiss and show failure reach showCallback,
                    // which runs the reload check and then adCallback.
                    interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, interstitialAd, showCallback));
                    interstitialAd.show(activity);
                } else {
                    Logger.log("showInterAds -> Start interstitialAd = NULL");
                    showCallback.onError("showInterAds -> Start interstitialAd = NULL");
                }
            }
        }
    }

    /** Falls back to a StartApp banner when the AdMob banner is done or unavailable. */
    static final class BannerLoadListener implements AdCallback {
        final Activity activity;
        final RelativeLayout relativeLayout;

        BannerLoadListener(Activity activity, RelativeLayout relativeLayout) {
            this.activity = activity;
            this.relativeLayout = relativeLayout;
        }

        /**
         * Offer wall off clears the container. A waterfall other than 0 leaves it untouched.
         * Waterfall 0 shows a StartApp banner, or clears and hides the container for premium
         * users.
         */
        @Override
        public void onComplete() {
            if (!AdsPreferences.isActiveOfferWall(activity)) {
                Logger.log("ActiveOfferWall OFF");
                relativeLayout.removeAllViews();
                return;
            }
            if (AdsPreferences.getWaterFall(activity) == 0) {
                // Passed to BannerAdListener so the container can be cleared later; for premium
                // users it is called at once.
                BannerCleanupListener cleanupListener = new BannerCleanupListener(this);
                if (AdsPreferences.isPremium(activity)) {
                    Logger.log("StartappIO Premium Verison");
                    relativeLayout.removeAllViews();
                    relativeLayout.setVisibility(View.GONE);
                    cleanupListener.onComplete();
                } else {
                    Logger.log("StartappIO -> showBanner call ");
                    relativeLayout.setVisibility(View.VISIBLE);
                    // Unlike showBanner, the shimmer view is looked up inside relativeLayout, so
                    // the container itself must hold that id.
                    ShimmerFrameLayout shimmerLayout = relativeLayout.findViewById(R.id.shimmer_container_banner);
                    shimmerLayout.startShimmer();
                    shimmerLayout.setVisibility(View.VISIBLE);
                    Banner banner = new Banner(activity, new BannerAdListener(shimmerLayout, relativeLayout, cleanupListener));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Existing children are removed, so the wrap-content banner, centred
                    // horizontally and pinned to the bottom, is the only child left.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(banner, params);
                }
            }
        }
    }
}
