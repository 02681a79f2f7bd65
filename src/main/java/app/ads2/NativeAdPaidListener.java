/*
 * Logs each paid event of one native ad to AdAnalytics. It uses the unit id requested in
 * NativeAdLoadListener, not one read from the ad, and takes the mediation adapter class name from
 * the ad's response info.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import analytics.AdAnalytics;
import util.Logger;

public final class NativeAdPaidListener implements OnPaidEventListener {
    public final NativeAd ad;
    public final NativeAdLoadListener nativeListener;

    public NativeAdPaidListener(NativeAdLoadListener nativeListener, NativeAd ad) {
        this.nativeListener = nativeListener;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        Logger.log("OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
        AdAnalytics.logPaidEvent(nativeListener.activity, adValue, nativeListener.adUnitId, ad.getResponseInfo().getMediationAdapterClassName());
    }
}
