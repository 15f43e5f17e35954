// Stand-in for the ads SDK's NativeAd. Only a test's fill makes one.
package ads;

public final class NativeAdView {
    public void destroy() {
    }
}
