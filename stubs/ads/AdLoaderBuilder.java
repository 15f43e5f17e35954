// Stand-in for the ads SDK's AdLoader.Builder.
package ads;

import android.content.Context;

import e5.AdListener;

/**
 * Keeps the native-ad and ad listeners that the built AdLoader's load later calls.
 */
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

    public AdLoaderBuilder withAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public AdLoader build() {
        return new AdLoader(this);
    }
}
