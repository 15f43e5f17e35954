// Stand-in for the ads SDK's AdListener: b = onAdFailedToLoad, d = onAdLoaded.
package e5;

public abstract class AdListener {
    public void b(j_2 error) {
    }

    public void d() {
    }
}
