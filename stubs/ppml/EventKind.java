// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the event kind); not a working implementation.
package ppml;

public enum EventKind {
}
