// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package s8;

public interface g_2 {
}
