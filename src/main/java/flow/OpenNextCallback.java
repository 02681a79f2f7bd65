/*
 * Both outcomes of the ad callback go to FlowRouter.openNext, so the flow moves on whether the ad
 * showed or failed. The error text is not used.
 */
package flow;

import android.app.Activity;

import app.ads2.LoadCallback;

/**
 * Goes on to the next flow screen once the interstitial has closed or failed.
 */
public final class OpenNextCallback implements LoadCallback {
    public final Activity activity;

    public OpenNextCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        FlowRouter.openNext(activity);
    }

    @Override
    public void onError(String error) {
        FlowRouter.openNext(activity);
    }
}
