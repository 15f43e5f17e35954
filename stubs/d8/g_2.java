// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package d8;

public final class g_2 {
    public String b;
    public Options c;

    public void a() {
    }

    public static final class Options {
        public String b;
    }
}
