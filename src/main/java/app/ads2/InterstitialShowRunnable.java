/*
 * Defers an interstitial show: AdsHelper.showInterstitial posts it 1000 ms after opening the
 * loading dialog. When run, it passes the activity, the ad captured at posting time and the
 * callback to AdMobHelper.showInterstitial.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialShowRunnable implements Runnable {
    public final AdMobHelper helper;
    public final Activity activity;
    public final InterstitialAd interstitialAd;
    public final LoadCallback callback;

    public InterstitialShowRunnable(AdMobHelper helper, Activity activity, InterstitialAd interstitialAd, LoadCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.interstitialAd = interstitialAd;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.helper.showInterstitial(this.activity, this.interstitialAd, this.callback);
    }
}
