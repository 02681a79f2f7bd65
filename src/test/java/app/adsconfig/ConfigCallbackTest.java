/*
 * Robolectric tests of how the splash handles the config server reply. Each test starts a server
 * from a config file, or from one that is already stopped, and builds the splash activity without
 * waiting. It then polls the ads SharedPreferences for FistOpen, whose presence shows the reply
 * was handled. The tests check which values were stored, that every ad id comes from a single id
 * set, what stays after a failed parse, and that every case ends by opening the language screen.
 */
package app.adsconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misalia.ai.photoeaser.SplashActivity;
import com.misalia.ai.photoeaser.SplashRun;
import com.sdk.introsplash.language.LanguageStartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.ads2.AdsHelper;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigCallbackTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        SplashRun.stopServer(server);
    }

    private SplashActivity startSplash(File config) throws Exception {
        server = SplashRun.startServer(config);
        // Unlike a waiting helper, this returns as soon as setup ends; each test decides what to
        // wait for.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static SharedPreferences prefs(Context context) {
        // The same preferences file AdsPreferences reads, so raw reads and getter reads can be
        // compared.
        return context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
    }

    private static void assertOpensLanguageScreen(SplashActivity splash) throws Exception {
        assertTrue("splash never reached loadMain", SplashRun.runUntil(splash::isFinishing, 20000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void replyIsStoredInTheAdsPrefsAndPicksOneIdSet() throws Exception {
        SplashActivity splash = startSplash(SplashRun.shippedConfig());
        SharedPreferences prefs = prefs(splash);

        assertTrue(SplashRun.runUntil(() -> prefs.contains("FistOpen"), 10000));
        // FistOpen false marks a reply that was parsed through; the missing-key test expects true
        // instead.
        assertFalse(prefs.getBoolean("FistOpen", true));
        assertEquals(5, AdsPreferences.getTimeWaitLoadAdsSplash(splash));
        assertEquals(3, AdsPreferences.getTimeShowAds(splash));
        assertEquals(0, AdsPreferences.getWaterFall(splash));
        assertEquals(0, AdsPreferences.getOpenAdsMode(splash));
        assertTrue(AdsPreferences.isActiveOfferWall(splash));
        assertFalse(AdsPreferences.isAppReviewAdmob(splash));
        assertTrue(prefs.getBoolean("AppLive", false));
        assertTrue(prefs.getBoolean("StartAppWithOnlyOpenAds", false));
        assertFalse(prefs.getBoolean("Mediation", true));
        assertEquals("STARTAPP_APP_ID", prefs.getString("StartappId", null));

        // MeId tells which set the roll chose; every id key comes from that set.
        String set = prefs.getBoolean("MeId", false) ? "ME_" : "MA_";
        assertEquals(set + "BANNER_0|" + set + "BANNER_1|" + set + "BANNER_2|" + set + "BANNER_3", prefs.getString("Banner_Ids", null));
        assertEquals(set + "INTER_SPLASH", prefs.getString("Inter_Splash", null));
        assertTrue(prefs.getString("Native_Ids", "").startsWith(set + "NATIVE_0"));
        // The stored lists were read back into AdsHelper.
        assertArrayEquals(prefs.getString("Inter_Ids", "").split("\\|"), AdsHelper.interstitialAdUnitIds);

        assertOpensLanguageScreen(splash);
    }

    @Test
    public void replyMissingAKeyKeepsEarlierWritesAndStillGoesOn() throws Exception {
        // active_offer_wall is set to 0 and AppNextId to null, the key the reply then lacks.
        SplashActivity splash = startSplash(SplashRun.configWith("active_offer_wall", "0", "AppNextId", null));
        SharedPreferences prefs = prefs(splash);

        assertTrue(SplashRun.runUntil(() -> prefs.contains("FistOpen"), 10000));
        // The parse error sets FistOpen back; values stored before the missing key stay.
        assertTrue(prefs.getBoolean("FistOpen", false));
        // The reply's 0 reads back as false, which shows active_offer_wall was stored before
        // parsing stopped.
        assertFalse(prefs.getBoolean("active_offer_wall", true));
        assertEquals(5, prefs.getInt("TimeWaitLoadAdsSplash", 0));
        // WaterFall and Banner_Ids are never written once parsing stops.
        assertFalse(prefs.contains("WaterFall"));
        assertFalse(prefs.contains("Banner_Ids"));

        assertOpensLanguageScreen(splash);
    }

    @Test
    public void failedCallStillGoesOn() throws Exception {
        // The app is pointed at a server that is gone.
        SplashRun.startServer(SplashRun.shippedConfig()).stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertOpensLanguageScreen(splash);
        // A failed call writes neither the first-open flag nor any timing value.
        assertFalse(prefs(splash).contains("FistOpen"));
        assertFalse(prefs(splash).contains("TimeWaitLoadAdsSplash"));
    }
}
