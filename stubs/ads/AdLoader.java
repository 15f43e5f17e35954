// Stand-in for the ads SDK's AdLoader. A load answers "no fill" to the AdListener unless a test
// called MobileAds.setFillForTest(true); then the native listener gets a NativeAd.
package ads;

import com.google.android.gms.ads.MobileAds;

import e5.LoadAdError;

public final class AdLoader {
    private final AdLoaderBuilder builder;

    AdLoader(AdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.fillsForTest()) {
                if (builder.nativeListener != null) {
                    builder.nativeListener.onNativeAdLoaded(new NativeAd());
                }
                if (builder.adListener != null) builder.adListener.onAdLoaded();
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
