// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the SDK's context holder); not a working implementation.
package sdk;

import android.content.Context;

public final class AppContextHolder {
    public static Context getContext() {
        throw new UnsupportedOperationException();
    }
}
