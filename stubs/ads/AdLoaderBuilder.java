// Stand-in for the ads SDK's AdLoader.Builder (callers also name it e5.c_2):
// b = forNativeAd, c = withAdListener.
package ads;

import android.content.Context;

import e5.AdListener;

public final class AdLoaderBuilder {
    final Context context;
    final String adUnitId;
    NativeAdLoadedListener nativeListener;
    AdListener adListener;

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilder forNativeAd(NativeAdLoadedListener listener) {
        nativeListener = listener;
        return this;
    }

    public AdLoaderBuilder b(NativeAdLoadedListener listener) {
        return forNativeAd(listener);
    }

    public AdLoaderBuilder withAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public AdLoaderBuilder c(AdListener listener) {
        return withAdListener(listener);
    }

    public AdLoader build() {
        return new AdLoader(this);
    }
}
