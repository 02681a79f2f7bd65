/*
 * Shows a full-screen goodbye screen with no title bar, slides two text views up from the bottom,
 * and closes itself three seconds later. The second view uses a separate animation resource, so
 * the two can start at different times.
 */
package com.sdk.extiapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.misalia.ai.photoeaser.R;

public class MultiSdkThankYouActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView runs, or the framework rejects
        // the request.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.sdk_activity_goodbye);

        Animation enterFromBottom = AnimationUtils.loadAnimation(this, R.anim.multi_sdk_enter_from_bottom);
        Animation enterFromBottom2 = AnimationUtils.loadAnimation(this, R.anim.multi_sdk_enter_from_bottom_delay);
        findViewById(R.id.tv_thankyou_container).startAnimation(enterFromBottom);
        findViewById(R.id.tv_thankyou_2).startAnimation(enterFromBottom2);
        // The Handler is created on the main thread, so finish() runs there after 3000 ms, even if
        // the user has not interacted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
