// Stand-in declaration for unreached library code (analytics measurement's app identity); not a working implementation.
package app.bridge;

public class AppInfo {
    public String getAppId() {
        throw new UnsupportedOperationException();
    }

    public String getGmpAppId() {
        throw new UnsupportedOperationException();
    }
}
