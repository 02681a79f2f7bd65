/*
 * Mutable static ad configuration defaults: two integer modes, pipe-delimited unit-id strings and
 * single ids that any code can read or overwrite at runtime.
 */
package app.ads2;

import app.adsconfig.AdsPreferences;

public final class AdUnitIds {
    private static final String prefsName = AdsPreferences.prefsName;

    public static int defaultWaterFall = 0;
    public static int defaultOpenAdsMode = 0;

    /**
     * Each string holds fields separated by '|', with a leading field before the unit ids.
     */
    public static String bannerUnitIds = "1|AD_UNIT_ID_1|AD_UNIT_ID_2|AD_UNIT_ID_3";
    public static String interstitialUnitIds = "1|AD_UNIT_ID_4|AD_UNIT_ID_5|AD_UNIT_ID_6";
    public static String nativeUnitIds = "1|AD_UNIT_ID_7|AD_UNIT_ID_8|AD_UNIT_ID_9";
    public static String rewardedUnitIds = "1|AD_UNIT_ID_10|AD_UNIT_ID_11|AD_UNIT_ID_12";
    public static String openUnitIds = "1|1|1|1";

    public static String splashInterUnitId = "AD_UNIT_ID_4";
    public static String startAppId = "1";
}
