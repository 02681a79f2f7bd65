/*
 * Records whether the shared StartApp interstitial finished loading by setting
 * InterstitialManager's static loaded flag.
 */
package app.startapp;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import util.Logger;

public final class InterstitialLoadListener implements AdEventListener {
    @Override
    public void onReceiveAd(Ad ad) {
        // showInterstitial shows the ad only when this flag is true.
        InterstitialManager.interstitialLoaded = true;
        Logger.log("StartappIO loadInter ->  startAppIoInterLoaded = true");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        InterstitialManager.interstitialLoaded = false;
        Logger.log("StartappIO loadInter ->  startAppIoInterLoaded = false");
    }
}
