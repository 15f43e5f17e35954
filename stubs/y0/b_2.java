// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package y0;

public final class b_2 {
    public int a;
    public Object c;

    public int a() {
        return 0;
    }
}
