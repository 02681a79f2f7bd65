/*
 * Checks that the exit button on MainHomeActivity finishes it and starts MultiSdkThankYouActivity,
 * which then finishes itself three seconds after it is created, checked just before and just after
 * that point on the looper clock.
 */
package com.sdk.extiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.misalia.ai.photoeaser.MainHomeActivity;
import com.misalia.ai.photoeaser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiSdkThankYouActivityTest {

    @Test
    public void exitFromHomeShowsTheGoodbyeScreenWhichClosesAfterThreeSeconds() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.findViewById(R.id.btnExitApp).performClick();
        assertTrue(home.isFinishing());
        android.content.Intent goodbye = shadowOf(home).getNextStartedActivity();
        assertEquals(MultiSdkThankYouActivity.class.getName(), goodbye.getComponent().getClassName());

        // setup() itself runs the 1 s enter animations on the clock.
        long created = SystemClock.uptimeMillis();
        MultiSdkThankYouActivity activity = Robolectric.buildActivity(MultiSdkThankYouActivity.class, goodbye).setup().get();
        // Idles until 2900 ms after creation, however much setup() used; if it used 1000 ms, this
        // idles 1900 ms, and the next 200 ms reaches 3100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
