/*
 * Runnable that calls onSuccess on the MediationAdCallback it was built with, stored as a
 * LoadCallback; with a null callback, run does nothing.
 */
package app.ads2;

import app.ads.MediationAdCallback;

public final class DelayedCallbackRunner implements Runnable {
    public final LoadCallback callback;

    public DelayedCallbackRunner(MediationAdCallback mediationAdCallback) {
        this.callback = mediationAdCallback;
    }

    @Override
    public final void run() {
        LoadCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
