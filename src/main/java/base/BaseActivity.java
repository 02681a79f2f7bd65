/*
 * Screens that extend this get activity and context set in onCreate, and the static
 * FlowRouter.appContext is refreshed with the application context each time one is created.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import flow.FlowRouter;

/**
 * Base of the start-up flow screens. activity and context point at the screen itself.
 */
public class BaseActivity extends AppCompatActivity {
    public Activity activity;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        FlowRouter.appContext = getApplicationContext();
    }
}
