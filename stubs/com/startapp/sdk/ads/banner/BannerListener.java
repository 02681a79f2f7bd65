// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
