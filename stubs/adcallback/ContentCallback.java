// Stand-in for the ads SDK's FullScreenContentCallback.
package adcallback;

import adstatus.AdFailure;

/**
 * Full-screen ad callback hooks that do nothing unless overridden.
 */
public abstract class ContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdFailure error) {
    }
}
