/*
 * Inherits all of StickerSheetOneDialog and changes only which category the grid loads.
 */
package sticker;

/**
 * Bottom sheet listing the stickers of category 10 in a three-column grid.
 */
public class StickerSheetTenDialog extends StickerSheetOneDialog {

    public StickerSheetTenDialog() {
        category = 10;
    }
}
