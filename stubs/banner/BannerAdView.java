// Stand-in for the ads SDK's AdView; its behaviour is in app.ads.AdViewHandle (BaseAdView).
package banner;

import android.content.Context;

import app.ads.AdViewHandle;

public final class BannerAdView extends AdViewHandle {
    public BannerAdView(Context context) {
        super(context);
    }
}
