package app.ui;

import com.bc.removebackground.photolab.activity.WingsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Both onTabReselected and onTabSelected pass the tab to handleTabSelected, so either callback
 * refreshes the screen for that tab. onTabUnselected does nothing.
 */
public final class WingsTabListener implements TabLayout.OnTabSelectedListener {
    public final WingsActivity activity;

    public WingsTabListener(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        WingsActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        WingsActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
