// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package t;

public final class h_2 {
    public static int b(int code) {
        return code;
    }
}
