// Stand-in declaration for unreached library code (one licence of the open-source-licences screen); not a working implementation.
package licenses;

public final class LicenseEntry {
    public long offset;
    public int length;
    public String path;
}
