/*
 * Handles the two buttons of the reward dialog that TemplatesFragment opens for a locked template.
 * Id 0 calls InterstitialManager.recordClick and closes the dialog. Any other id depends on the
 * rewarded ad. If loading failed, it unlocks templates at once and rebuilds the fragment's list.
 * If an ad is loaded, it shows the ad with callbacks tied to this listener. It reads and writes
 * the fragment's recyclerView, items, selectedIndex and pendingPosition.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.View;

import com.bumptech.glide.RewardedAdHolder;
import com.google.android.gms.internal.ads.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;

import app.bridge.CallbackRouter;

import app.ui.AppSettings;
import app.ui.RewardAdCallback;

import app.utils.WallpaperUtils;

import app.edge.ui.EdgeAdapter;

import app.interstitial.InterstitialManager;

public final class RewardDialogClickListener implements View.OnClickListener {
    public final int id;
    public final TemplatesFragment parent;
    /** The same fragment, under the name the reward callbacks read. */
    public final TemplatesFragment host;
    public final Dialog dialog;

    public RewardDialogClickListener(TemplatesFragment parent, Dialog dialog, int id) {
        this.id = id;
        this.parent = parent;
        this.host = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                InterstitialManager.recordClick();
                dialog.cancel();
                break;
            default:
                // After a failed load the unlock is granted without an ad by setting
                // Templates.adsEnabled.
                if (RewardedAdHolder.loadFailed) {
                    dialog.cancel();
                    Templates.adsEnabled = true;
                    // A remote config flag decides whether this failed-load path also sets
                    // exclusiveUnlockActive.
                    if (RemoteConfig.getInstance().getBoolean("unlock_reward_failed_session")) {
                        AppSettings.exclusiveUnlockActive = true;
                    }
                    if (parent.recyclerView != null) {
                        // The new adapter is built with adsEnabled now true. The scroll returns to
                        // the template stored by onTemplateSelected, and the position is then
                        // reset to 0.
                        parent.recyclerView.setAdapter(new EdgeAdapter(parent.items, parent.getActivity(), parent.selectedIndex, Templates.adsEnabled, null));
                        parent.recyclerView.scrollToPosition(parent.pendingPosition);
                        parent.pendingPosition = 0;
                    }
                } else {
                    // While the ad is still loading, neither branch runs, so the click does
                    // nothing and the dialog stays open.
                    if (RewardedAdHolder.isLoaded()) {

                        dialog.cancel();
                        RewardedAd adState = RewardedAdHolder.rewardedAd;
                        // The callback is attached before show so it is in place when the ad
                        // reports events.
                        adState.callbackSlot.callback = new RewardAdCallback(this, 4);
                        // The dialog is already cancelled here, so a detached fragment only gets
                        // the toast.
                        if (parent.getActivity() == null) {
                            WallpaperUtils.showToast(v.getContext(), v.getContext().getString(R.string.error_try_again));
                            return;
                        }
                        FirebaseAnalytics.getInstance(parent.getContext()).logEvent("rewardShown");
                        adState.show(parent.getActivity(), new CallbackRouter(17, this));
                    }
                }
                break;
        }
    }
}
