/*
 * Handles the two buttons of the reward dialog on Templates2. Action 0 records a click and
 * dismisses the dialog. Any other action first checks for a failed rewarded-ad load, which unlocks
 * without an ad and redraws the views. Otherwise it shows the loaded rewarded ad with its
 * callbacks in place. If the ad has neither failed nor loaded, the click does nothing.
 */
package app.ui;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import name.wallpaper.live.edgelighting.Templates2;

public final class RewardDialogClickListener implements View.OnClickListener {
    public final int action;
    public final android.app.Dialog dialog;
    public final Templates2 templates;

    public RewardDialogClickListener(Templates2 templates, android.app.Dialog dialog, int action) {
        this.action = action;
        this.templates = templates;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                app.interstitial.InterstitialManager.recordClick();
                dialog.cancel();
            }

            default -> {
                // The failed case is checked before the loaded case. A session-wide exclusive
                // unlock is granted only when the unlock_reward_failed_session flag is on.
                if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
                    dialog.cancel();
                    Templates2.rewardLoaded = true;
                    if (config.RemoteConfig.getInstance().getBoolean("unlock_reward_failed_session")) {
                        AppSettings.exclusiveUnlockActive = true;
                    }
                    templates.initViews();
                } else if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
                    dialog.cancel();
                    com.google.android.gms.internal.ads.RewardedAd ad = com.bumptech.glide.RewardedAdHolder.rewardedAd;
                    // The full-screen callback is attached before show, so it is in place for
                    // every show event.
                    ad.callbackSlot.callback = new RewardAdCallback(this, 2);
                    FirebaseAnalytics.getInstance(templates.getApplicationContext()).logEvent("rewardShown");
                    ad.show(templates, new app.bridge.CallbackRouter(15, this));
                }
            }
        }
    }
}
