// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: its check of the receiving app's signature); not a working implementation.
package signing;

import android.content.Context;

public final class SignatureChecker {
    public static boolean isTrustedApp(Context context, String packageName) {
        throw new UnsupportedOperationException();
    }
}
