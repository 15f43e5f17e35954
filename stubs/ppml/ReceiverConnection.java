// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: its service connection); not a working implementation.
package ppml;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class ReceiverConnection implements ServiceConnection {
    public final CountDownLatch latch = new CountDownLatch(1);
    public IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        throw new UnsupportedOperationException();
    }
}
