/*
 * Sits between the ad SDK's interstitial load and the splash screen's listener, which is taken as
 * a SplashAdLoadListener and held as an InterstitialCallback. A failure is logged and forwarded as
 * onAdFailed without the error; a success is forwarded with the ad and then gets a paid-event
 * listener.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.misalia.ai.photoeaser.SplashActivity;
import util.Logger;

/**
 * Forwards Google Mobile Ads load results to an InterstitialCallback. A null listener only skips
 * the forwarding.
 */
public final class SplashInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Context context;
    public final InterstitialCallback listener;

    public SplashInterstitialLoadCallback(SplashAdLoadListener adLoadListener, SplashActivity context) {
        this.listener = adLoadListener;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger.log("loadInteralAdmob -> Admob.TAG" + loadAdError.getMessage());
        // The field is copied to a local before the null check and the call.
        InterstitialCallback listener = this.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The success log line is written only when there is a listener.
        if (this.listener != null) {
            Logger.log("loadInteralAdmob -> Admob.TAG onInterstitialLoad OK");
            this.listener.onAdLoaded(interstitialAd);
        }
        // Attached after forwarding, and even with no listener, so every loaded ad still reports
        // paid events.
        interstitialAd.setOnPaidEventListener(new AdPaidEventListener(this, interstitialAd));
    }
}
