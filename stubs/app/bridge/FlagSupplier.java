// Stand-in declaration for unreached library code (analytics measurement's flag supplier; its flag classes read one as getValue, the others as value); not a working implementation.
package app.bridge;

public interface FlagSupplier {
    default Object getValue() {
        throw new UnsupportedOperationException();
    }

    default Object value() {
        throw new UnsupportedOperationException();
    }
}
