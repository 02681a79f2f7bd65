/*
 * Reads and writes the ad and app settings kept in one private SharedPreferences file named by
 * prefsName, the same file ConfigCallback fills from the server reply. Getters fall back to fixed
 * defaults when a key was never written, and the two mode getters turn out-of-range stored values
 * into 0.
 */
package app.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import util.Logger;

import app.ads2.AdUnitIds;

public final class AdsPreferences {
    /**
     * Every reader and writer in this package passes this name, so changing it makes all stored
     * settings look unset and the getters return their defaults.
     */
    public static final String prefsName = "Sdk_Test_ENV-V2_";


    /**
     * Defaults to true until ConfigCallback stores the server's ReloadNativeAds flag.
     */
    public static boolean isReloadNativeAds(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean("ReloadNativeAds", true);
    }

    /**
     * Returns the stored show_rate value, or 5 before any config has been saved.
     */
    public static int getTimeShowAds(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("TimeShowAds", 5);
    }

    /**
     * Returns the server's timeDelayLoadAds value once saved, otherwise 20.
     */
    public static int getTimeWaitLoadAdsSplash(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("TimeWaitLoadAdsSplash",20);
    }

    public static boolean isActiveOfferWall(Activity activity) {
        return activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean("active_offer_wall", false);
    }


    /**
     * Reads the lowercase key appReviewAdmob, which is the key ConfigCallback writes for the
     * AppReviewAdmob field.
     */
    public static boolean isAppReviewAdmob(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean("appReviewAdmob", false);
    }

    /**
     * Upper bounds used by the two getters below; they are mutable statics, so changing them at
     * runtime changes which stored values are accepted.
     */
    public static int maxWaterFall = 3;
    public static int maxOpenAdsMode = 1;

    public static int getWaterFall(Activity activity) {
        int type = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("WaterFall", AdUnitIds.defaultWaterFall);
        Logger.log("getWaterFall => type: " + type);
        // Any value outside 0..maxWaterFall becomes 0 rather than being clamped to the nearest
        // bound: a stored 5 or -1 both return 0, while 3 stays 3.
        if (type < 0) type = 0;
        if (type > maxWaterFall) type = 0;

        Logger.log("getWaterFall => type: " + type);
        return type;
    }

    public static int getOpenAdsMode(Context context) {
        int type = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("OpenAdsMode", AdUnitIds.defaultOpenAdsMode);
        Logger.log("getOpenAdsMode => type: " + type);
        // Same rule with maxOpenAdsMode 1: a stored 2 returns 0, and 1 stays 1.
        if (type < 0) type = 0;
        if (type > maxOpenAdsMode) type = 0;

        Logger.log("getOpenAdsMode => type: " + type);
        return type;
    }

    public static void markIntroSetupDone(Context context) {
        String prefsName = AdsPreferences.prefsName;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IntroSetupFistOpen", false);
        editor.apply();
    }

    public static void setLanguageSelected(Activity activity, String language) {
        String prefsName = AdsPreferences.prefsName;
        SharedPreferences prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LanguageSelected", language);
        editor.apply();
    }

    public static String getLanguageSelected(Context context) {
        String prefsName = AdsPreferences.prefsName;
        String language = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("LanguageSelected", null);
        return language;
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean("Premium", false);
    }
}
