// Stand-in for the ads SDK's NativeAd.OnNativeAdLoadedListener.
package ads;

public interface NativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
}
