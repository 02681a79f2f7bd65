/*
 * Reacts to a StartApp banner's load result: on failure it stops and hides the shimmer
 * placeholder, hides the banner container and reports completion. Other banner events are received
 * but ignored.
 */
package app.startapp;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.sdk.ads.banner.BannerListener;

import app.ads2.AdCallback;
import app.ads2.BannerCleanupListener;

public final class BannerAdListener implements BannerListener {
    public final ShimmerFrameLayout shimmerLayout;
    public final RelativeLayout bannerContainer;
    /**
     * Receives the constructor's BannerCleanupListener, stored through its AdCallback type.
     */
    public final AdCallback bannerFallback;

    public BannerAdListener(
            ShimmerFrameLayout shimmerLayout,
            RelativeLayout bannerContainer,
            BannerCleanupListener bannerFallback
    ) {
        this.shimmerLayout = shimmerLayout;
        this.bannerContainer = bannerContainer;
        this.bannerFallback = bannerFallback;

    }

    /**
     * Stops the shimmer before hiding it, so no animation keeps running on a GONE view; onComplete
     * then runs after the views are collapsed.
     */
    @Override
    public final void onFailedToReceiveAd(View view) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        bannerFallback.onComplete();

    }

    /**
     * Successful loads, impressions and clicks need no handling here.
     */
    @Override
    public final void onReceiveAd(View view) {

    }

    @Override
    public final void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {

    }

}
