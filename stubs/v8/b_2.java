// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package v8;

public final class b_2 {
    public String a;
}
