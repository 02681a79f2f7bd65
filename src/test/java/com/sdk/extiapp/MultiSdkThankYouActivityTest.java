package com.sdk.extiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

        MultiSdkThankYouActivity activity = Robolectric.buildActivity(MultiSdkThankYouActivity.class, goodbye).setup().get();
        System.out.println("DBG after setup finishing=" + activity.isFinishing() + " t=" + android.os.SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
