// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package t4;

public final class l_2 {
}
