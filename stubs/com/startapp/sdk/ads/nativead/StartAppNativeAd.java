// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    /**
     * The preferences are ignored, and getNativeAds stays empty because no ad loads.
     */
    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        failLater(listener);
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
