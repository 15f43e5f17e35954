/*
 * Writes the result of a rewarded-ad load into RewardedAdHolder's static fields. Both outcomes
 * clear loading. A failure drops the ad and sets loadFailed, which RewardDialogClickListener reads
 * to grant the unlock without showing an ad.
 */
package app.ui;

import android.util.Log;

import e5.LoadAdError;
import loading.AdLoadCallback;

public final class RewardedLoadCallback extends AdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("rewardedTag", error.toString());
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
        com.bumptech.glide.RewardedAdHolder.loadFailed = true;
        com.bumptech.glide.RewardedAdHolder.loading = false;
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        com.bumptech.glide.RewardedAdHolder.rewardedAd = (com.google.android.gms.internal.ads.RewardedAd) loaded;
        Log.d("rewardedTag", "ad available ");
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
    }
}
