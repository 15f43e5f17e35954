// Stand-in for the ads SDK's AdLoadCallback (the interstitial, rewarded and app-open loads answer
// here).
package loading;

import e5.LoadAdError;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
