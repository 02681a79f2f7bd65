/*
 * Forwards each paid event of a loaded banner to AdAnalytics with the activity kept by the
 * BannerAdListener, the banner's unit id, and the mediation adapter class name read from its
 * response info when the event fires.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import analytics.AdAnalytics;
import util.Logger;

public final class BannerPaidListener implements OnPaidEventListener {
    public final BannerAdListener bannerListener;

    public BannerPaidListener(BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        Logger.log("OnPaidEvent banner:" + adValue.getValueMicros());
        AdAnalytics.logPaidEvent(bannerListener.activity, adValue, bannerListener.view.getAdUnitId(), bannerListener.view.getResponseInfo().getMediationAdapterClassName());
    }
}
