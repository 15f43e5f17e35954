// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the event bundle builder); not a working implementation.
package eventbundle;

import android.os.Bundle;

import java.util.List;

import ppml.EventKind;

public final class EventBundles {
    public static Bundle build(EventKind kind, String applicationId, List events) {
        throw new UnsupportedOperationException();
    }
}
