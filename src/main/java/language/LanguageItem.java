/*
 * Plain holder in which only selected changes after construction. The adapter's tap handler and
 * DeviceLanguage set it, and DoneClickListener reads it.
 */
package language;

/**
 * One entry of the language screen: flag drawable, display name, Locale language code, and
 * whether it is the chosen one.
 */
public final class LanguageItem {
    public final int flag;
    public final String name;
    public final String code;
    public boolean selected;

    public LanguageItem(int flag, String name, String code) {
        this.flag = flag;
        this.name = name;
        this.code = code;
    }
}
