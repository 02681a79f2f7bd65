/*
 * Keeps AdsHelper.showingInterAds in step with an interstitial's full-screen state: set when it
 * shows, cleared on dismissal or when it fails to show. Clicks are logged with the ad's unit id.
 * AdMobHelper.showInterstitial installs it just before the ad is shown.
 */
package app.ads2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.AdAnalytics;
import util.Logger;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final InterstitialAd ad;

    public InterstitialContentCallback(Activity activity, InterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdAnalytics.logAdClick(activity, ad.getAdUnitId());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        // Clearing here lets other code see that the ad is gone once the user closes it.
        AdsHelper.showingInterAds = false;
        Logger.log("AdmobInitializeAds lambdaonShowSplash => onAdShowedFullScreenContent AdsHelper.showingInterAds = false");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        // A failed show clears the flag that showInterstitial set right after calling show, so it
        // does not stay true with nothing on screen.
        AdsHelper.showingInterAds = false;
        Logger.log("AdmobInitializeAds lambdaonShowSplash => onAdShowedFullScreenContent AdsHelper.showingInterAds = false");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        AdsHelper.showingInterAds = true;
        Logger.log("AdmobInitializeAds lambdaonShowSplash => onAdShowedFullScreenContent AdsHelper.showingInterAds = true");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
}
