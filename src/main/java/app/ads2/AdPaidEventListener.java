/*
 * Reports revenue for a loaded interstitial. On each paid event it logs the value in micros, then
 * passes that value to AdAnalytics. With it go the ad unit id, the ad's mediation adapter class
 * name and the context held by the given SplashInterstitialLoadCallback.
 */
package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import analytics.AdAnalytics;
import util.Logger;

public final class AdPaidEventListener implements OnPaidEventListener {
    public final InterstitialAd ad;
    public final SplashInterstitialLoadCallback loader;

    public AdPaidEventListener(SplashInterstitialLoadCallback loadCallback, InterstitialAd interstitialAd) {
        this.loader = loadCallback;
        this.ad = interstitialAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        Logger.log("loadInteralAdmob -> Admob.TAG OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
        AdAnalytics.logPaidEvent(this.loader.context, adValue, this.ad.getAdUnitId(), this.ad.getResponseInfo().getMediationAdapterClassName());
    }
}
