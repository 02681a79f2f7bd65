/*
 * Fragment holding the sticker tabs: a ViewPager fed by StickerPagerAdapter and linked to a
 * TabLayout whose tab titles get a font from assets. The pager adapter receives this fragment as
 * its OnImageSavedListener, so the sticker paths it reports come back through onImageSaved and go
 * to the editor activity held in listener.
 */
package ui.sticker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.material.tabs.TabLayout;
import com.misalia.ai.photoeaser.R;

public class StickerTabFragment extends Fragment implements StickerPagerAdapter.OnImageSavedListener {
    /**
     * Declared as the empty StickerTabListener, but it must actually be an EditPhotoActivity,
     * since onImageSaved casts it.
     */
    public StickerTabListener listener;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =   inflater.inflate(R.layout.fragment_image_sticker, container, false);
        tabLayout = v.findViewById(R.id.tablayoutSticker);
        viewPager = v.findViewById(R.id.viewpagerSticker);
        FragmentManager manager = getChildFragmentManager();
        viewPager.setAdapter(new StickerPagerAdapter(manager, this));
        // Must follow setAdapter so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // apply the custom font to every tab title
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            // Each child of the tab strip is cast to ViewGroup, and every TextView directly inside
            // it receives the font.
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabChildAt = vgTab.getChildAt(i);
                if (tabChildAt instanceof TextView) {
                    // A new Typeface is loaded from assets for each TextView found, and
                    // getActivity must be non-null at this point.
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/slabo.ttf");
                    ((TextView) tabChildAt).setTypeface(font);
                }
            }
        }
        return v;
    }

    /**
     * A tapped sticker file is added to the editor as an image item; without a listener the tap
     * does nothing.
     */
    @Override
    public final void onImageSaved(String urlSave) {
        if (listener != null) {
            ((EditPhotoActivity) listener).addImageFromPath(urlSave);
        }
    }

    public interface StickerTabListener {}
}
