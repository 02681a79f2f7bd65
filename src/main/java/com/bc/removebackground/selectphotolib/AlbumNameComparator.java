/*
 * Orders ImageItem entries by name, ignoring case; both arguments are cast, so other element types
 * throw ClassCastException.
 */
package com.bc.removebackground.selectphotolib;

import java.util.Comparator;

import model.ImageItem;

public final class AlbumNameComparator implements Comparator {
    public AlbumNameComparator() {
    }

    @Override
    public final int compare(Object obj, Object other) {
        return ((ImageItem) obj).name.compareToIgnoreCase(((ImageItem) other).name);
    }
}
