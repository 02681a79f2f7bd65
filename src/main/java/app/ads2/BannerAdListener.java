/*
 * Handles load events for one banner AdView created by AdMobHelper.loadBanner. A failure
 * decrements the shared AdsHelper.bannerRetryLimit and either asks loadBanner for the next id or,
 * once the counter is negative, hides the shimmer, the frame and the outer layout and calls
 * onComplete. A success resets the counter to 3, reveals the frame and attaches a
 * BannerPaidListener. The caller's callback is not called on success.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import analytics.AdAnalytics;
import util.Logger;

public final class BannerAdListener extends AdListener {
    public final AdMobHelper adMobHelper;
    public final Activity activity;
    public final AdView view;
    public final RelativeLayout relativeLayout;
    public final FrameLayout frameLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final AdCallback callback;

    public BannerAdListener(AdMobHelper adMobHelper, Activity activity, AdView mAdView, RelativeLayout rlBannerTop, FrameLayout frameLayout, ShimmerFrameLayout viewBannerLoading, AdCallback callback) {
        this.adMobHelper = adMobHelper;
        this.activity = activity;
        this.view = mAdView;
        this.relativeLayout = rlBannerTop;
        this.frameLayout = frameLayout;
        this.shimmerLayout = viewBannerLoading;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Clicks are logged under the unit id of this listener's AdView.
        AdAnalytics.logAdClick(activity, view.getAdUnitId());
    }

    // event Imp
    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // For example, a chain started at 3 that fails four times reads 2, 1, 0 and then -1; only
        // the last value takes the else branch.
        AdsHelper.bannerRetryLimit--;
        Logger.log("Banner loadAdError: " + loadAdError.getMessage() + " number_BannerAd: " + AdsHelper.bannerRetryLimit);

        if (AdsHelper.bannerRetryLimit >= 0) {
            adMobHelper.loadBanner(activity, relativeLayout, frameLayout, shimmerLayout, callback);
        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);

            Logger.log("Banner loadAdError: onFailedToLoad Call");
            callback.onComplete();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        Logger.log("Banner Loaded");

        // Reset so the next banner load starts again at index 3.
        AdsHelper.bannerRetryLimit = 3;

        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);

        // Added only after a successful load. It holds this object so that paid events can read
        // its activity and view.
        view.setOnPaidEventListener(new BannerPaidListener(this));
    }
}
