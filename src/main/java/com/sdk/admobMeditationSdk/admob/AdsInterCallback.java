/*
 * Relays full-screen ad events to a custom-event mediation listener: dismissal becomes onAdClosed
 * and a click becomes onAdClicked, while the other events keep FullScreenContentCallback's default
 * behavior.
 */
package com.sdk.admobMeditationSdk.admob;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

public final class AdsInterCallback extends FullScreenContentCallback {
  public final CustomEventListener listener;

  @Override
  public void onAdDismissedFullScreenContent() {
    CustomEventListener eventListener = listener;
    // With a null listener the event is simply dropped.
    if (eventListener != null) {
      eventListener.onAdClosed();
    }
  }

  @Override
  public void onAdClicked() {
    CustomEventListener eventListener = listener;
    if (eventListener != null) {
      eventListener.onAdClicked();
    }
  }

  public AdsInterCallback(CustomEventListener listener) {
    super();
    this.listener = listener;
  }
}
