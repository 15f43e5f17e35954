/*
 * Handles clicks in the reward dialog of Templates. Mode 0 closes the dialog. Other modes either
 * take the failure path when the rewarded ad failed to load, or show the loaded ad with its
 * callbacks. If the ad has neither failed nor loaded, the click does nothing and the dialog stays
 * open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.internal.ads.RewardedAd;
import com.google.android.gms.internal.measurement.ResultRewardCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.interstitial.InterstitialManager;
import config.RemoteConfig;
import name.wallpaper.live.edgelighting.Templates;

public final class RewardClickListener implements View.OnClickListener {
    public final int mode;
    public final Templates activity;
    public final Dialog dialog;

    public RewardClickListener(Templates activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                InterstitialManager.recordClick();
                this.dialog.cancel();
                return;
            default:
                // When RewardedAdHolder.loadFailed is set, no ad is shown. Instead the dialog closes,
                // Templates.adsEnabled is set and the layout is rebuilt. The remote flag also
                // enables the exclusive unlock.
                if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
                    this.dialog.cancel();
                    Templates.adsEnabled = true;
                    if (RemoteConfig.getInstance().getBoolean("unlock_reward_failed_session")) {
                        AppSettings.exclusiveUnlockActive = true;
                    }
                    activity.setupLayout();
                } else if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
                    dialog.cancel();
                    RewardedAd adManager = com.bumptech.glide.RewardedAdHolder.rewardedAd;
                    RewardAdCallback adCallback = new RewardAdCallback(this,1);
                    adManager.callbackSlot.callback = adCallback;
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("rewardShown");
                    adManager.show(activity, new ResultRewardCallback(19,this));
                }
                return;
        }
    }
}
