// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package u8;

public interface a_2 {
    Object get();
}
