package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.misalia.ai.photoeaser.R;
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
import app.data.MediaFiles;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashDataLoadTaskTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        SplashRun.stopServer(server);
    }

    private SplashActivity runSplash(File config) throws Exception {
        server = SplashRun.startServer(config);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash never reached loadMain", SplashRun.runUntil(splash::isFinishing, 20000));
        return splash;
    }

    @Test
    public void copiesTheAssetsThenLoadMainOpensTheLanguageScreen() throws Exception {
        SplashActivity splash = runSplash(SplashRun.shippedConfig());

        File data = splash.getDataDir();
        assertTrue(new File(data, "resource/icon_add_item.png").length() > 0);
        assertTrue(new File(data, "background/bg_01.png").length() > 0);
        assertTrue(new File(data, "datasource/category_15/sticker_15_2.png").length() > 0);
        // The sticker tabs read categories 1..15 from the copied datasource folder.
        String copied = new File(data, "datasource").getAbsolutePath();
        assertEquals(16, MediaFiles.categories.stream().filter(c -> c.startsWith(copied)).count());
        assertEquals(32, MediaFiles.paths.size());

        assertEquals("100%", ((TextView) splash.findViewById(R.id.progressCount)).getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appNotLiveTriesOneInterstitialThenGoesOn() throws Exception {
        SplashActivity splash = runSplash(SplashRun.configWith("AppLive", "0"));

        // The StartApp interstitial turn is used up even though no ad was there to show.
        assertEquals(0, AdsHelper.timeShowCounter);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fullAdsPathEndsThroughStartLoadingAndTheOpenAdStandIn() throws Exception {
        SplashActivity splash = runSplash(SplashRun.configWith("startAppWithOnlyOpenAds", "0"));

        // No open ad had loaded, so at the end of the wait startLoading asked the open-ad manager,
        // which found none, went on to loadMain and started loading one (the stand-in: no fill).
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SplashRun.runUntil(() -> AdsHelper.requestedIndex == -2, 5000));
    }

    @Test
    public void mediationPathGoesOnWhenTheSplashInterstitialFails() throws Exception {
        SplashActivity splash = runSplash(SplashRun.configWith("startAppWithOnlyOpenAds", "0", "mediation", "1"));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
        // The failed load cancelled the splash timeout: nothing opens main a second time.
        SplashRun.runUntil(() -> false, 1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
