/*
 * Clears every view from the container of the given BannerLoadListener when onComplete runs,
 * logging a fixed offer-wall message.
 */
package app.ads2;

import util.Logger;

public final class BannerCleanupListener implements AdCallback {
    public final AdsHelper.BannerLoadListener listener;

    public BannerCleanupListener(AdsHelper.BannerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        Logger.log("ActiveOfferWall OFF");
        this.listener.relativeLayout.removeAllViews();
    }
}
