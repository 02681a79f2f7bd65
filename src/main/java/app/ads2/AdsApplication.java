/*
 * Application class that, at process start, publishes itself as a static instance, refreshes
 * stored metadata, logs the network country, separates WebView data for secondary processes,
 * starts the Mobile Ads SDK muted, resets two helper load indexes and creates the app-open ad
 * manager.
 */
package app.ads2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.sdk.admobMeditationSdk.AppOpenAdmobManager;

import java.util.Objects;

import app.adsconfig.MetaDataRefresher;
import util.Logger;

public class AdsApplication extends Application {
    public static AdsApplication instance;

    public AppOpenAdmobManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MetaDataRefresher.refreshMetaData(this);
        try {
            // The country is only logged; any exception, such as a null telephony service, is
            // swallowed so startup continues.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = telephonyManager.getNetworkCountryIso();
            Logger.log("LocationTracker -> countryCodeValue: " + countryCodeValue);
        } catch (Exception e) { }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // From Android P, one WebView data directory cannot be shared across processes, so any
            // process other than the main one gets a suffix named after itself.
            if (!Objects.equals(getPackageName(), processName))
                WebView.setDataDirectorySuffix(processName);
        }
        MobileAds.initialize(this, new AdsInitListener());
        MobileAds.setAppMuted(true);
        AdsHelper.loadedOpenAdIndex = -1;
        AdsHelper.loadedInterIndex = -1;
        adManager = new AppOpenAdmobManager(this);
    }
}
