// Stand-in for the ads SDK's AdRequest.Builder. The int some callers pass is the merged build's
// kind number; it is ignored.
package base;

public final class AdCallback {
    public AdCallback() {
    }

    public AdCallback(int unusedKind) {
    }

    public AdCallback addTestDevice(String deviceId) {
        return this;
    }
}
