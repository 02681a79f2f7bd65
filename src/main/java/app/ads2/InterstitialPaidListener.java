/*
 * Logs each paid event of one interstitial to AdAnalytics with its unit id and mediation adapter
 * class name. The activity comes from the InterstitialLoadCallback that loaded it.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.AdAnalytics;
import util.Logger;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final InterstitialAd ad;
    public final InterstitialLoadCallback loadCallback;

    public InterstitialPaidListener(InterstitialLoadCallback loadCallback, InterstitialAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        Logger.log("OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
        // The response info is read when the event fires, not when the listener is created.
        AdAnalytics.logPaidEvent(loadCallback.activity, adValue, ad.getAdUnitId(), ad.getResponseInfo().getMediationAdapterClassName());
    }
}
