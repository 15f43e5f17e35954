package com.bumptech.glide;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's locale helper: b holds the chosen language code, B applies it to a context and
 * remembers it in the default preferences under "language".
 */
public class LocaleHelper {
    public static String b = "en";

    public static Context B(Context context) {
        String language = b == null ? "en" : b;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
