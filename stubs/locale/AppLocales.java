// Stand-in declaration for unreached library code (androidx.core LocaleListCompat under a merged name); not a working implementation.
package locale;

import android.os.LocaleList;

public final class AppLocales {
    public final LocaleList impl;

    private AppLocales(LocaleList impl) {
        this.impl = impl;
    }

    public static AppLocales forLanguageTags(String tags) {
        return new AppLocales(LocaleList.forLanguageTags(tags));
    }
}
