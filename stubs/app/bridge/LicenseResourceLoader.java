// Stand-in declaration for unreached library code (the open-source-licences screen's resource lookup, used by CallbackRouter kind 3); not a working implementation.
package app.bridge;

import android.content.Context;
import android.content.res.Resources;

public final class LicenseResourceLoader {
    public Resources resources;
    public String packageName;

    public static LicenseResourceLoader load(Context context, String packageName) {
        throw new UnsupportedOperationException();
    }
}
