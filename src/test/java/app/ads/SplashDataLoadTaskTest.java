/*
 * Robolectric tests of the splash flow and the ad helpers it uses. runSplash starts a config
 * server from a file, builds the splash activity and waits until it finishes. The tests then check
 * the copied asset files, the media lists, the progress label and which screen starts next. Other
 * tests call AdsHelper, InterstitialManager and the app-open manager directly, using ad objects
 * whose methods answer at once. They record each callback's answer and check the count, order and
 * logged events. The server field links runSplash to tearDown, so a server started for one test
 * never outlives it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.misalia.ai.photoeaser.R;
import com.misalia.ai.photoeaser.SplashActivity;
import com.misalia.ai.photoeaser.SplashRun;
import com.sdk.admobMeditationSdk.AppOpenAdmobManager;
import com.sdk.introsplash.language.LanguageStartActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.ads2.AdsApplication;
import app.ads2.AdsHelper;
import app.ads2.LoadCallback;
import app.adsconfig.AdsPreferences;
import app.startapp.InterstitialManager;
import app.data.MediaFiles;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashDataLoadTaskTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        // In the tests that drive the ad helpers directly, no server was started, so the field is
        // still null here.
        SplashRun.stopServer(server);
    }

    private SplashActivity runSplash(File config) throws Exception {
        // The server is started before the activity is built, so the splash has a live config
        // address from its first step.
        server = SplashRun.startServer(config);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // isFinishing serves as the sign that loadMain ran. runUntil is given a limit of 20000,
        // and the assertion fails with the message if that limit passes first.
        assertTrue("splash never reached loadMain", SplashRun.runUntil(splash::isFinishing, 20000));
        return splash;
    }

    @Test
    public void copiesTheAssetsThenLoadMainOpensTheLanguageScreen() throws Exception {
        SplashActivity splash = runSplash(SplashRun.shippedConfig());

        File data = splash.getDataDir();
        // A length above zero shows each copy wrote content, not just an empty file.
        assertTrue(new File(data, "resource/icon_add_item.png").length() > 0);
        assertTrue(new File(data, "background/bg_01.png").length() > 0);
        assertTrue(new File(data, "datasource/category_15/sticker_15_2.png").length() > 0);
        // The sticker tabs read categories 1..15 from the copied datasource folder.
        String copied = new File(data, "datasource").getAbsolutePath();
        // Only categories whose path lies under the copied datasource folder are counted, so
        // entries listed from anywhere else cannot make up the 16.
        assertEquals(16, MediaFiles.categories.stream().filter(c -> c.startsWith(copied)).count());
        assertEquals(32, MediaFiles.paths.size());

        // The label must read exactly 100% once loading has finished.
        assertEquals("100%", ((TextView) splash.findViewById(R.id.progressCount)).getText().toString());
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // intent can be read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appNotLiveTriesOneInterstitialThenGoesOn() throws Exception {
        // The config is built with AppLive set to 0.
        SplashActivity splash = runSplash(SplashRun.configWith("AppLive", "0"));

        // The StartApp interstitial turn is used up even though no ad was there to show.
        assertEquals(0, AdsHelper.timeShowCounter);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs with startAppWithOnlyOpenAds set to 0.
     */
    @Test
    public void fullAdsPathEndsThroughStartLoadingAndTheOpenAdStandIn() throws Exception {
        SplashActivity splash = runSplash(SplashRun.configWith("startAppWithOnlyOpenAds", "0"));

        // No open ad had loaded, so at the end of the wait startLoading asked the open-ad manager,
        // which found none, went on to loadMain and started loading one (the stand-in: no fill).
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
        // The open-ad load carries on after the splash has finished, so the test polls up to 5000
        // for AdsHelper.loadedOpenAdIndex to equal -2 instead of checking once.
        assertTrue(SplashRun.runUntil(() -> AdsHelper.loadedOpenAdIndex == -2, 5000));
    }

    @Test
    public void mediationPathGoesOnWhenTheSplashInterstitialFails() throws Exception {
        // Takes key/value pairs in turn: startAppWithOnlyOpenAds set to 0 and mediation set to 1.
        SplashActivity splash = runSplash(SplashRun.configWith("startAppWithOnlyOpenAds", "0", "mediation", "1"));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
        // The failed load cancelled the splash timeout: nothing opens main a second time.
        SplashRun.runUntil(() -> false, 1000);
        // The first intent was already taken off the queue, so null here means no second start
        // happened.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Each answer is appended in arrival order, so a test can check both how many answers came and
     * which kind each was.
     */
    private static LoadCallback recording(List<String> answers) {
        return new LoadCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onError(String error) {
                answers.add("error");
            }
        };
    }

    @Test
    public void interstitialWithNoAdAndAWaterfallOtherThanZeroStillAnswersTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit writes synchronously, so both settings are in place before showInterstitial reads
        // them.
        activity.getSharedPreferences(AdsPreferences.prefsName, 0).edit()
                .putBoolean("active_offer_wall", true).putInt("WaterFall", 1).commit();
        List<String> answers = new ArrayList<>();
        // With no loaded interstitial, both calls must still end in onError rather than leave the
        // callback unanswered.
        AdsHelper.loadedInterstitial = null;

        AdsHelper.timeShowCounter = 1000;
        AdsHelper.showInterstitial(activity, true, recording(answers));
        // The counter is set again because the first call may have changed it.
        AdsHelper.timeShowCounter = 1000;
        AdsHelper.showInterstitial(activity, false, recording(answers));
        assertEquals(Arrays.asList("error", "error"), answers);
    }

    @Test
    public void startAppInterstitialShownAndClosedIsLoadedAgainForTheNextTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the SDK's, an ad shows once and needs a new load to show again.
        InterstitialManager.interstitialAd = new StartAppAd(activity) {
            boolean loaded = true;

            @Override
            public void loadAd(AdEventListener listener) {
                loaded = true;
                listener.onReceiveAd(this);
            }

            @Override
            public boolean showAd(AdDisplayListener listener) {
                if (!loaded) {
                    listener.adNotDisplayed(this);
                    return false;
                }
                loaded = false;
                listener.adDisplayed(this);
                listener.adHidden(this);
                return true;
            }
        };
        // Marks the ad as ready for the first turn only; the second turn can show only if closing
        // the first triggered loadAd.
        InterstitialManager.interstitialLoaded = true;
        List<String> answers = new ArrayList<>();
        // Two turns with the counter reset each time: if no reload happened after the first close,
        // the second showAd calls adNotDisplayed and a non-success answer is recorded.
        for (int turn = 0; turn < 2; turn++) {
            AdsHelper.timeShowCounter = 1000;
            InterstitialManager.showInterstitial(activity, recording(answers));
        }
        assertEquals(Arrays.asList("success", "success"), answers);
    }

    @Test
    public void appOpenAdPaidEventWhileShownIsRecorded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ResponseInfo has no public constructor taking only a String, so reflection builds one
        // whose adapter name is AdMobAdapter.
        Constructor<ResponseInfo> info = ResponseInfo.class.getDeclaredConstructor(String.class);
        info.setAccessible(true);
        ResponseInfo response = info.newInstance("AdMobAdapter");
        // A one-element array lets the anonymous AppOpenAd hand out the listener the manager
        // registers.
        OnPaidEventListener[] paid = new OnPaidEventListener[1];
        AppOpenAdmobManager manager = AdsApplication.instance.adManager;
        manager.appOpenAd = new AppOpenAd() {
            FullScreenContentCallback content;

            @Override
            public String getAdUnitId() {
                return "OPEN_0";
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return response;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                content = callback;
            }

            @Override
            public void setOnPaidEventListener(OnPaidEventListener listener) {
                paid[0] = listener;
            }

            @Override
            public void show(Activity on) {
                // show reports the ad as shown right away, using whatever callback the manager set
                // beforehand.
                content.onAdShowedFullScreenContent();
            }
        };
        // Stamps the load time with now, so the ad just put in place counts as newly loaded.
        manager.loadTime = new Date().getTime();
        manager.showAd(activity, null);

        Constructor<AdValue> value = AdValue.class.getDeclaredConstructor(int.class, String.class, long.class);
        value.setAccessible(true);
        // paid[0] is filled only if showAd registered a paid listener; otherwise this line fails
        // with a NullPointerException. AdValue's constructor takes precision type, currency code
        // and value in micros, so 2500L is 0.0025 USD.
        paid[0].onPaidEvent(value.newInstance(1, "USD", 2500L));
        // Looks through the Robolectric log for an ad_paid_event entry under the FirebaseAnalytics
        // tag that carries the unit id returned by getAdUnitId.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("event ad_paid_event") && log.msg.contains("ad_unit_id=OPEN_0")));
    }
}
