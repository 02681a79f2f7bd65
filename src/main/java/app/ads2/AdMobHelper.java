/*
 * Shows AdMob banner, native and interstitial ads in containers the caller supplies, through one
 * shared instance created on first use. Banner and native loads walk a fallback chain of ad unit
 * ids from index 3 down to 0. Their position is kept in the static counters
 * AdsHelper.bannerRetryLimit and AdsHelper.splashRetryLimit, which listeners decrement on failure
 * and which reset to 3 once they go negative. Both native loaders share the cached nativeAd, so an
 * ad fetched by one can be shown again by the other without a new request. Interstitials appear
 * behind a short loading dialog, and AdsHelper.showingInterAds tracks whether one is on screen.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.misalia.ai.photoeaser.R;

import app.adsconfig.AdsPreferences;
import analytics.AdAnalytics;
import util.Logger;

public final class AdMobHelper {
    public static AdMobHelper instance = null;

    /**
     * Last native ad kept for reuse. It is set only when a load succeeded on an id above index 0,
     * cleared when the chain reached its last id, and read by the reuse branch of both native
     * loaders.
     */
    public NativeAd nativeAd;

    public boolean isTimedOut = false;

    public boolean isDelayPassed = false;


    /**
     * Together with timeoutRunnable, this holds a pending timeout that showLoadingThenInterstitial
     * cancels when it is about to show an ad; both must be non-null for the cancel to happen.
     */
    public Handler handler;
    public SplashTimeoutRunnable timeoutRunnable;
    /**
     * A new dialog is created for each interstitial shown through showLoadingThenInterstitial, and
     * the delayed task in showInterstitial dismisses it.
     */
    public LoadingDialog loadingDialog;
    public InterstitialAd interstitialAd;

    /**
     * Created on the first call; later calls return the same object, so the cached native ad and
     * dialog state carry over between screens.
     */
    public static AdMobHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AdMobHelper();
        return instance;
    }

    // Binds the loaded native ad's assets to the views of the ad layout
    public static void pushNativeToView(NativeAd nativeAd, NativeAdView adView) {
        // An exception outside the inner try blocks, for example from the headline line, lands in
        // the outer catch, so setNativeAd at the end is skipped and the ad is not attached to the
        // view.
        try {
            Logger.log("loadNativeBigAds -> pushAdsNativeToView call");
            // Only the media, headline, advertiser, body, icon and call-to-action views are
            // registered, looked up by fixed layout ids, so layouts passed in are expected to
            // carry these ids.
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            try {
                // Media content is set only when both the media view and the ad's content exist;
                // if either is missing, that is just logged.
                if (adView.getMediaView() != null) {
                    if (nativeAd.getMediaContent() != null) {
                        Logger.log("loadNativeBigAds -> setMediaContent Call");
                        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    } else {
                        Logger.log("loadNativeBigAds -> getMediaContent Null");
                    }
                } else {
                    Logger.log("loadNativeBigAds -> getMediaView Null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getBodyView error: " + e);
            }

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Each optional asset from here on follows the same pattern: hide its view, then show
            // and fill it only when the ad supplies a non-null value. A separate try for each
            // asset means one failing view leaves the others bound.
            try {
                adView.getBodyView().setVisibility(View.GONE);
                if (nativeAd.getBody() != null) {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getBodyView error: " + e);
            }

            try {
                adView.getAdvertiserView().setVisibility(View.GONE);
                if (nativeAd.getAdvertiser() != null) {
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getAdvertiserView error: " + e);
            }

            try {
                adView.getCallToActionView().setVisibility(View.GONE);
                if (nativeAd.getCallToAction() != null) {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getCallToActionView error: " + e);
            }

            try {
                adView.getIconView().setVisibility(View.GONE);
                if (nativeAd.getIcon() != null) {
                    adView.getIconView().setVisibility(View.VISIBLE);
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getIconView error: " + e);
            }

            try {
                adView.getPriceView().setVisibility(View.GONE);
                if (nativeAd.getPrice() != null) {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getPriceView error: " + e);
            }

            try {
                adView.getStoreView().setVisibility(View.GONE);
                if (nativeAd.getStore() != null) {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> getStoreView error: " + e);
            }

            try {
                adView.getStarRatingView().setVisibility(View.GONE);
                if (nativeAd.getStarRating() != null) {
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("loadNativeBigAds -> StarRating error: " + e);
            }

            // Called last, so the view is registered with the ad only after every asset view has
            // been set and filled.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("loadNativeBigAds -> pushAdsNativeToView error: " + e);
        }
    }

    //Banner
    public void loadBanner(final Activity activity, final RelativeLayout rlBannerTop, final FrameLayout frameLayout, final ShimmerFrameLayout viewBannerLoading, final AdCallback callback) {
        // The shimmer stays until BannerAdListener hides it on load or after the last failed
        // attempt.
        viewBannerLoading.setVisibility(View.VISIBLE);
        viewBannerLoading.startShimmer();

        try {
            // A negative counter means the previous chain ran out, so a new chain starts again at
            // index 3. The listener decrements the counter on each failure, so attempts use ids 3,
            // 2, 1 and 0 in that order.
            if (AdsHelper.bannerRetryLimit < 0) {
                AdsHelper.bannerRetryLimit = 3;
            }

            // If bannerAdUnitIds is shorter than the index, this read throws and the catch below
            // ends the chain.
            String idBanner = AdsHelper.bannerAdUnitIds[AdsHelper.bannerRetryLimit];

            Logger.log("Banner admob id: " + idBanner + " , " + AdsHelper.bannerRetryLimit);

            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(idBanner);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            frameLayout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The listener keeps every view and the callback, so it can call loadBanner again for
            // the next id or hide the whole banner area.
            mAdView.setAdListener(new BannerAdListener(this, activity, mAdView, rlBannerTop, frameLayout, viewBannerLoading, callback));
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            Logger.log("Banner admob load error: " + e);
            e.printStackTrace();

            // A setup exception ends the chain through onComplete, as exhausted retries do in the
            // listener.
            callback.onComplete();
        }
    }

    // Big Native
    public void loadNativeBigAds(final Activity activity, boolean isTopNative, FrameLayout frLayout, final AdLoadCallback callback) {
        // Premium users get no request: the container is hidden, and the failure callback tells
        // the caller that no ad will come.
        if (AdsPreferences.isPremium(activity)) {
            frLayout.setVisibility(View.GONE);
            callback.onFailedToLoad();
            return;
        }

        Logger.log("loadNative_BigAds AppPreferences.getReloadNativeAds(activity) = " + AdsPreferences.isReloadNativeAds(activity));

        // Reuse branch: with reloading enabled, a cached ad present and a counter above 0, the
        // cached ad is shown at once and no request is made. For example, after a load succeeded
        // on index 2 the counter stays 2, so the next call reuses that ad.
        if (AdsPreferences.isReloadNativeAds(activity) && AdsHelper.splashRetryLimit > 0 && nativeAd != null) {
            Logger.log("loadNative_BigAds AppPreferences.getReloadNativeAds(activity) Reload");
            Logger.log("loadNative_BigAds idNative  nativeAd OK: " + AdsHelper.splashRetryLimit);
            NativeAdView adView;
            // isTopNative only picks one of the two big layouts; binding works the same for both.
            if (isTopNative) {
                adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_max_top, null);
            } else {
                adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_max, null);
            }

            frLayout.removeAllViews();
            frLayout.addView(adView);
            pushNativeToView(nativeAd, adView);
            callback.onAdLoaded();

            return;
        }

        // The container is cleared and given a shimmer placeholder, which the ad view replaces on
        // load.
        frLayout.removeAllViews();

        @SuppressLint("InflateParams") final ShimmerFrameLayout loadingShimmer = (ShimmerFrameLayout) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_shimer_big, null);
        frLayout.addView(loadingShimmer);
        frLayout.setVisibility(View.VISIBLE);
        loadingShimmer.setVisibility(View.VISIBLE);
        loadingShimmer.startShimmer();

        // Same restart rule as for banners: a counter left at -1 by a finished chain starts again
        // at index 3.
        if (AdsHelper.splashRetryLimit < 0) AdsHelper.splashRetryLimit = 3;

        String idNative = "";

        // Guards the array read, so an index past the end of splashAdUnitIds leaves idNative empty
        // instead of throwing.
        if (AdsHelper.splashRetryLimit < AdsHelper.splashAdUnitIds.length) {
            idNative = AdsHelper.splashAdUnitIds[AdsHelper.splashRetryLimit];
        }

        Logger.log("loadNativeBigAds idNative: " + idNative + "id: " + AdsHelper.splashRetryLimit);

        // Final copy, so the click listener below logs against the id this attempt requested.
        final String id = idNative;
        AdLoader adLoader = new AdLoader.Builder(activity, idNative)
                .forNativeAd(loadedAd -> {
                    // A load on index 0 means the chain is on its last id. Nothing is cached, and
                    // the counter is set to -1, so the next call starts a fresh chain at 3 instead
                    // of reusing. On a higher index such as 3, the ad is cached and the counter
                    // stays 3, which enables the reuse branch above.
                    if (AdsHelper.splashRetryLimit < 1) {
                        nativeAd = null;
                        AdsHelper.splashRetryLimit = -1;
                    } else {
                        nativeAd = loadedAd;
                    }

                    Logger.log("loadNativeBigAdsi dNative  onNativeAdLoaded: " + id);

                    NativeAdView adView;
                    if (isTopNative) {
                        adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_max_top, null);
                    } else {
                        adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_max, null);
                    }

                    frLayout.removeAllViews();
                    frLayout.addView(adView);
                    // Binds loadedAd rather than the field, so the new ad is shown even when the
                    // cache was just cleared.
                    pushNativeToView(loadedAd, adView);

                    callback.onAdLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdAnalytics.logAdClick(activity, id);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.log("loadNativeBigAds loadAdError: " + loadAdError.getMessage());

                        // Each failure moves one id down and reruns the whole method, including
                        // the premium and reuse checks. Starting at 3, failures give 2, 1, 0 and
                        // then -1, which ends the chain after four requests.
                        AdsHelper.splashRetryLimit--;
                        if (AdsHelper.splashRetryLimit < 0) {
                            // On final failure the whole container is hidden before the callback
                            // runs, as in loadNativeSmallAds.
                            frLayout.setVisibility(View.GONE);

                            callback.onFailedToLoad();

                            loadingShimmer.setVisibility(View.GONE);
                            loadingShimmer.stopShimmer();

                        } else {
                            loadNativeBigAds(activity, isTopNative, frLayout, callback);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Native
    public void loadNativeSmallAds(final Activity activity, boolean isTopNative, FrameLayout frLayout, final AdLoadCallback callback) {
        // Premium path: hide the container and report failure, checking the callback for null
        // first.
        if (AdsPreferences.isPremium(activity)) {
            frLayout.setVisibility(View.GONE);
            if (callback != null) callback.onFailedToLoad();
            return;
        }

        // The cache is the same nativeAd field that loadNativeBigAds fills, so an ad fetched for a
        // big layout can be reused here in a medium layout, and the other way round.
        if (AdsPreferences.isReloadNativeAds(activity) && AdsHelper.splashRetryLimit > 0 && nativeAd != null) {
            Logger.log("loadNative_SmallAds idNative  nativeAd OK: " + AdsHelper.splashRetryLimit);
            NativeAdView adView;
            if (isTopNative) {
                adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_medium_top, null);
            } else {
                adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_medium, null);
            }

            frLayout.removeAllViews();
            frLayout.addView(adView);
            pushNativeToView(nativeAd, adView);
            callback.onAdLoaded();

            return;
        }


        // The placeholder, retry-index and id-lookup steps match loadNativeBigAds, using the
        // medium shimmer layout.
        frLayout.removeAllViews();

        @SuppressLint("InflateParams") final ShimmerFrameLayout loadingShimmer = (ShimmerFrameLayout) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_shimer_medium, null);
        frLayout.addView(loadingShimmer);
        frLayout.setVisibility(View.VISIBLE);
        loadingShimmer.setVisibility(View.VISIBLE);
        loadingShimmer.startShimmer();

        if (AdsHelper.splashRetryLimit < 0) AdsHelper.splashRetryLimit = 3;

        String idNative = "";

        if (AdsHelper.splashRetryLimit < AdsHelper.splashAdUnitIds.length) {
            idNative = AdsHelper.splashAdUnitIds[AdsHelper.splashRetryLimit];
        }

        Logger.log("loadNative_SmallAds idNative: " + idNative + "Id: " + AdsHelper.splashRetryLimit);

        final String id = idNative;
        AdLoader adLoader = new AdLoader.Builder(activity, idNative)
                .forNativeAd(new NativeAdLoadListener(this, idNative, isTopNative, activity, frLayout, callback))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdAnalytics.logAdClick(activity, id);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Logger.log("loadNative_SmallAds loadAdError: " + loadAdError.getMessage());

                        // Same countdown as the big variant: ids 3, 2, 1 and 0, then -1 ends the
                        // chain.
                        AdsHelper.splashRetryLimit--;
                        if (AdsHelper.splashRetryLimit < 0) {
                            // Here the shimmer is stopped before the failure callback runs.
                            frLayout.setVisibility(View.GONE);

                            loadingShimmer.setVisibility(View.GONE);
                            loadingShimmer.stopShimmer();

                            callback.onFailedToLoad();
                        } else {
                            loadNativeSmallAds(activity, isTopNative, frLayout, callback);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Interstitial
    public void showLoadingThenInterstitial(final Activity activity, final InterstitialAd ad, final LoadCallback callback) {
        // Premium users and a null ad both go straight to onSuccess, so the caller continues
        // without any dialog.
        if (AdsPreferences.isPremium(activity)) {
            callback.onSuccess();
            return;
        }

        if (ad == null) {
            callback.onSuccess();
        } else {
            // Cancels the pending timeout so it cannot fire while this ad is being shown; this is
            // skipped if either field was never set.
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                Logger.log("Remove handlerTimeout becase ads is realy show");
            }

            loadingDialog = new LoadingDialog(activity);

            // show can throw if the activity is already finishing. The exception is only logged,
            // and the ad is still scheduled below.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Logger.log("LoadingAdsDialog show after activity distroy!");
            }

            // The dialog is visible for about 1000 ms before showInterstitial runs, on a Handler
            // bound to the calling thread's looper.
            new Handler().postDelayed(() -> showInterstitial(activity, ad, callback), 1000);
        }
    }

    /**
     * Expects a non-null ad, since the null case is handled only in showLoadingThenInterstitial.
     * The flag is cleared first and set again only after show is called.
     */
    public void showInterstitial(Activity activity, InterstitialAd ad, LoadCallback callback) {
        AdsHelper.showingInterAds = false;

        if (AdsPreferences.isPremium(activity)) {
            callback.onSuccess();
            return;
        }

        // The content callback keeps showingInterAds in step with what the ad reports once it is
        // on screen.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(activity, ad));

        AdsHelper.timeShowCounter = 0;

        Logger.log("AdmobInitializeAdsCheckIn -> 1");

        // onSuccess runs before show, so the caller carries on with its own flow while the
        // interstitial opens on top.
        callback.onSuccess();

        // Dismiss dialog loading
        new Handler().postDelayed(() -> {
            // Runs about 1500 ms after this method, which is about 2500 ms after
            // showLoadingThenInterstitial raised the dialog. The checks skip a dialog that is
            // already gone or whose activity was destroyed.
            if (loadingDialog != null && loadingDialog.isShowing() && !activity.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }, 1500);

        ad.show(activity);
        // Set here right after show. onAdShowedFullScreenContent sets it again, and dismissal or a
        // failure to show clears it.
        AdsHelper.showingInterAds = true;

        Log.e("TAG", "onShowSplash: mInterstitial dialog .show -> index return: " + AdsHelper.interRetryCount);
    }
}
