/*
 * Handles a native ad failure by deciding what the container shows next. When onFailedToLoad
 * fires, stored preferences choose the path: with the offer wall off the container is emptied, and
 * in waterfall mode 0 a StartApp native ad is loaded instead, unless the user is premium, in which
 * case the container is hidden. The medium and max paths differ only in the inflated layout and
 * binder class; both show a shimmer placeholder and pass an inner callback to the binder. Outcomes
 * are forwarded to callback whenever it is non-null.
 */
package app.ads2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.misalia.ai.photoeaser.R;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;

import app.adsconfig.AdsPreferences;
import util.Logger;
import app.startapp.NativeAdBinder;
import app.startapp.NativeAdBinderFallback;

public final class NativeAdLoader implements AdLoadCallback {
    public final Activity activity;
    /**
     * True selects the medium layouts and NativeAdBinderFallback; false selects the max layouts
     * and NativeAdBinder.
     */
    public final boolean medium;
    /**
     * Selects the _top variant of whichever layout size is chosen.
     */
    public final boolean topAligned;
    public final FrameLayout container;
    /**
     * Optional listener for the final outcome; every use is null-checked.
     */
    public final AdLoadCallback callback;

    public NativeAdLoader(Activity activity, FrameLayout container,
                          boolean medium, boolean topAligned) {
        this.activity = activity;
        this.container = container;
        this.callback = null;
        this.medium = medium;
        this.topAligned = topAligned;
    }


    /**
     * With the offer wall off it clears the container and reports failure; otherwise, only when
     * the waterfall value is 0, it starts the StartApp fallback. For any other waterfall value
     * nothing happens: the container keeps its views and no callback fires.
     */
    @Override
    public final void onFailedToLoad() {

        Logger.log("ActiveOfferWall OFF Check Native onFailedToLoad ____START____" +AdsPreferences.isActiveOfferWall(activity));

        // Offer wall off: drop whatever the container holds and stop without loading a fallback.
        if (!AdsPreferences.isActiveOfferWall(activity))
        {

            Logger.log("ActiveOfferWall OFF Check Native Crash");
            container.removeAllViews();
            Logger.log("ActiveOfferWall OFF Check Native Crash1");
            if (callback != null) {
                callback.onFailedToLoad();
            }
            Logger.log("ActiveOfferWall OFF Check Native Crash2");
            return;
        }
        if (AdsPreferences.getWaterFall(activity) == 0) {

            // Local final copies shadow the fields; the rest of this branch and the anonymous
            // callback use them.
            final Activity activity = this.activity;
            final boolean medium = this.medium;
            final boolean topAligned = this.topAligned;
            final FrameLayout container = this.container;

            // Bridges the binder's result to the outer callback; on failure it also empties the
            // container, removing the shimmer placeholder.
            AdLoadCallback adCallback = new AdLoadCallback() {
                @Override
                public final void onFailedToLoad() {
                    Logger.log("ActiveOfferWall OFF -native for startapp");
                    container.removeAllViews();
                    if (callback != null) {
                        callback.onFailedToLoad();
                    }
                }

                @Override
                public final void onAdLoaded() {
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            };
            // Premium users get no ad: the container is cleared and collapsed with GONE, then the
            // failure path still runs so listeners hear an outcome.
            if (AdsPreferences.isPremium(activity)) {
                Logger.log("StartappIO Premium Verison");
                container.removeAllViews();
                container.setVisibility(View.GONE);
                adCallback.onFailedToLoad();
            } else {
                // Undo a GONE left by an earlier premium pass before showing the ad layout.
                container.setVisibility(View.VISIBLE);
                if (medium) {
                    Logger.log("StartAppIO -> loadNativeAd");
                    // Old content is removed first, so repeated failures never stack layouts in
                    // the container.
                    container.removeAllViews();
                    // Inflating with a null parent drops the root element's layout_ attributes;
                    // addView then applies the container's default layout params.
                    container.addView((topAligned ? LayoutInflater.from(activity).inflate(R.layout.startappio_native_ad_item_medium_top, null) :
                            LayoutInflater.from(activity).inflate(R.layout.startappio_native_ad_item_medium, null)));
                    // Each id must exist in whichever layout was inflated; a missing one makes
                    // findViewById return null and the following setVisibility call throw.
                    ShimmerFrameLayout shimmerFrameLayout = container.findViewById(R.id.shimmer_container_native_startapp);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    RelativeLayout clickView = container.findViewById(R.id.startapp_itempvew);
                    clickView.setVisibility(View.VISIBLE);
                    RelativeLayout contentView = container.findViewById(R.id.rootStartAppAds);
                    // INVISIBLE keeps the content's space in the layout while the shimmer shows
                    // during loading.
                    contentView.setVisibility(View.INVISIBLE);
                    ImageView imgIcon = container.findViewById(R.id.icon);
                    TextView nativeAppInfoText = container.findViewById(R.id.title);
                    TextView nativeAppDescriptionText = container.findViewById(R.id.description);
                    TextView callToActionButton = container.findViewById(R.id.button);
                    StartAppNativeAd ad = new StartAppNativeAd(activity);
                    // Requests a single ad and lets the library download its bitmaps
                    // automatically.
                    NativeAdPreferences nativePrefs = new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(2);
                    // The binder receives the views, the ad, adCallback and the container.
                    ad.loadAd(nativePrefs, new NativeAdBinderFallback(contentView,
                            shimmerFrameLayout, ad, imgIcon, nativeAppInfoText,
                            nativeAppDescriptionText, callToActionButton, clickView, adCallback, container));

                } else {
                    // Same steps as the medium branch, but with the max layouts and
                    // NativeAdBinder.
                    Logger.log("StartAppIO -> loadNativeAd");
                    container.removeAllViews();
                    container.addView((topAligned ? LayoutInflater.from(activity).inflate(R.layout.startappio_native_ad_item_max_top, null) :
                            LayoutInflater.from(activity).inflate(R.layout.startappio_native_ad_item_max, null)));
                    ShimmerFrameLayout shimmerFrameLayout = container.findViewById(R.id.shimmer_container_native_startapp);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    RelativeLayout clickView = container.findViewById(R.id.startapp_itempvew);
                    clickView.setVisibility(View.VISIBLE);
                    RelativeLayout contentView = container.findViewById(R.id.rootStartAppAds);
                    contentView.setVisibility(View.INVISIBLE);
                    ImageView imgIcon = container.findViewById(R.id.icon);
                    TextView nativeAppInfoText = container.findViewById(R.id.title);
                    TextView nativeAppDescriptionText = container.findViewById(R.id.description);
                    TextView callToActionButton = container.findViewById(R.id.button);
                    StartAppNativeAd ad = new StartAppNativeAd(activity);
                    NativeAdPreferences nativePrefs = new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(2);
                    ad.loadAd(nativePrefs, new NativeAdBinder(contentView,
                            shimmerFrameLayout, ad, imgIcon, nativeAppInfoText,
                            nativeAppDescriptionText, callToActionButton, clickView, adCallback, container));
                }
            }
        }
    }

    /**
     * A successful load needs no fallback, so this only forwards to callback when one is set.
     */
    @Override
    public final void onAdLoaded() {
        if (callback != null) {
            callback.onAdLoaded();
        }
    }
}
