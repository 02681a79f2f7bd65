package app.ui;

import com.bc.removebackground.photolab.activity.NeonActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Both onTabReselected and onTabSelected pass the tab to handleTabSelected, so either callback
 * refreshes the screen for that tab. onTabUnselected does nothing.
 */
public final class NeonTabListener implements TabLayout.OnTabSelectedListener {
    public final NeonActivity activity;

    public NeonTabListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        NeonActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        NeonActivity.handleTabSelected(activity, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
