/*
 * Handles a successful medium native load requested by AdMobHelper.loadNativeSmallAds. It applies
 * the shared caching rule to adMobHelper.nativeAd, then inflates the top or regular medium layout
 * into the container in place of the shimmer. It then attaches a NativeAdPaidListener, binds the
 * assets through AdMobHelper.pushNativeToView and reports onAdLoaded.
 */
package app.ads2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.misalia.ai.photoeaser.R;

import util.Logger;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobHelper adMobHelper;
    public final String adUnitId;
    public final boolean top;
    public final Activity activity;
    public final FrameLayout container;
    public final AdLoadCallback callback;

    public NativeAdLoadListener(AdMobHelper adMobHelper, String adUnitId, boolean top, Activity activity, FrameLayout container, AdLoadCallback callback) {
        this.adMobHelper = adMobHelper;
        this.adUnitId = adUnitId;
        this.top = top;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // At index 0 the chain is on its last id, so the cache is cleared and the counter set to
        // -1, which makes the next load start at 3. At index 1 or above, the ad is cached for the
        // reuse branch in AdMobHelper.
        if (AdsHelper.splashRetryLimit < 1) {
            this.adMobHelper.nativeAd = null;
            AdsHelper.splashRetryLimit = -1;
        } else {
            adMobHelper.nativeAd = nativeAd;
        }

        Logger.log("loadNative_SmallAds idNative onNativeAdLoaded: " + adUnitId);
        NativeAdView adView;
        if (top) {
            adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_medium_top, null);
        } else {
            adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native_medium, null);
        }

        // Removing all children drops the shimmer placeholder added before the request.
        container.removeAllViews();
        container.addView(adView);
        nativeAd.setOnPaidEventListener(new NativeAdPaidListener(this, nativeAd));
        // Binds the new ad rather than the cached field, so it shows even when caching was
        // skipped.
        AdMobHelper.pushNativeToView(nativeAd, adView);
        callback.onAdLoaded();
    }
}
