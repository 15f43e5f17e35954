// Stand-in for the ads SDK's AppOpenAd: b.w = the full-screen content callback, b(activity) = show.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adcallback.ContentCallback;
import ads.AdListenerWrapper;
import loading.AdLoadCallback;

public final class AppOpenAd extends FullScreenAd {
    public final ContentCallbackSlot b = new ContentCallbackSlot();

    public static void load(Context context, String adUnitId, AdListenerWrapper request, AdLoadCallback callback) {
        deliver(callback, new AppOpenAd());
    }

    public void b(Activity activity) {
        present(null);
    }

    @Override
    ContentCallback contentCallback() {
        return b.w;
    }
}
