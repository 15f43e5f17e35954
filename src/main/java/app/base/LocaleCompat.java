/*
 * Converts locale lists between the platform LocaleList and androidx LocaleListCompat by passing
 * them through language-tag strings, for reading a Configuration, setting the process default and
 * writing a Configuration. It also copies locales from one Configuration into a result when they
 * have changed.
 */
package app.base;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleCompat {
  public static LocaleListCompat toAppLocales(Configuration config) {
    LocaleList locales = config.getLocales();
    return LocaleListCompat.forLanguageTags(locales.toLanguageTags());
  }

  public static void setDefaultLocales(LocaleListCompat locales) {
    LocaleList.setDefault(
            LocaleList.forLanguageTags(locales.toLanguageTags()));
  }

  public static void setConfigurationLocales(Configuration config,
                                      LocaleListCompat locales) {
    config.setLocales(
            LocaleList.forLanguageTags(locales.toLanguageTags()));
  }

  public static void applyLocaleChange(
          Configuration curc,
          Configuration newc,
          Configuration result) {
    LocaleList curl = curc.getLocales();
    LocaleList newl = newc.getLocales();

    // If the lists are equal, result keeps its own locales. Otherwise it gets both newc's list and
    // its legacy single locale field.
    if (!WallpaperJobCompat.localeListEquals(newl, curl)) {
      result.setLocales(newl);
      result.locale = newc.locale;
    }
  }
}
