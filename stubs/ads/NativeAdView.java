// Stand-in for the ads SDK's NativeAd (callers also name it nativead.NativeAdView,
// nativeads.NativeAdView, s5.c_2, tn): a = destroy. Only a test's fill makes one.
package ads;

public final class NativeAdView {
    public void destroy() {
    }

    public void a() {
        destroy();
    }
}
