// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package q3;

import android.content.pm.PackageInfo;

public final class f_2 {
    public int a;

    public PackageInfo d(String packageName) {
        return null;
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }
}
