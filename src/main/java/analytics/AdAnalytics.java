/*
 * Both methods are static and keep no state: each builds a Bundle of parameters and logs it
 * through the FirebaseAnalytics instance for the given context.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends ad clicks and paid (revenue) events to Firebase Analytics.
 */
public final class AdAnalytics {

    public static void logAdClick(Context context, String adUnitId) {
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        FirebaseAnalytics.getInstance(context).logEvent("ad_click", params);
    }

    public static void logPaidEvent(Context context, AdValue adValue, String adUnitId, String adapterClassName) {
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        // The mediation adapter's class name is logged as the ad source.
        params.putString("ad_source", adapterClassName);
        // Micros become currency units: 1,500,000 micros logs a value of 1.5.
        params.putDouble("value", adValue.getValueMicros() / 1000000.0);
        params.putString("currency", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        FirebaseAnalytics.getInstance(context).logEvent("ad_paid_event", params);
    }
}
