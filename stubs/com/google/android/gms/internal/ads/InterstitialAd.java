// Stand-in for the ads SDK's InterstitialAd.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adcallback.ContentCallback;
import ads.AdRequest;
import loading.AdLoadCallback;

public final class InterstitialAd extends FullScreenAd {
    private ContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        deliver(callback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(ContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity goes unused here; the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        present(null);
    }

    @Override
    ContentCallback contentCallback() {
        return callback;
    }
}
