// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package r0;

public final class d_2 {
    public d_2(int kind, Object target) {
    }
}
