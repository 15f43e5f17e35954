package com.bumptech.glide;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's locale helper: languageCode holds the chosen language code, applyLanguage applies it
 * to a context and remembers it in the default preferences under "language".
 */
public class LocaleHelper {
    public static String languageCode = "en";

    public static Context applyLanguage(Context context) {
        String language = languageCode == null ? "en" : languageCode;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
