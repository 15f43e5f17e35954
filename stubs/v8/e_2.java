// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package v8;

public interface e_2 {
}
