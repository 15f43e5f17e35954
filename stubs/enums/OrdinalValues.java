// Stand-in declaration for unreached library code (the values() of analytics measurement's log-level enum, read by EnumIndexMaps); not a working implementation.
package enums;

public final class OrdinalValues {
    public static Object[] values(int count) {
        throw new UnsupportedOperationException();
    }
}
