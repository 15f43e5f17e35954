// Stand-in for what the ads SDK's full-screen ads share (InterstitialAd, RewardedAd,
// AppOpenAd). A load answers "no fill" unless a test called MobileAds.setFillForTest(true).
// show() reports as the SDK does, on the main thread: shown, then (rewarded) the reward, then
// dismissed; an ad shows once, a second show fails.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MobileAds;

import actions.ActionCallback;
import adcallback.ContentCallback;
import adstatus.AdFailure;
import e5.LoadAdError;
import loading.AdLoadCallback;

public abstract class FullScreenAd {
    private boolean shown;

    abstract ContentCallback contentCallback();

    static void deliver(AdLoadCallback callback, FullScreenAd ad) {
        MobileAds.post(() -> {
            if (MobileAds.fillsForTest()) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    final void present(ActionCallback rewardListener) {
        final boolean again = shown;
        shown = true;
        MobileAds.post(() -> {
            ContentCallback callback = contentCallback();
            if (again) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdFailure(1, "The ad has already been shown."));
                return;
            }
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (rewardListener != null) rewardListener.onRewardEarned();
            callback = contentCallback();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
