/*
 * Finishing the held activity removes it from the task, so the system shows the activity beneath.
 */
package navigation;

import android.app.Activity;

/**
 * Back navigation of a flow screen: closes it, returning to the screen below.
 */
public final class BackNavigator {
    public final Activity activity;

    public BackNavigator(Activity activity) {
        this.activity = activity;
    }

    public void goBack() {
        activity.finish();
    }
}
