// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /**
     * Only logs, where the SDK initializes itself for this app ID.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i("StartAppSDK", "init " + appId + " (stand-in: no ad will be received)");
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
