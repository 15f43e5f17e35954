// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the remote service proxy); not a working implementation.
package ppml.ipc;

import android.os.IBinder;

public final class ReceiverServiceProxy implements ReceiverService {
    public IBinder remote;
}
