// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served:
// only the members this app calls. No ad ever fills: every load fails with "No fill." through its listener.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The native ad container of the ad layouts: keeps the asset views it is given. */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View advertiserView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) { this.mediaView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setHeadlineView(View view) { this.headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setAdvertiserView(View view) { this.advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setBodyView(View view) { this.bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setIconView(View view) { this.iconView = view; }
    public View getIconView() { return iconView; }
    public void setCallToActionView(View view) { this.callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }

    /** The app sets no price, store or star-rating view: these are always null. */
    public View getPriceView() { return null; }
    public View getStoreView() { return null; }
    public View getStarRatingView() { return null; }

    /**
     * Only stored here; the SDK also registers the ad with the asset views to track impressions
     * and clicks.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
