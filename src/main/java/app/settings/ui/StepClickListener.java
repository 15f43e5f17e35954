/*
 * Serves two kinds of caller. For types 0 and 1, parent is a SpacingFragment and view is its
 * button, and a click sends a signed step to the host activity. For other types, parent is a
 * NameWallpaperActivity and view is a Dialog. A click then grants ultra quality directly when the
 * rewarded ad failed to load, or shows the loaded ad. The fields are cast according to type, so a
 * mismatched parent or view throws ClassCastException.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.RewardedAdHolder;
import com.google.android.gms.internal.ads.RewardedAd;
import com.google.android.gms.internal.measurement.ResultRewardCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;

import app.ui.AppSettings;
import app.ui.RewardAdCallback;

import callbacks.ActivityCallback;

// type 0 increases and type 1 decreases the value keyed by id; any other type handles the reward dialog
public final class StepClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object because it holds either the fragment or the activity.
     */
    public final Object parent;
    /**
     * KeyEvent.Callback is a supertype of both View and Dialog, so it can hold either the button
     * or the dialog.
     */
    public final KeyEvent.Callback view;

    public StepClickListener(Object parent, KeyEvent.Callback view, int id, int type) {
        this.type = type;

        this.parent = parent;
        this.view = view;
        this.id = id;
    }
    /**
     * Id 15 selects the 0.02 step. In the reward path, id 0 also refreshes the quality spinner.
     */
    public final int id;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                SpacingFragment spacingFragment = (SpacingFragment) parent;
                // A detached fragment has no context, so the click is ignored.
                if (spacingFragment.getContext() == null) {
                    return;
                }
                ((AppCompatButton) view).startAnimation(AnimationUtils.loadAnimation(spacingFragment.getContext(), R.anim.click));
                // The context must implement ActivityCallback.
                ActivityCallback callback = (ActivityCallback) spacingFragment.getContext();
                // Id 15 sends code 15 with a double step of 0.02. Any other id sends code 14 with
                // an int step of 2.
                if (id == 15) {
                    callback.dispatch(15, 0.02);
                } else {
                    callback.dispatch(14, 2);
                }
                break;
            case 1:
                SpacingFragment fragment =  (SpacingFragment) parent;
                if (fragment.getContext() == null) {
                    return;
                }
                ((AppCompatButton) view).startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.click));
                ActivityCallback act = (ActivityCallback) fragment.getContext();
                // Mirrors the increase case with negated steps: -0.02 for id 15, otherwise -2.
                if (id == 15) {
                    act.dispatch(15, -0.02);
                } else {
                    act.dispatch(14, -2);
                }
                break;
            default:
                // After a failed load, ultra quality is granted without an ad.
                if (RewardedAdHolder.loadFailed) {
                    ((Dialog) view).cancel();
                    NameWallpaperActivity activity = (NameWallpaperActivity) parent;
                    activity.ultraHdAvailable = true;
                    AppSettings.qualityLevel = "ultra";
                    if (RemoteConfig.getInstance().getBoolean("unlock_reward_failed_session")) {
                        AppSettings.exclusiveUnlockActive = true;
                    }
                    // Only id 0 rebuilds the quality spinner so it shows the new level.
                    if (id == 0) {
                        activity.setupQualitySpinner();
                    }
                    break;
                } else if (RewardedAdHolder.isLoaded()) {

                    ((Dialog) view).cancel();
                    RewardedAd adState = RewardedAdHolder.rewardedAd;
                    RewardAdCallback rewardAdCallback = new
                            RewardAdCallback
                            (this, 0);
                    // The callback is set before show so it receives the ad's events.
                    adState.callbackSlot.callback = rewardAdCallback;
                    FirebaseAnalytics.getInstance(((NameWallpaperActivity) parent).getApplicationContext()).logEvent("rewardShown");
                    adState.show(((NameWallpaperActivity) parent), new ResultRewardCallback(18, this));
                }
                break;
        }
    }
}
