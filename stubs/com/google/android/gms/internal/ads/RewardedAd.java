// Stand-in for the ads SDK's RewardedAd: c.w = the full-screen content callback,
// b(activity, listener) = show, which grants the reward before the ad is dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import actions.ActionCallback;
import adcallback.ContentCallback;
import ads.AdListenerWrapper;
import loading.AdLoadCallback;

public final class RewardedAd extends FullScreenAd {
    public final ContentCallbackSlot c = new ContentCallbackSlot();

    public static void load(Context context, String adUnitId, AdListenerWrapper request, AdLoadCallback callback) {
        deliver(callback, new RewardedAd());
    }

    public void b(Activity activity, ActionCallback rewardListener) {
        present(rewardListener);
    }

    @Override
    ContentCallback contentCallback() {
        return c.w;
    }
}
