/*
 * Filters file names for font listings by mode. Mode 0 accepts names ending in .ttf or .otf in
 * all-lower or all-upper case, and mode 1 accepts only .ttf. Any other mode matches the whole name
 * against pattern, so a mixed-case name such as "a.Ttf" passes neither of the first two.
 */
package app.settings.ui;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class FontFileFilter implements FilenameFilter {

    public final int mode;
    public final Object pattern;

    public FontFileFilter(int modeP, Object patternP) {
        mode = modeP;
        pattern = patternP;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (mode) {
            case 0:
                return name.endsWith(".ttf") || name.endsWith(".TTF") || name.endsWith(".otf") || name.endsWith(".OTF");
            case 1:
                return name.endsWith(".ttf") || name.endsWith(".TTF");
            default:
                // matches() requires the entire name to match. In this mode pattern must be a
                // java.util.regex.Pattern, or the cast throws.
                return ((Pattern)pattern).matcher(name).matches();
        }
    }
}
