// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package y5;

public final class l_2 {
    public static Object w;
}
