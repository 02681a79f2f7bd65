// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served:
// only the members this app calls. No ad ever fills: every load fails with "No fill." through its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i(TAG, "MobileAds initialized (stand-in: no ad will fill)");
        if (listener != null) {
            final InitializationStatus status = new InitializationStatus() {
            };
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationComplete(status);
                }
            });
        }
    }

    /**
     * Does nothing here; the SDK mutes the audio of the ads it shows.
     */
    public static void setAppMuted(boolean muted) {
    }

    /** Delivers a callback later on the main thread, as the SDK does. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Logs the request and reports "No fill." to the callback on the main thread. */
    public static void failLater(final String what, final String adUnitId, final FailureTarget target) {
        Log.i(TAG, what + " load for " + adUnitId + ": no fill (stand-in)");
        post(new Runnable() {
            @Override
            public void run() {
                target.onFailed(LoadAdError.noFill());
            }
        });
    }

    /** Receiver of a failed load. */
    public interface FailureTarget {
        void onFailed(LoadAdError error);
    }
}
