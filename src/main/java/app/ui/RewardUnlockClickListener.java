/*
 * Handles the buttons of the reward unlock dialog on the wallpaper generator screen. Mode 0 shows
 * the rewarded ad if one is loaded. If the ad failed to load, mode 0 unlocks without an ad by
 * setting adsEnabledFlag and rebuilding the list adapter. Any other mode records the click and
 * closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.edge.ui.WallpaperAdapter;
import app.interstitial.InterstitialManager;
import com.google.android.gms.internal.ads.RewardedAd;
import com.google.android.gms.internal.measurement.AdCallbackRouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import name.wallpaper.live.edgelighting.WallpaperGenerator;

public final class RewardUnlockClickListener implements View.OnClickListener {
    public final int mode;
    public final WallpaperGenerator generator;
    public final Dialog dialog;

    public RewardUnlockClickListener(WallpaperGenerator generator, Dialog dialog, int mode) {
        this.mode = mode;
        this.generator = generator;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        boolean temp;
        switch (this.mode) {
            case 0:
                temp = com.bumptech.glide.RewardedAdHolder.loadFailed;
                // After a failed load the user is not blocked: the dialog closes, and the remote
                // flag unlock_reward_failed_session decides whether the exclusive unlock is also
                // granted. That grant lives only in the static field; nothing is written to
                // preferences.
                if (temp) {
                    this.dialog.cancel();
                    this.generator.adsEnabledFlag = true;
                    temp = config.RemoteConfig.getInstance().getBoolean("unlock_reward_failed_session");
                    if (temp) {
                        AppSettings.exclusiveUnlockActive = true;
                    }
                    if (this.generator.recyclerView != null) {
                        // A new adapter is built with adsEnabledFlag set. scrollToPosition receives
                        // lastPosition, and lastPosition is then reset to 0.
                        this.generator.recyclerView.setAdapter(new WallpaperAdapter(this.generator.items, this.generator, this.generator.adsEnabledFlag, this.generator.adPositions));
                        this.generator.recyclerView.scrollToPosition(this.generator.lastPosition);
                        this.generator.lastPosition = 0;
                    } else {
                        // With no list yet, the work is posted to the UI thread as DeferredTask 22
                        // carrying the generator.
                        this.generator.runOnUiThread(new oss.licenses.client.DeferredTask(22, this.generator));
                    }
                } else {
                    // While the ad has neither failed nor loaded, the click does nothing and the
                    // dialog stays open.
                    temp = com.bumptech.glide.RewardedAdHolder.isLoaded();
                    if (temp) {
                        this.dialog.cancel();
                        RewardedAd adManager = com.bumptech.glide.RewardedAdHolder.rewardedAd;
                        RewardAdCallback temp2 = new RewardAdCallback(this, 3);
                        // The callback is placed on the ad's callbackSlot before show, so
                        // RewardAdCallback mode 3 is in place before the ad appears.
                        adManager.callbackSlot.callback = temp2;
                        FirebaseAnalytics.getInstance(this.generator.getApplicationContext()).logEvent("rewardShown");
                        adManager.show(this.generator, new AdCallbackRouter(17, this));
                    }
                }
                break;
            default:
                InterstitialManager.recordClick();
                this.dialog.cancel();
                break;
        }
    }
}
