package app.adsconfig;

import android.content.Context;

import util.Logger;

import app.ads2.AdUnitIds;
import app.ads2.AdsHelper;

/**
 * Copies the stored ad unit id lists into the static arrays of AdsHelper.
 */
public final class MetaDataRefresher {


    public static void refreshMetaData(Context context){
        Logger.log("refeshMetaData from : Application start");

        String prefsName = AdsPreferences.prefsName;
        //banner
        String values = context.getSharedPreferences(prefsName, 0).getString("Banner_Ids", AdUnitIds.bannerUnitIds);

        //Native
        String values1 = context.getSharedPreferences(prefsName, 0).getString("Native_Ids", AdUnitIds.nativeUnitIds);

        //inter
        String values2 = context.getSharedPreferences(prefsName, 0).getString("Inter_Ids", AdUnitIds.interstitialUnitIds);

        //open
        String val_open = context.getSharedPreferences(prefsName, 0).getString("Open_Ids", AdUnitIds.openUnitIds);

        //Reward - Reward_Ids
        String values3 = context.getSharedPreferences(prefsName, 0).getString("Reward_Ids", AdUnitIds.rewardedUnitIds);

        // split with limit -1 keeps trailing empty entries. "a|b|" gives ["a","b",""], and an
        // empty string gives one empty entry, never an empty array.
        AdsHelper.bannerAdUnitIds = values.split("\\|", -1);
        AdsHelper.nativeAdUnitIds = values1.split("\\|", -1);
        AdsHelper.interstitialAdUnitIds = values2.split("\\|", -1);
        AdsHelper.splashAdUnitIds = val_open.split("\\|", -1);
        AdsHelper.rewardedAdUnitIds = values3.split("\\|", -1);
    }

    /**
     * This does the same as refreshMetaData, but logs the source passed by the caller.
     */
    public static void refreshMetaDataFrom(Context context, String from){
        Logger.log("refeshMetaData from : "+from);

        String prefsName = AdsPreferences.prefsName;
        //banner
        String values = context.getSharedPreferences(prefsName, 0).getString("Banner_Ids", AdUnitIds.bannerUnitIds);

        //Native
        String values1 = context.getSharedPreferences(prefsName, 0).getString("Native_Ids", AdUnitIds.nativeUnitIds);

        //inter
        String values2 = context.getSharedPreferences(prefsName, 0).getString("Inter_Ids", AdUnitIds.interstitialUnitIds);

        //open
        String val_open = context.getSharedPreferences(prefsName, 0).getString("Open_Ids", AdUnitIds.openUnitIds);

        //Reward - Reward_Ids
        String values3 = context.getSharedPreferences(prefsName, 0).getString("Reward_Ids", AdUnitIds.rewardedUnitIds);

        AdsHelper.bannerAdUnitIds = values.split("\\|", -1);
        AdsHelper.nativeAdUnitIds = values1.split("\\|", -1);
        AdsHelper.interstitialAdUnitIds = values2.split("\\|", -1);
        AdsHelper.splashAdUnitIds = val_open.split("\\|", -1);
        AdsHelper.rewardedAdUnitIds = values3.split("\\|", -1);
    }
}
