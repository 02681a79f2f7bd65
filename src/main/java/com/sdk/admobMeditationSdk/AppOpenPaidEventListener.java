/*
 * Reports paid-event revenue from an app-open ad to AdAnalytics, tagged with the ad's unit id and
 * its mediation adapter class name.
 */
package com.sdk.admobMeditationSdk;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.AdAnalytics;
import util.Logger;

public final class AppOpenPaidEventListener implements OnPaidEventListener {
    public final Context context;
    public final AppOpenAd ad;

    @Override
    public void onPaidEvent(AdValue adValue) {
        Logger.log("OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
        // The adapter name is read from the ad's response info at the moment of the event.
        AdAnalytics.logPaidEvent(context, adValue, ad.getAdUnitId(), ad.getResponseInfo().getMediationAdapterClassName());
    }

    /**
     * AppOpenAdmobManager builds one instance when an ad loads and another for each paid event
     * during a show.
     */
    public AppOpenPaidEventListener(Context context, AppOpenAd ad) {
        this.context = context;
        this.ad = ad;
    }
}
