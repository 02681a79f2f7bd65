package app.ui;

import com.bc.removebackground.photolab.activity.WingsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Both a and b pass the tab to handleTabSelected, so either callback refreshes the screen for that
 * tab. c does nothing.
 */
public final class WingsTabListener implements TabLayout.d_2 {
    public final WingsActivity activity;

    public WingsTabListener(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        WingsActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        WingsActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void c() {
    }
}
