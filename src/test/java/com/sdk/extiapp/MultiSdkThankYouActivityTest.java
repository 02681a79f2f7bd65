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

        long created = SystemClock.uptimeMillis();
        MultiSdkThankYouActivity activity = Robolectric.buildActivity(MultiSdkThankYouActivity.class, goodbye).setup().get();
        System.out.println("DBG created=" + created + " after=" + SystemClock.uptimeMillis() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
