/*
 * Tests the launch of SplashActivity against a local ConfigServer that serves the shipped config,
 * started fresh in setUp and stopped in tearDown. The first test checks the application objects,
 * the initial progress display, the preferences written at start, and the single form request the
 * splash sends. The second removes the active network and checks that the splash sends nothing yet
 * still finishes and opens the language screen.
 */
package com.misalia.ai.photoeaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.ads2.AdsApplication;
import app.adsconfig.AdsPreferences;
import com.sdk.introsplash.language.LanguageStartActivity;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = SplashRun.startServer(SplashRun.shippedConfig());
    }

    @After
    public void tearDown() {
        SplashRun.stopServer(server);
    }

    @Test
    public void launcherStartShowsProgressAndSendsTheConfigRequest() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // MyApplication started through AdsApplication.
        assertSame(MyApplication.instance2, AdsApplication.instance);
        // MyApplication.instance2 and AdsApplication.instance must be the same object, with its ad
        // manager already built.
        assertNotNull(AdsApplication.instance.adManager);

        ProgressBar progress = splash.findViewById(R.id.progress_splash);
        TextView count = splash.findViewById(R.id.progressCount);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(0, progress.getProgress());
        assertEquals("0%", count.getText().toString());

        // These values are written during setup(): the package name, the notification title, and
        // two screen flags switched off.
        SharedPreferences prefs = splash.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
        assertEquals("com.misalia.ai.photoeaser", prefs.getString("PacketApp", null));
        assertEquals("Photo Eraser", prefs.getString("NotificationTitle", null));
        assertFalse(prefs.getBoolean("ShowActivityPermission", true));
        assertFalse(prefs.getBoolean("IntroSetupFistOpen", true));

        // The request arrives on a background thread, so this polls in real time for up to 10 s
        // instead of idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Exactly one request is sent, with the package name, INSTALL "0", and API equal to the
        // SDK level Robolectric runs.
        assertEquals(1, server.requests().size());
        Map<String, String> form = server.requests().get(0);
        assertEquals("com.misalia.ai.photoeaser", form.get("packetname"));
        assertEquals("0", form.get("INSTALL"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), form.get("API"));
    }

    @Test
    public void withoutANetworkTheSplashStillGoesOnToTheLanguageScreen() throws Exception {
        // Passing null makes the connectivity service report no active network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // runUntil keeps the looper moving until the splash finishes, for at most 20 s of real
        // time.
        assertTrue("splash never reached loadMain", SplashRun.runUntil(splash::isFinishing, 20000));
        // With no network, the request never reached the server.
        assertTrue(server.requests().isEmpty());
        assertEquals(LanguageStartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
