/*
 * Reuses StickerSheetOneDialog unchanged and switches only the category the grid reads.
 */
package sticker;

/**
 * Bottom sheet listing the stickers of category 9 in a three-column grid.
 */
public class StickerSheetNineDialog extends StickerSheetOneDialog {

    public StickerSheetNineDialog() {
        category = 9;
    }
}
