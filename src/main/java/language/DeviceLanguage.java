/*
 * Marks each language entry selected exactly when its code matches the default locale's language,
 * ignoring case, and clears all the others. The activity must be a LanguageStartActivity.
 */
package language;

import android.app.Activity;

import com.sdk.introsplash.language.LanguageStartActivity;

import java.util.Locale;

/**
 * Helper of the language screen.
 */
public final class DeviceLanguage {

    /** Marks the device language's entry as the chosen one, so done can take it as it is. */
    public static void preselect(Activity activity) {
        String language = Locale.getDefault().getLanguage();
        for (LanguageItem item : ((LanguageStartActivity) activity).mLanguageItem) {
            item.selected = language.equalsIgnoreCase(item.code);
        }
    }
}
