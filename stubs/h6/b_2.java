// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package h6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class b_2 {
    public static b_2 a(Context context) {
        throw new UnsupportedOperationException();
    }

    public PackageInfo g(String packageName, int flags) throws PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException();
    }
}
