// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package s4;

import android.os.Bundle;

public final class l_2 {
    public l_2(y5.b_2 rpc, int kind, Bundle data) {
    }
}
