// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package s8;

public class d_2 implements g_2 {
    public int a() {
        return 0;
    }
}
