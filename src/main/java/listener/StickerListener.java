package listener;

/**
 * Receiver of the stickers tapped in a sticker category page.
 */
public interface StickerListener {
}
