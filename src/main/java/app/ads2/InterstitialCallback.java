/*
 * Reports interstitial loading: the loaded InterstitialAd on success, nothing on failure.
 */
package app.ads2;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public interface InterstitialCallback {
    void onAdLoaded(InterstitialAd ad);
    void onAdFailed();
}
