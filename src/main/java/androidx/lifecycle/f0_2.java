package androidx.lifecycle;

import android.app.Activity;

import com.sdk.introsplash.language.LanguageStartActivity;

import java.util.Locale;

import language.LanguageItem;

/**
 * Helper of the language screen (kept under the name the screen calls it by).
 */
public final class f0_2 {

    /** Marks the device language's entry as the chosen one, so done can take it as it is. */
    public static void p(Activity activity) {
        String language = Locale.getDefault().getLanguage();
        for (LanguageItem item : ((LanguageStartActivity) activity).mLanguageItem) {
            item.selected = language.equalsIgnoreCase(item.code);
        }
    }
}
