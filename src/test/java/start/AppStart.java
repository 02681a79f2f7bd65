/*
 * Runs the real start for about forty simulated seconds: 80 steps, each sleeping 100 ms of real
 * time and then advancing the main looper by 500 ms. After each step the current activity is
 * photographed if its class changed, and the next activity it started, when the intent names a
 * component, takes its place.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.misalia.ai.photoeaser.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine (README): starts the config server stand-in, launches
 * SplashActivity as the launcher does, lets the main looper run, follows each activity the app
 * starts, prints which one shows and saves a picture of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the splash is built, with its URL put into the photoeaser.config.url
        // system property, so both are in place when the app starts.
        ConfigServer server = ConfigServer.start(0, new File(ConfigServer.DEFAULT_CONFIG));
        System.setProperty("photoeaser.config.url", server.url());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Providers the libraries' manifests bring, which Robolectric does not start by itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        int screen = 0;
        String shown = null;
        for (int step = 0; step < 80; step++) {
            // The real sleep gives work on other threads time to post back; idleFor then runs what
            // falls due within 500 ms of simulated time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Only a change of class counts as a new screen; pictures are numbered in order, such
            // as 01-SplashActivity.png.
            if (!current.getClass().getName().equals(shown)) {
                shown = current.getClass().getName();
                File picture = new File(screens, String.format("%02d-%s.png", ++screen, current.getClass().getSimpleName()));
                save(current, picture);
                System.out.println("Showing: " + shown + " (picture: " + picture.getPath() + ")");
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // Implicit intents without a component are skipped, and the previous activity is left
            // as it is, not finished.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        System.out.println("Showing at the end: " + current.getClass().getName());
        // The server is stopped only after the whole loop has run.
        server.stop();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out reports 0, so 1080 by 1920 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
