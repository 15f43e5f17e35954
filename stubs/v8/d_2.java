// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package v8;

import x6.p_2;

public class d_2 implements e_2 {
    public p_2 d() {
        throw new UnsupportedOperationException();
    }

    public p_2 e() {
        throw new UnsupportedOperationException();
    }
}
