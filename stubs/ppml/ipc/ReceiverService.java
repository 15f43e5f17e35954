// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the remote service interface); not a working implementation.
package ppml.ipc;

public interface ReceiverService {
}
