// Stand-in for the ads SDK's NativeAd. Only a test's fill makes one.
package ads;

public final class NativeAd {
    public void destroy() {
    }
}
