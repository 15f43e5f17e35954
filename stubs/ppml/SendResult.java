// Stand-in declaration for unreached library code (a third-party social SDK's event sender merged into app.interstitial.InterstitialManager: the send result); not a working implementation.
package ppml;

public enum SendResult {
    OPERATION_SUCCESS,
    SERVICE_NOT_AVAILABLE,
    SERVICE_ERROR
}
