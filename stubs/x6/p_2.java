// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package x6;

public class p_2 {
    public p_2 e(Object executor, Object continuation) {
        throw new UnsupportedOperationException();
    }

    public p_2 f(Object executor, Object continuation) {
        throw new UnsupportedOperationException();
    }
}
