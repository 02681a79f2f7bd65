/*
 * Follows one interstitial's full-screen lifecycle and writes the outcome into AdsHelper's shared
 * state. On show it sets AdsHelper.showingInterAds. On dismiss it clears the flag, sets
 * timeShowCounter to 0 and interRetryCount to 3, then calls callback.onSuccess. A failed show
 * calls onError with the SDK message, then clears the flag. Clicks are logged to AdAnalytics under
 * the ad's unit id.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.AdAnalytics;
import util.Logger;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final InterstitialAd interstitialAd;
    public final LoadCallback callback;

    public FullScreenAdCallback(Activity activity, InterstitialAd interstitialAd, LoadCallback callback) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdAnalytics.logAdClick(this.activity, this.interstitialAd.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdsHelper.showingInterAds = false;
        Logger.log("AdmobInitializeAds showInterAds => onAdShowedFullScreenContent AdsHelper.showingInterAds = false");
        // Reset before the callback runs, because AdsHelper's show callbacks call
        // reloadInterstitialIfNeeded, which reloads only when the counter is 0 or less.
        AdsHelper.timeShowCounter = 0;
        AdsHelper.interRetryCount = 3;
        this.callback.onSuccess();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        this.callback.onError("adError: " + adError.getMessage());
        Logger.log("AdmobInitializeAds showInterAds => onAdShowedFullScreenContent AdsHelper.showingInterAds = false");
        AdsHelper.showingInterAds = false;
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdsHelper.showingInterAds = true;
        Logger.log("AdmobInitializeAds showInterAds => onAdShowedFullScreenContent AdsHelper.showingInterAds = true");
    }
}
