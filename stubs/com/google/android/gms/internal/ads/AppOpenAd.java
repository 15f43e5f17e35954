// Stand-in for the ads SDK's AppOpenAd: callbackSlot holds the full-screen content callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adcallback.ContentCallback;
import ads.AdRequest;
import loading.AdLoadCallback;

public final class AppOpenAd extends FullScreenAd {
    public final ContentCallbackSlot callbackSlot = new ContentCallbackSlot();

    /**
     * Ad unit and request go unused, unlike the SDK, which requests an ad with them.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        deliver(callback, new AppOpenAd());
    }

    public void show(Activity activity) {
        present(null);
    }

    @Override
    ContentCallback contentCallback() {
        return callbackSlot.callback;
    }
}
