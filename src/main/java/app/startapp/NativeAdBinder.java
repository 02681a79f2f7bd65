/*
 * Fills a custom native ad layout once the StartApp native ad load ends. On success it shows the
 * container, hides the loading shimmer, binds the first ad's icon, title, description and button
 * label, and registers clickView for ad clicks. On a load failure, or any exception while binding,
 * it hides adFrame and reports onFailedToLoad.
 */
package app.startapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.ads2.AdLoadCallback;

public final class NativeAdBinder implements AdEventListener {
    public final RelativeLayout adContainer;
    public final ShimmerFrameLayout loadingShimmer;
    public final StartAppNativeAd nativeAd;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView actionButton;
    public final RelativeLayout clickView;
    public final AdLoadCallback adCallback;
    public final FrameLayout adFrame;

    public NativeAdBinder(
            RelativeLayout adContainer,
            ShimmerFrameLayout loadingShimmer,
            StartAppNativeAd nativeAd,
            ImageView iconView,
            TextView titleView,
            TextView descriptionView,
            TextView actionButton,
            RelativeLayout clickView,
            AdLoadCallback callback,
            FrameLayout adFrame

    ) {
        this.adContainer = adContainer;
        this.loadingShimmer = loadingShimmer;
        this.nativeAd = nativeAd;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.actionButton = actionButton;
        this.clickView = clickView;
        this.adCallback = callback;
        this.adFrame = adFrame;
    }

    /**
     * Runs once the native ad has loaded; nativeAd must be the same object whose load reports to
     * this listener.
     */
    @Override
    public final void onReceiveAd(Ad ad) {
        try {
            adContainer.setVisibility(View.VISIBLE);
            loadingShimmer.setVisibility(View.GONE);

            // Only the first ad is used; an empty list throws here and falls into the catch, which
            // hides the frame.
            NativeAdDetails details = nativeAd.getNativeAds().get(0);
            iconView.setImageBitmap(details.getImageBitmap());
            titleView.setText(details.getTitle());
            descriptionView.setText(details.getDescription());
            // Labels the button "Install" for app ads and "Open" for all others.
            actionButton.setText(details.isApp() ? "Install" : "Open");
            details.registerViewForInteraction(clickView);
            // The button forwards its tap to clickView, so clicks go through the view registered
            // with the SDK.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView.performClick();
                }
            });
            // Reached only if every binding step above succeeded.
            adCallback.onAdLoaded();

        } catch (Exception e) {
            // Hides the whole frame, including the container made visible above, before reporting
            // failure.
            e.printStackTrace();
            adFrame.setVisibility(View.GONE);
            adCallback.onFailedToLoad();
        }
    }

    @Override
    public final void onFailedToReceiveAd(Ad ad) {
        // Here the callback runs before the frame is hidden, the reverse of the order in the catch
        // block.
        adCallback.onFailedToLoad();
        adFrame.setVisibility(View.GONE);
    }

}
