// Stand-in for the ads SDK's BaseAdView, the banner view. A load answers "no fill" to the
// AdListener unless a test called MobileAds.setFillForTest(true); a filled banner takes the height
// of its ad size and a plain grey background.
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

import ads.AdRequest;
import ads.AdSize;
import e5.AdListener;
import e5.LoadAdError;

public abstract class AdViewHandle extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    protected AdViewHandle(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (destroyed) return;
            if (MobileAds.fillsForTest()) {
                if (adSize != null) {
                    setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
                }
                setBackgroundColor(Color.LTGRAY);
                if (adListener != null) adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
