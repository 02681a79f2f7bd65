/*
 * When a dialog closes, hides the soft keyboard and, if the main tool layout is showing, selects
 * the first image tab again.
 */
package editphoto.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class EditDismissListener implements DialogInterface.OnDismissListener {
    public final EditPhotoActivity activity;

    public EditDismissListener(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EditPhotoActivity editPhotoActivity = this.activity;
        View currentFocus = editPhotoActivity.getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard step is skipped.
        if (currentFocus != null) {
            ((InputMethodManager) editPhotoActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        View view = editPhotoActivity.mainToolLayout;
        // A null or hidden layout leaves the tabs alone.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            TabLayout.Tab tab = editPhotoActivity.imageTabLayout.getTabAt(0);
            // A tab layout with no tab at index 0 throws here rather than at the select call.
            Objects.requireNonNull(tab);
            tab.select();
        }
    }
}
