// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package y5;

import android.os.Bundle;

import x6.p_2;

public final class b_2 {
    public Object b;
    public y0.b_2 c;

    public p_2 a(Bundle data) {
        throw new UnsupportedOperationException();
    }
}
