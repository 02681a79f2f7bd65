// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner view that loads on creation, as the SDK one does, and never receives an ad. */
public class Banner extends FrameLayout {

    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        Log.i("StartAppSDK", "Banner load: no ad (stand-in)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
