// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.ads.nativead;

/**
 * These settings are stored but never read by this stub's loadAd.
 */
public class NativeAdPreferences {
    private int adsNumber = 1;
    private boolean autoBitmapDownload;
    private int primaryImageSize;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
        return this;
    }
}
