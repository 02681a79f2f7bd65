// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    boolean isApp();

    void registerViewForInteraction(View view);
}
