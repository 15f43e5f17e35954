// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package l;

public final class a_2 {
    public a_2(int kind) {
    }
}
