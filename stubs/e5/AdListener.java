// Stand-in for the ads SDK's AdListener: b = onAdFailedToLoad, d = onAdLoaded.
package e5;

public abstract class AdListener {
    public void b(LoadAdError error) {
    }

    public void d() {
    }
}
