// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package y5;

import x6.p_2;

public final class j_2 {
    public static j_2 d(Object context) {
        throw new UnsupportedOperationException();
    }

    public int e() {
        return 0;
    }

    public p_2 f(h_2 request) {
        throw new UnsupportedOperationException();
    }
}
