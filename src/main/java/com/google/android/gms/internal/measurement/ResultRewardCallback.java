package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import actions.ActionCallback;
import app.bridge.SwitchTask;
import app.settings.ui.StepClickListener;
import app.ui.AppSettings;
import app.ui.RewardClickListener;
import callbacks.ActivityCallback;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.Templates;

/**
 * App callback router the build merged into this package; kind picks the target and the job.
 * Activity results: 16 (AnimatedNameActivity) and 17 (LedNameActivity) import a picked font into
 * "user fonts", apply it (code 0) and add it to the open font list; 21 (GradientPickerFragment)
 * sends a GradientMakerActivity result as the background gradient (code 4). Rewards earned:
 * 18 (StepClickListener of NameWallpaperActivity) unlocks ultra HD export, 19 (RewardClickListener
 * of Templates) unlocks the exclusive templates; both start the reward_hour window.
 */
public final class ResultRewardCallback implements ActivityResultCallback<ActivityResult>, ActionCallback {
    public final int kind;
    public final Object target;

    public ResultRewardCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (kind) {
            case 16:
            case 17: {
                final FragmentActivity activity = (FragmentActivity) target;
                final Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                new Thread(() -> SwitchTask.importFont(activity, uri)).start();
                return;
            }
            case 21: {
                Fragment fragment = (Fragment) target;
                int[] colors = data.getIntArrayExtra("colors");
                if (colors != null && fragment.getActivity() instanceof ActivityCallback) {
                    ((ActivityCallback) fragment.getActivity()).dispatch(4, colors);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onRewardEarned() {
        switch (kind) {
            case 18: {
                NameWallpaperActivity activity = (NameWallpaperActivity) ((StepClickListener) target).parent;
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("rewardComplete");
                activity.rewardEarned = true;
                activity.ultraHdAvailable = true;
                AppSettings.qualityLevel = "ultra";
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("quality", "ultra").apply();
                AppSettings.exclusiveUnlockActive = true;
                AppSettings.saveRewardTime(activity.getApplicationContext());
                // As on the free-unlock path, only id 0 rebuilds the spinner.
                if (((StepClickListener) target).id == 0) {
                    activity.setupQualitySpinner();
                }
                return;
            }
            case 19: {
                Templates activity = ((RewardClickListener) target).activity;
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("rewardComplete");
                activity.templatesLoaded = true;
                Templates.adsEnabled = true;
                AppSettings.exclusiveUnlockActive = true;
                AppSettings.saveRewardTime(activity.getApplicationContext());
                return;
            }
            default:
                return;
        }
    }
}
