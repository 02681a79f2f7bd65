/*
 * Reacts to the edit screen's tool tabs: a selection records and logs the new tab as current, and
 * both selecting and reselecting the text tab add placeholder text or, at the limit, show a toast.
 */
package editphoto.listeners;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.photoeditor.PhotoEditor;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.R;

/**
 * Both tab callbacks share one rule. The tab matching textTabIndex adds a white placeholder text
 * while fewer than 15 items exist.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EditPhotoActivity activity;

    public TabSelectListener(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    /**
     * Unlike onTabSelected, reselection leaves currentTabIndex as it was.
     */
    @Override
    @SuppressLint("ResourceType")
    public final void onTabReselected(TabLayout.Tab tab) {
        EditPhotoActivity editPhotoActivity = this.activity;
        if (tab.getPosition() == editPhotoActivity.textTabIndex) {
            // An itemCount of 14 still adds text, while 15 or more shows the maxText toast and
            // adds nothing.
            if (editPhotoActivity.itemCount < 15) {
                PhotoEditor photoEditor = editPhotoActivity.photoEditor;
                photoEditor.addText(this.activity.getResources().getColor(android.R.color.white), this.activity.getString(R.string.doubleTap));
                return;
            }
            Toast.makeText(editPhotoActivity, R.string.maxText, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public final void onTabSelected(TabLayout.Tab tab) {
        EditPhotoActivity editPhotoActivity = this.activity;
        // The index is stored before the text check, so it changes even when the limit blocks new
        // text.
        editPhotoActivity.currentTabIndex = tab.getPosition();
        StringBuilder message = new StringBuilder("addOnTabSelectedListener current_tabTool ");
        message.append(this.activity.currentTabIndex);
        Log.d("@@", message.toString());
        if (tab.getPosition() == editPhotoActivity.textTabIndex) {
            if (editPhotoActivity.itemCount < 15) {
                PhotoEditor photoEditor = editPhotoActivity.photoEditor;
                photoEditor.addText(this.activity.getResources().getColor(android.R.color.white), this.activity.getString(R.string.doubleTap));
                return;
            }
            Toast.makeText(editPhotoActivity, R.string.maxText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaving a tab does nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
