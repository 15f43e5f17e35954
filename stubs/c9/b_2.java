// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package c9;

public class b_2 {
    public String a() {
        return null;
    }
}
