/*
 * Reacts to a rewarded full-screen ad ending for several screens; action tells which listener type
 * listener is, and so which screen to refresh. If the ad fails to show,
 * RewardedAdHolder.rewardedAd is cleared. On dismissal each branch resets InterstitialManager's
 * click count and last-show time and cancels the listener's dialog. Only when that screen's reward
 * flag is true does it refresh or reopen content, show an unlocked toast and clear the ad holder.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;
import name.wallpaper.live.edgelighting.WallpaperGenerator;

import adcallback.ContentCallback;
import adstatus.AdFailure;
import app.edge.ui.EdgeAdapter;
import app.edge.ui.WallpaperAdapter;
import app.interstitial.InterstitialManager;
import app.settings.ui.StepClickListener;
import app.settings.ui.TemplatesFragment;
import app.utils.WallpaperUtils;
import config.RemoteConfig;
import oss.licenses.client.DeferredTask;

public final class RewardAdCallback extends ContentCallback {
    /**
     * Sets the listener type: 0 StepClickListener, 1 RewardClickListener, 2
     * RewardDialogClickListener from this package, 3 RewardUnlockClickListener, and any other
     * value the settings RewardDialogClickListener.
     */
    public final int action;
    public final View.OnClickListener listener;

    public RewardAdCallback(View.OnClickListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdFailure loadAdError) {

        // Every failure path clears com.bumptech.glide.RewardedAdHolder.rewardedAd. Only action 3 also shows a toast.
        int action = this.action;
        Object listener = this.listener;

        switch(action) {
            case 0:
                com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                break;
            case 1:

                com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                break;
            case 2:
                com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                break;
            case 3:
                // Only here is the listener cast, and its generator supplies both the context and
                // the error string.
                RewardUnlockClickListener clickListener = (RewardUnlockClickListener) listener;
                WallpaperUtils.showToast(clickListener.generator.getApplicationContext(), clickListener.generator.getString(R.string.error_try_again));
                com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                return;
            default:

                com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
        }
    }


    @Override
    public final void onAdDismissedFullScreenContent() {

        int action = this.action;
        Object listener = this.listener;


        switch(action) {
            case 0:

                // Every dismissal branch resets the counter and stamps the current time first,
                // before any flag is checked, so this happens even when no reward is given.
                InterstitialManager.clickCount = 0;
                InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();

                // listener.view must be a Dialog and parent a NameWallpaperActivity, or a
                // ClassCastException is thrown.
                StepClickListener clickListener = (StepClickListener) listener;

                ((Dialog) clickListener.view).cancel();
                Object parent = clickListener.parent;

                NameWallpaperActivity activity = (NameWallpaperActivity) parent;
                    // The toast and the clearing of RewardedAdHolder.rewardedAd happen only when rewardEarned is set.
                    // Otherwise RewardedAdHolder.rewardedAd keeps its value.
                    if (activity.rewardEarned) {
                        // replace swaps every "24" in the message for the remote reward_hour, so
                        // with reward_hour 12 the unlocked text shows 12.
                        String toastMessage = ((NameWallpaperActivity) parent)
                                .getString(R.string.exclusive_feature_unlocked)
                                .replace("24", String.valueOf(RemoteConfig.getInstance().getLong("reward_hour")));
                        WallpaperUtils.showToast(
                                activity.getApplicationContext(),
                                toastMessage);

                        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;

                    }


                return;
            case 1:

                InterstitialManager.clickCount = 0;
                InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();

                RewardClickListener rewardClickListener = (RewardClickListener) listener;
                rewardClickListener.dialog.cancel();
                Templates templates = rewardClickListener.activity;
                // setupLayout must run before openSelectedTemplate; if templatesLoaded is false,
                // neither runs and rewardedAd is kept.
                if (templates.templatesLoaded) {

                    templates.setupLayout();
                    templates.openSelectedTemplate();

                    String toastMessage = templates.getString(R.string.exclusive_feature_unlocked)
                            .replace("24", String.valueOf(RemoteConfig.getInstance().getLong("reward_hour")));
                    WallpaperUtils.showToast(
                            templates.getApplicationContext(),
                            toastMessage);
                    com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                    return;
                }
                break;

            case 2:
                InterstitialManager.clickCount = 0;
                InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();

                RewardDialogClickListener dialogClickListener = (RewardDialogClickListener) listener;
                dialogClickListener.dialog.cancel();


                Templates2 templates2 = dialogClickListener.templates;
                // Same pattern as action 1, gated by rewardPending, with initViews before
                // openTemplateEditor.
                if (templates2.rewardPending) {

                    templates2.initViews();
                    templates2.openTemplateEditor();

                    String toastMessage = templates2.getString(R.string.exclusive_feature_unlocked)
                            .replace("24", String.valueOf(RemoteConfig.getInstance().getLong("reward_hour")));
                    WallpaperUtils.showToast(
                            templates2.getApplicationContext(),
                            toastMessage);
                    com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
                    return;
                }
                break;

            case 3:

                InterstitialManager.clickCount = 0;
                InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();

                RewardUnlockClickListener unlockClickListener = (RewardUnlockClickListener) listener;
                unlockClickListener.dialog.cancel();

                WallpaperGenerator generator = unlockClickListener.generator;
                // With loaded false, only the counter reset and dialog cancel happen.
                if (generator.loaded) {

                    RecyclerView recyclerView = generator.recyclerView;

                    // Without a RecyclerView the refresh is posted through DeferredTask instead.
                    // lastPosition is passed to scrollToPosition and reset only on the direct path.
                    if (recyclerView != null) {
                        // A fresh WallpaperAdapter replaces the old one, built from the
                        // generator's items, ad flag and ad positions.
                        recyclerView.setAdapter(new WallpaperAdapter(generator.items, generator,
                                generator.adsEnabledFlag, generator.adPositions));
                        recyclerView.scrollToPosition(generator.lastPosition);
                        generator.lastPosition = 0;
                    } else {
                        generator.runOnUiThread(new DeferredTask(22, generator));
                    }

                    String toastMessage = generator.getString(R.string.exclusive_feature_unlocked)
                            .replace("24", String.valueOf(RemoteConfig.getInstance().getLong("reward_hour")));

                    WallpaperUtils.showToast(
                            generator.getApplicationContext(),
                            toastMessage
                    );

                    com.bumptech.glide.RewardedAdHolder.rewardedAd = null;

                }
                break;
            default:
                InterstitialManager.clickCount = 0;
                InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();

                // The fully qualified name is needed because this package has its own
                // RewardDialogClickListener, used in action 2.
                app.settings.ui.RewardDialogClickListener fragmentClickListener = (app.settings.ui.RewardDialogClickListener) listener;
                fragmentClickListener.dialog.cancel();


                TemplatesFragment fragment = fragmentClickListener.host;
                if (fragment.rewardUnlocked) {


                    RecyclerView mainOptionRecycler = fragment.recyclerView;
                    if (mainOptionRecycler != null) {

                        // The new EdgeAdapter gets the fragment's items, its activity,
                        // selectedIndex and the static Templates.adsEnabled, with null as the last
                        // argument.
                        mainOptionRecycler.setAdapter(
                                new EdgeAdapter(fragment.items, fragment.getActivity(),
                                        fragment.selectedIndex, Templates.adsEnabled, null));


                        // pendingPosition is scrolled to and reset to 0 only when the recycler
                        // exists; otherwise it keeps its value.
                        mainOptionRecycler.scrollToPosition(fragment.pendingPosition);

                        fragment.pendingPosition = 0;
                    }
                    // The toast needs the fragment view set. RewardedAdHolder.rewardedAd is cleared whenever rewardUnlocked is
                    // true.
                    if (fragment.getView() != null) {

                        String toastMessage = fragment.getString(R.string.exclusive_feature_unlocked)
                                .replace("24", String.valueOf(RemoteConfig.getInstance().getLong("reward_hour")));
                        WallpaperUtils.showToast(
                                fragment.getContext(),
                                toastMessage);
                    }
                    com.bumptech.glide.RewardedAdHolder.rewardedAd = null;

                }
                break;
        }
    }


}
