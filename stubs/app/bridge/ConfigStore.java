// Stand-in declaration for unreached library code (analytics measurement's flag store); not a working implementation.
package app.bridge;

public class ConfigStore {
    public boolean getBooleanValue(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }

    public String getStringValue(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }

    public int getIntValue(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }

    public double getDoubleValue(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }

    public long getLongValue(String appId, Object flag) {
        throw new UnsupportedOperationException();
    }
}
