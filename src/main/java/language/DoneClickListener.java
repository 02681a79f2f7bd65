/*
 * Reads the chosen entry from the activity's language list, saves its code through AdsPreferences
 * and pushes it into the application context's resources. applyLanguage also works on its own to
 * restore the saved code. The activity's value then decides whether the screen only finishes or
 * hands over to FlowRouter.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import app.adsconfig.AdsPreferences;

import com.sdk.introsplash.language.LanguageStartActivity;

import flow.FlowRouter;

import java.util.Locale;

/**
 * Done on the language screen: stores and applies the chosen language, then leaves the screen
 * (a passed "value" only finishes it, as on the intro). With no language chosen nothing is stored
 * and the screen stays.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final LanguageStartActivity activity;

    public DoneClickListener(LanguageStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LanguageItem chosen = null;
        // If several entries are selected, the last one in the list wins.
        for (LanguageItem item : activity.mLanguageItem) {
            if (item.selected) {
                chosen = item;
            }
        }
        if (chosen == null) {
            return;
        }
        AdsPreferences.setLanguageSelected(activity, chosen.code);
        applyLanguage(activity.getApplicationContext());
        // Any value other than "-1", compared ignoring case, only closes the screen, while "-1"
        // goes on with the start-up flow.
        if (!activity.value.equalsIgnoreCase("-1")) {
            activity.finish();
        } else {
            FlowRouter.goToNext(activity);
        }
    }

    /**
     * Applies the stored language, if one was chosen, to the context's resources and as the
     * default locale. MyApplication calls it at each start and for each screen as it is built.
     */
    public static void applyLanguage(Context context) {
        String code = AdsPreferences.getLanguageSelected(context);
        if (code == null) {
            return;
        }
        // The Locale is built from the language code alone, with no country.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // updateConfiguration changes this Resources object in place, so later lookups through it
        // use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
