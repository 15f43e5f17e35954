// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the remote service stub); not a working implementation.
package ppml.ipc;

import android.os.IBinder;

public final class ReceiverServiceStub {
    public static ReceiverService asInterface(IBinder binder) {
        throw new UnsupportedOperationException();
    }
}
