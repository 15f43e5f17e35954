// Stand-in declaration for unreached library code (analytics measurement's flag supplier); not a working implementation.
package app.bridge;

public interface FlagSupplier {
    Object getValue();
}
