/*
 * Builds the five category pages once, in the constructor, and makes itself each page's listener.
 * A sticker chosen on any page therefore comes back through selectSticker and is forwarded to the
 * outer listener. getItem returns those same instances, in category order, rather than new ones.
 */
package ui.sticker;

import java.io.File;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.data.MediaFiles;
import listener.StickerListener;

/**
 * Pages of sticker categories 11 to 15; a sticker tapped on any page is handed to listener.
 */
public final class StickerPagerAdapter extends FragmentPagerAdapter implements StickerListener {
    public final OnImageSavedListener listener;
    public final ArrayList<Fragment> pages = new ArrayList<>();

    public interface OnImageSavedListener {
        void onImageSaved(String urlSave);
    }

    public StickerPagerAdapter(FragmentManager manager, OnImageSavedListener listener) {
        // This behavior keeps off-screen pages at STARTED, so only the current page is resumed.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
        StickerCategory11Fragment page11 = new StickerCategory11Fragment();
        page11.listener = this;
        pages.add(page11);
        StickerCategory12Fragment page12 = new StickerCategory12Fragment();
        page12.listener = this;
        pages.add(page12);
        StickerCategory13Fragment page13 = new StickerCategory13Fragment();
        page13.listener = this;
        pages.add(page13);
        StickerCategory14Fragment page14 = new StickerCategory14Fragment();
        page14.listener = this;
        pages.add(page14);
        StickerCategory15Fragment page15 = new StickerCategory15Fragment();
        page15.listener = this;
        pages.add(page15);
    }

    public final void selectSticker(String imgUrl) {
        // Passes the path through unchanged.
        listener.onImageSaved(imgUrl);
    }

    @Override
    public final Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    /**
     * The tab title is the name of the page's category folder.
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        // Position p maps to category 11 + p: page 2 is category 13, and its title is the last
        // segment of that folder's path.
        return new File(MediaFiles.categories.get(11 + position)).getName();
    }
}
