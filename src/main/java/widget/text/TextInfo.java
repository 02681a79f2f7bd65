package widget.text;

/**
 * What a text item layout reports about itself (AutofitTextRelativeLayout.getTextInfo).
 */
public final class TextInfo {
}
