// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package y5;

import android.os.Bundle;

public final class h_2 {
    public h_2(int id, Bundle data, int kind) {
    }
}
