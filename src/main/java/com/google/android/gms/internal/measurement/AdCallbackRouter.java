package com.google.android.gms.internal.measurement;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

import ads.NativeAdLoadedListener;
import ads.NativeAd;
import app.ui.Refreshable;
import name.wallpaper.live.edgelighting.MainActivity;
import name.wallpaper.live.edgelighting.R;

/**
 * App callback router the build merged into this package; kind picks the target and the job.
 * 13: app-open ad closed or failed after a return to the foreground (App.onStart) - nothing to
 * reload. 14: home native ad loaded (MainActivity).
 */
public final class AdCallbackRouter implements Refreshable, NativeAdLoadedListener, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>, actions.ActionCallback {
    public final int kind;
    public final Object target;

    public AdCallbackRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * 18: GradientMakerActivity result for the font gradient panel (GradientListFragment): an OK
     * result's "colors" go to the host editor as the font gradient (code 2).
     */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        if (this.kind == 18) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) this.target;
            android.content.Intent data = result.getData();
            if (result.getResultCode() != android.app.Activity.RESULT_OK || data == null) {
                return;
            }
            int[] colors = data.getIntArrayExtra("colors");
            if (colors != null && fragment.getActivity() instanceof callbacks.ActivityCallback) {
                ((callbacks.ActivityCallback) fragment.getActivity()).dispatch(2, colors);
            }
        }
    }

    /**
     * 17: reward earned for the wallpaper generator (RewardUnlockClickListener): its results are
     * unlocked and the reward_hour window starts; RewardAdCallback 3 rebuilds the grid when the ad
     * closes.
     */
    @Override
    public void onRewardEarned() {
        if (this.kind == 17) {
            name.wallpaper.live.edgelighting.WallpaperGenerator generator = ((app.ui.RewardUnlockClickListener) this.target).generator;
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(generator.getApplicationContext()).logEvent("rewardComplete");
            generator.loaded = true;
            generator.adsEnabledFlag = true;
            app.ui.AppSettings.exclusiveUnlockActive = true;
            app.ui.AppSettings.saveRewardTime(generator.getApplicationContext());
        }
    }

    @Override
    public void refresh() {
        Log.d("MyApplication", "app open ad finished, kind " + this.kind);
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        switch (this.kind) {
            case 14: {
                // Home ad slot: keep the new native ad and show it in banner_container.
                MainActivity activity = (MainActivity) this.target;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    ad.destroy();
                    return;
                }
                if (activity.nativeAd != null) {
                    activity.nativeAd.destroy();
                }
                activity.nativeAd = ad;
                View slot = LayoutInflater.from(activity).inflate(R.layout.recycler_ad_container, activity.bannerContainer, false);
                ((TemplateView) slot.findViewById(R.id.my_template)).setNativeAd(ad);
                activity.bannerContainer.removeAllViews();
                activity.bannerContainer.addView(slot);
                activity.bannerContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 15: {
                // Templates2: the native ad fills the style-35 grid's ad rows, or my_template in style 34.
                name.wallpaper.live.edgelighting.Templates2 templates2 = (name.wallpaper.live.edgelighting.Templates2) this.target;
                if (templates2.isDestroyed() || templates2.isFinishing()) {
                    ad.destroy();
                    return;
                }
                if (templates2.nativeAd != null) {
                    templates2.nativeAd.destroy();
                }
                templates2.nativeAd = ad;
                templates2.updateViewModeIcons();
                if (templates2.templateAdapter != null) {
                    templates2.templateAdapter.nativeAd = ad;
                    int position = name.wallpaper.live.edgelighting.Templates2.findFirstAdPosition(templates2);
                    if (position > -1) {
                        templates2.templateAdapter.notifyItemChanged(position);
                    }
                }
                break;
            }
            case 16: {
                // Templates: the native ad shows in my_template.
                name.wallpaper.live.edgelighting.Templates templates = (name.wallpaper.live.edgelighting.Templates) this.target;
                if (templates.isDestroyed() || templates.isFinishing()) {
                    ad.destroy();
                    return;
                }
                templates.nativeAd = ad;
                TemplateView templateView = templates.findViewById(R.id.my_template);
                if (templateView != null) {
                    templateView.setNativeAd(ad);
                    templateView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
