// Stand-in declaration for unreached library code (analytics measurement's flag table, read by the flag suppliers and ResultFetchTask); not a working implementation.
package app.bridge;

import java.util.List;

public final class FlagConstants {
    public static List ALL_FLAGS;
    public static Object TEST_BOOLEAN_FLAG;
    public static Object TEST_STRING_FLAG;
    public static Object TEST_INT_FLAG;
    public static Object TEST_DOUBLE_FLAG;
    public static Object TEST_LONG_FLAG;
}
