// Stand-in for the ads SDK's FullScreenContentCallback (callers also name it
// fullscreen.FullScreenContentCallback): onSuccess = dismissed, onFailure = failed to show.
package adcallback;

import adstatus.AdFailure;

public abstract class ContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onSuccess() {
    }

    public void onFailure(AdFailure error) {
    }
}
