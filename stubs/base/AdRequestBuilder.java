// Stand-in for the ads SDK's AdRequest.Builder. The int some callers pass is the merged build's
// kind number; it is ignored.
package base;

public final class AdRequestBuilder {
    public AdRequestBuilder() {
    }

    public AdRequestBuilder(int unusedKind) {
    }

    public AdRequestBuilder addTestDevice(String deviceId) {
        return this;
    }
}
