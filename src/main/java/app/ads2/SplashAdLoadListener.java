/*
 * Receives the splash interstitial load result and settles it against the splash timer. A failure
 * before the timeout cancels the helper's pending timeout and reports onError; after the timeout
 * the failure is dropped. A success before the timeout stores the ad on the helper. It is shown at
 * once only if the delay has already passed; otherwise it waits there for SplashShowDelayRunnable
 * or SplashTimeoutRunnable.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.ads.MediationAdCallback;
import util.Logger;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.misalia.ai.photoeaser.SplashActivity;

import java.util.Calendar;

/**
 * Load listener for the splash interstitial. It races SplashTimeoutRunnable and
 * SplashShowDelayRunnable through the helper's isTimedOut and isDelayPassed flags.
 */
public final class SplashAdLoadListener implements InterstitialCallback {
    public final AdMobHelper helper;
    public final Activity activity;
    public final LoadCallback callback;

    public SplashAdLoadListener(AdMobHelper helper, SplashActivity splashActivity, MediationAdCallback callback) {
        this.helper = helper;
        this.activity = splashActivity;
        this.callback = callback;
    }

    @Override
    public final void onAdFailed() {
        String message = "Admob.TAG loadSplashInterstitalAds  end time loading error:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + this.helper.isTimedOut;
        Logger.log(message);
        AdMobHelper helper = this.helper;
        // Once isTimedOut is set, SplashTimeoutRunnable has already shown a stored ad or reported
        // an error, so this failure is dropped to keep the callback from hearing a second outcome.
        if (!helper.isTimedOut && this.callback != null) {
            Handler handler = helper.handler;
            if (handler != null) {
                SplashTimeoutRunnable timeoutRunnable = helper.timeoutRunnable;
                if (timeoutRunnable != null) {
                    // Removing the timeout stops it from firing later and showing or failing a
                    // second time.
                    handler.removeCallbacks(timeoutRunnable);
                }
            }
            this.callback.onError(message);
        }
    }

    /**
     * Moves on without an ad, as a user with no ads does: the pending timeout is cancelled and the
     * splash continues as after a closed ad.
     */
    public final void onNext() {
        Handler handler = this.helper.handler;
        if (handler != null && this.helper.timeoutRunnable != null) {
            handler.removeCallbacks(this.helper.timeoutRunnable);
        }
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        final AdMobHelper helper = this.helper;
        Activity activity = this.activity;
        LoadCallback adCallback = this.callback;
        Log.e("Admob.TAG", "loadSplashInterstitalAds  end time loading success:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + helper.isTimedOut);
        // An ad arriving after the timeout is discarded without being stored, so the timeout's
        // outcome stands.
        if (helper.isTimedOut || interstitialAd == null) {
            return;
        }
        // Stored even when not shown yet, because SplashShowDelayRunnable and
        // SplashTimeoutRunnable read helper.interstitialAd to show it later.
        helper.interstitialAd = interstitialAd;
        if (helper.isDelayPassed) {
            Logger.log("Admob.TAGloadSplashInterstitalAds:show ad on loaded ");
            helper.showLoadingThenInterstitial(activity, helper.interstitialAd, adCallback);
        }
    }
}
