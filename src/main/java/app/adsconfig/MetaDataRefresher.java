/*
 * Loads the five ad unit id lists from the AdsPreferences file, falling back to the AdUnitIds
 * defaults for any key never written, and splits each on '|' into the static arrays AdsHelper
 * uses. The two methods do the same work and differ only in the source text they log.
 */
package app.adsconfig;

import android.content.Context;

import util.Logger;

import app.ads2.AdUnitIds;
import app.ads2.AdsHelper;

public final class MetaDataRefresher {


    /**
     * Logs a fixed application-start message instead of a caller-supplied label.
     */
    public static void refreshMetaData(Context context){
        Logger.log("refeshMetaData from : Application start");

        String prefsName = AdsPreferences.prefsName;
        //banner
        String bannerIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Banner_Ids", AdUnitIds.bannerUnitIds);

        //Native
        String nativeIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Native_Ids", AdUnitIds.nativeUnitIds);

        //inter
        String interIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Inter_Ids", AdUnitIds.interstitialUnitIds);

        //open
        String openIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Open_Ids", AdUnitIds.openUnitIds);

        //Reward - Reward_Ids
        String rewardIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Reward_Ids", AdUnitIds.rewardedUnitIds);

        // A limit of -1 keeps trailing empty entries: "a|b|" gives ["a", "b", ""], and an empty
        // stored string gives a one-element array holding "". The arrays are replaced wholesale,
        // so a reader still holding an older array keeps the old ids.
        AdsHelper.bannerAdUnitIds = bannerIds.split("\\|", -1);
        AdsHelper.nativeAdUnitIds = nativeIds.split("\\|", -1);
        AdsHelper.interstitialAdUnitIds = interIds.split("\\|", -1);
        // Open ids are stored under Open_Ids but land in AdsHelper.splashAdUnitIds.
        AdsHelper.splashAdUnitIds = openIds.split("\\|", -1);
        AdsHelper.rewardedAdUnitIds = rewardIds.split("\\|", -1);
    }

    /**
     * ConfigCallback calls this after writing the chosen ids, so the AdsHelper arrays pick up the
     * new values in the same run.
     */
    public static void refreshMetaDataFrom(Context context, String from){
        Logger.log("refeshMetaData from : "+from);

        String prefsName = AdsPreferences.prefsName;
        //banner
        String bannerIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Banner_Ids", AdUnitIds.bannerUnitIds);

        //Native
        String nativeIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Native_Ids", AdUnitIds.nativeUnitIds);

        //inter
        String interIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Inter_Ids", AdUnitIds.interstitialUnitIds);

        //open
        String openIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Open_Ids", AdUnitIds.openUnitIds);

        //Reward - Reward_Ids
        String rewardIds = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("Reward_Ids", AdUnitIds.rewardedUnitIds);

        AdsHelper.bannerAdUnitIds = bannerIds.split("\\|", -1);
        AdsHelper.nativeAdUnitIds = nativeIds.split("\\|", -1);
        AdsHelper.interstitialAdUnitIds = interIds.split("\\|", -1);
        AdsHelper.splashAdUnitIds = openIds.split("\\|", -1);
        AdsHelper.rewardedAdUnitIds = rewardIds.split("\\|", -1);
    }
}
