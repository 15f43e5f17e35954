// Stand-in declaration for unreached library code (the shared default that emoji2's bundled FlatBuffers table, buffer.table.BufferTable, creates); not a working implementation.
package defaults;

public final class DefaultsHolder {
    public static DefaultsHolder instance;
}
