/*
 * Walks the first-run path under Robolectric: the splash, the language screen, the intro and Home,
 * plus the permission screen when a preference asks for it. Each test builds the splash, calls
 * loadMain directly, then builds the activity named by the next started intent through open, so
 * the screens run one at a time and only by hand. State passes between them through the
 * preferences file named by AdsPreferences.prefsName and through the default Locale, which
 * tearDown restores.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.R;
import com.misalia.ai.photoeaser.SplashActivity;
import com.sdk.introsplash.intro.WelcomeActivity;
import com.sdk.introsplash.language.LanguageStartActivity;
import com.sdk.permission.RequestPermissionActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.adsconfig.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Context app;
    /**
     * Captured when the test object is made, before any test changes the default Locale.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // No network: the splash skips the config request, the tests call loadMain themselves.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Android installs the manifest's PicassoProvider at start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Tests set Russian, Korean or US as the default; without this the next test would start
        // in that locale.
        Locale.setDefault(deviceLocale);
    }

    private SharedPreferences prefs() {
        // The file where the chosen language and the permission-screen flag are stored.
        return app.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
    }

    /** Runs the splash as the launcher starts it and returns the screen loadMain opens. */
    private Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // loadMain both starts the next screen and finishes the splash; the returned intent is
        // null if it started nothing.
        splash.loadMain();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent started) {
        // Fails first if the intent targets another class, then builds that activity from the
        // intent and drains the main looper.
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartGoesToLanguageThenIntroThenHome() {
        LanguageStartActivity language = open(LanguageStartActivity.class, startFromSplash());
        RecyclerView list = language.findViewById(R.id.recyclerView);
        // Eleven languages are listed; getChildAt relies on the clicked rows being attached as
        // children.
        assertEquals(11, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick(); // French
        language.findViewById(R.id.iv_done).performClick();
        // Done stores the tapped language's code and finishes the language screen.
        assertEquals("fr", AdsPreferences.getLanguageSelected(app));
        assertTrue(language.isFinishing());

        WelcomeActivity intro = open(WelcomeActivity.class, shadowOf(language).getNextStartedActivity());
        View next = intro.findViewById(R.id.btn_get_started);
        // Three taps move the pager from page 0 to page 3, where skip is hidden; a fourth tap
        // opens Home and finishes the intro.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, intro.pager.getCurrentItem());
        assertEquals(View.GONE, intro.skipButton.getVisibility());
        next.performClick();
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theChosenLanguageShowsOnTheNextScreensAndAgainAtTheNextStart() {
        LanguageStartActivity language = open(LanguageStartActivity.class, startFromSplash());
        RecyclerView list = language.findViewById(R.id.recyclerView);
        list.getChildAt(8).performClick(); // Spanish
        language.findViewById(R.id.iv_done).performClick();
        WelcomeActivity intro = open(WelcomeActivity.class, shadowOf(language).getNextStartedActivity());
        // The intro already shows Spanish text right after the choice.
        assertEquals("Siguiente", ((TextView) intro.findViewById(R.id.btn_get_started)).getText().toString());

        // The next start: a new process in the device's language, with the same data.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // Both the resource qualifiers and the JVM default are reset to US English, so Spanish
        // text on Home can only come from the stored choice.
        Locale.setDefault(Locale.US);
        MainHomeActivity home = open(MainHomeActivity.class, startFromSplash());
        assertEquals("Quitar fondo", ((TextView) home.findViewById(R.id.btnRemoveBackground)).getText().toString());
    }

    @Test
    public void laterStartGoesStraightHome() {
        // A stored language makes loadMain skip the language screen and the intro.
        prefs().edit().putString("LanguageSelected", "en").commit();
        Intent started = startFromSplash();
        assertEquals(MainHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void laterStartWithPermissionScreenOnAndPermissionsMissingGoesToPermissionScreen() {
        prefs().edit().putString("LanguageSelected", "en").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The flag is written after the splash's setup and just before loadMain; with no
        // permissions granted here, loadMain then sends to the permission screen.
        prefs().edit().putBoolean("ShowActivityPermission", true).commit();
        splash.loadMain();
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithNothingChosenStaysOnTheLanguageScreen() {
        // Russian is not in the list, so the not-supported notice shows and nothing is
        // preselected; Done then neither stores a language nor starts a screen.
        Locale.setDefault(new Locale("ru"));
        LanguageStartActivity language = open(LanguageStartActivity.class, startFromSplash());
        assertEquals(View.VISIBLE, language.tvNotSupport.getVisibility());
        language.findViewById(R.id.iv_done).performClick();
        assertNull(AdsPreferences.getLanguageSelected(app));
        assertNull(shadowOf(language).getNextStartedActivity());
        assertFalse(language.isFinishing());
    }

    @Test
    public void supportedDeviceLanguageIsTakenByDoneWithoutATap() {
        // Korean is listed, so it is preselected from the device locale and Done stores it and
        // opens the intro.
        Locale.setDefault(new Locale("ko", "KR"));
        LanguageStartActivity language = open(LanguageStartActivity.class, startFromSplash());
        assertEquals(View.GONE, language.tvNotSupport.getVisibility());
        language.findViewById(R.id.iv_done).performClick();
        assertEquals("ko", AdsPreferences.getLanguageSelected(app));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introWithPermissionScreenOnAndPermissionsMissingGoesToPermissionScreen() {
        // The splash's setup runs before the flag is written; the intro is then built without an
        // intent, and its skip button leads to the permission screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        prefs().edit().putBoolean("ShowActivityPermission", true).commit();
        WelcomeActivity intro = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        intro.findViewById(R.id.btnSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
