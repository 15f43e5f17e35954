/*
 * A spinner position is turned into a level name, and a level that is not locked is stored at
 * once. A locked ultra choice leaves the stored level alone and opens one reward dialog, guarded
 * by the activity's showingDialog flag. The dialog's text, button and progress circle follow the
 * static state flags of RewardedAdHolder. While the ad is still loading, an AdStatusTask is posted
 * through the activity's handler and kept in setupTask so that it can be removed later. Cancelling
 * the dialog removes that task and has the activity rebuild the quality spinner.
 */
package app.common;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.preference.PreferenceManager;

import app.bridge.AdStatusTask;
import app.settings.ui.StepClickListener;
import app.ui.AppSettings;
import app.utils.WallpaperUtils;
import config.RemoteConfig;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;

/**
 * Kind 3: the export-quality spinner of NameWallpaperActivity (0 medium, 1 high, 2 ultra). The
 * choice is kept in AppSettings.qualityLevel and the "quality" preference. A locked "ultra" opens
 * the reward dialog instead; closing it puts the spinner back on the stored level.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public SpinnerSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NameWallpaperActivity activity = (NameWallpaperActivity) target;
        // Position 1 maps to "high", and so does any other position that is neither 0 nor 2.
        String level = position == 0 ? "medium" : position == 2 ? "ultra" : "high";
        // This returns before anything is stored, so a locked ultra never reaches AppSettings or
        // the preference.
        if (level.equals("ultra") && !activity.ultraHdAvailable) {
            // The flag stops a repeated ultra selection from stacking a second dialog on top of
            // one already shown.
            if (!activity.showingDialog) {
                activity.showingDialog = true;
                showRewardDialog(activity);
            }
            return;
        }
        // SaveWallpaperTask reads this static field to decide whether a capture counts as ultra.
        AppSettings.qualityLevel = level;
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putString("quality", level).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The rewarded-ad unlock dialog, in the state of the rewarded ad (loaded, loading, failed). */
    private static void showRewardDialog(final NameWallpaperActivity activity) {
        // The remote hour count replaces every literal "24" in the unlock strings.
        long rewardHour = RemoteConfig.getInstance().getLong("reward_hour");
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.reward_show_ad_dialog);
        TextView detail = dialog.findViewById(R.id.reward_detail_text);
        AppCompatButton watch = dialog.findViewById(R.id.watch_ad);
        View progress = dialog.findViewById(R.id.progress_circular);
        // The branches are checked in the order loaded, loading, failed. If none of them holds,
        // the dialog keeps the text and visibility its layout gives it.
        if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
            detail.setText(activity.getString(R.string.watch_to_unclock).replace("24", String.valueOf(rewardHour)));
            watch.setText(activity.getString(R.string.watch_ad));
            progress.setVisibility(View.GONE);
        } else if (com.bumptech.glide.RewardedAdHolder.loading) {
            detail.setText(activity.getString(R.string.reward_is_locked).replace("24", String.valueOf(rewardHour)));
            progress.setVisibility(View.VISIBLE);
            // One status check at a time: the earlier one is removed before the task is replaced.
            activity.handler.removeCallbacks(activity.setupTask);
            activity.setupTask = new AdStatusTask(activity, dialog, rewardHour, 2);
            activity.handler.postDelayed(activity.setupTask, 100);
        } else if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
            detail.setText(activity.getString(R.string.reward_is_locked));
            watch.setText(activity.getString(R.string.unlock_for_free));
            progress.setVisibility(View.GONE);
        }
        // The transparent window background together with full width lets the layout's own
        // background show as the dialog.
        dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        watch.setOnClickListener(new StepClickListener(activity, dialog, 0, 2));
        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.cancel());
        // Cancel comes from the close button and from the dialog's own cancel path. It stops any
        // pending status check, so nothing is left to update a closed dialog, and it resets the
        // spinner to the stored level.
        dialog.setOnCancelListener(d -> {
            activity.handler.removeCallbacks(activity.setupTask);
            activity.setupQualitySpinner();
        });
        dialog.show();
    }
}
