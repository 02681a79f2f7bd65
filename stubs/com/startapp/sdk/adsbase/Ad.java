// Stand-in for the StartApp (Start.io) SDK, which is not served: only the members this app calls.
// No ad is ever received: every load reports onFailedToReceiveAd to its listener.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {
    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }

    /** Reports "no ad" to the listener later on the main thread, as the SDK does. */
    protected void failLater(final AdEventListener listener) {
        Log.i("StartAppSDK", getClass().getSimpleName() + " load: no ad (stand-in)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(Ad.this);
                }
            }
        });
    }
}
