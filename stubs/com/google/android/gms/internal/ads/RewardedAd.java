// Stand-in for the ads SDK's RewardedAd: callbackSlot holds the full-screen content callback;
// show grants the reward before the ad is dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import actions.ActionCallback;
import adcallback.ContentCallback;
import ads.AdRequest;
import loading.AdLoadCallback;

public final class RewardedAd extends FullScreenAd {
    public final ContentCallbackSlot callbackSlot = new ContentCallbackSlot();

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        deliver(callback, new RewardedAd());
    }

    public void show(Activity activity, ActionCallback rewardListener) {
        present(rewardListener);
    }

    @Override
    ContentCallback contentCallback() {
        return callbackSlot.callback;
    }
}
