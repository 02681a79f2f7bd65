/*
 * Turns the SDK's interstitial load result into calls on InterstitialCallback. A failure calls
 * onAdFailed without passing the error. A loaded ad gets an InterstitialPaidListener before it
 * goes to onAdLoaded, so its revenue is logged once it is shown.
 */
package app.ads2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialCallback callback;
    public final Activity activity;

    public InterstitialLoadCallback(InterstitialCallback callback, Activity activity) {
        super();
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        callback.onAdFailed();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        // Attached before the callback, so the listener is in place whatever the caller does with
        // the ad next.
        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(this, interstitialAd));
        callback.onAdLoaded(interstitialAd);
    }
}
