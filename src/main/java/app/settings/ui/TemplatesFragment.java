/*
 * Fills a two-column grid with templates through a WallpaperTask on a background thread, and acts
 * as the ItemHost that receives taps. A tap on a locked template, while Templates.adsEnabled is
 * false, opens a reward dialog whose text reflects the rewarded ad's state. Its buttons go to
 * RewardDialogClickListener, which reads items, selectedIndex, recyclerView and pendingPosition
 * back from this fragment. Any other tap builds an Intent for GradientMakerActivity or
 * NameWallpaperActivity and opens it, behind an interstitial when one is ready. onDestroy
 * interrupts the loader and drops any pending AdStatusTask.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RewardedAdHolder;

import java.util.ArrayList;

import config.RemoteConfig;

import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;

import app.bridge.AdStatusTask;

import app.ui.WallpaperTask;

import app.utils.WallpaperUtils;

import callbacks.ItemHost;

import app.interstitial.InterstitialManager;

import listeners.CancelListener;

public class TemplatesFragment extends Fragment implements ItemHost {

    /**
     * The queued task that updates the dialog while the ad loads. It is kept together with handler
     * so it can be removed when a new dialog opens or the fragment is destroyed.
     */
    public AdStatusTask refreshTask;
    /**
     * Runs the WallpaperTask and is replaced each time the view is created.
     */
    public Thread loadThread;
    public Handler handler;
    public RecyclerView recyclerView;
    public String templateName;
    public int selectedIndex = 0;
    /**
     * Passed to EdgeAdapter when RewardDialogClickListener rebuilds the list.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * The last tapped position, used to scroll back after an unlock and reset to 0 there.
     */
    public int pendingPosition = 0;
    public boolean rewardUnlocked = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_pager_item, container, false);
    }

    @Override
    public final void onDestroy() {
        if (this.loadThread != null) {
            // interrupt only flags the thread, so the task has to check the flag to stop.
            loadThread.interrupt();
        }
        if (this.handler != null && this.refreshTask != null) {
            // Removes a queued refresh so it does not run after the fragment is gone.
            this.handler.removeCallbacks(this.refreshTask
            );
        }
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // If a loader from an earlier view is still running, it is interrupted before a new one
        // starts on this view.
        Thread thread = loadThread;
        if (thread != null && thread.isAlive()) {
            loadThread.interrupt();
        }

        WallpaperTask task = new WallpaperTask(this, 9, v);
        (loadThread = new Thread(task)).start();
    }

    @Override
    public final void onTemplateSelected(String json, int id, int position, int lockFlag, final int[] gradientColors, final int solidColor) {
        // Stored before the lock check so the unlock path can scroll back to this template.
        pendingPosition = position;
        long reward_hour;
        // locked templates ask for a reward before opening
        if (lockFlag == 1 && !Templates.adsEnabled) {
            // Once Templates.adsEnabled is true, lockFlag no longer matters and the template opens
            // directly. Without a context no dialog can be built.
            if (getContext() == null) {
                return;
            }
            Dialog dialog = new Dialog(getContext());
            // This remote config value replaces "24" in the dialog text.
            reward_hour = RemoteConfig.getInstance().getLong("reward_hour");
            dialog.setContentView(R.layout.reward_show_ad_dialog);
            // Without a window only a toast appears, and the return below still skips opening the
            // template.
            if (dialog.getWindow() == null) {
                WallpaperUtils.showToast(getContext(), getString(R.string.error_try_again));
            } else {
                dialog.findViewById(R.id.close).setOnClickListener(new RewardDialogClickListener(this, dialog, 0));
                // The text follows the ad state. Loaded shows the watch text with the hours and
                // hides the spinner. Loading shows the spinner and starts an AdStatusTask after
                // 100 ms. Failed offers a free unlock. If the state is none of these, the layout
                // defaults stay.
                if (RewardedAdHolder.isLoaded()) {
                    ((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(getString(R.string.watch_to_unclock).replace("24", String.valueOf(reward_hour)));
                    ((AppCompatButton) dialog.findViewById(R.id.watch_ad)).setText(getString(R.string.watch_ad));
                    dialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
                } else if (RewardedAdHolder.loading) {
                    ((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(getString(R.string.reward_is_locked).replace("24", String.valueOf(reward_hour)));
                    dialog.findViewById(R.id.progress_circular).setVisibility(View.VISIBLE);

                    // Any earlier task is removed before it is replaced, so only one refresh is
                    // queued.
                    if (handler != null && refreshTask != null) {
                        handler.removeCallbacks(refreshTask);
                    }
                    // The no-argument Handler binds to the calling thread's looper, which is the
                    // main thread here.
                    handler = new Handler();
                    refreshTask = new AdStatusTask(this, dialog, reward_hour, 6);
                    handler.postDelayed(refreshTask, 100);
                } else if (RewardedAdHolder.loadFailed) {
                    ((TextView) dialog.findViewById(R.id.reward_detail_text)).setText(getString(R.string.reward_is_locked));
                    ((AppCompatButton) dialog.findViewById(R.id.watch_ad)).setText(getString(R.string.unlock_for_free));
                    dialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
                }
                dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setOnCancelListener(new CancelListener(4, this));
                // When not loading, a task left over from an earlier dialog is dropped.
                if (handler != null && refreshTask != null && !RewardedAdHolder.loading) {
                    handler.removeCallbacks(refreshTask);
                }
                // Id 1 sends the click down RewardDialogClickListener's non-zero path.
                dialog.findViewById(R.id.watch_ad).setOnClickListener(new RewardDialogClickListener(this, dialog, 1));
                dialog.show();
            }
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // Called before every unlocked open, whichever screen follows.
        InterstitialManager.recordClick();
        Intent intent;
        // Id 1 opens the gradient maker with gradientColors in mode 2. Id 2 opens it with
        // solidColor in mode 1. Any other id opens NameWallpaperActivity with the template JSON.
        if (id == 1) {
            intent = new Intent(getContext(), GradientMakerActivity.class).putExtra("colors", gradientColors).putExtra("mode", 2).putExtra("from_templates", true).putExtra("template_id", id);
        } else if (id != 2) {
            // reward_hour is reused here as a long copy of id.
            reward_hour = id;
            boolean down;
            // down is true for id 0, or for id 12 at position 0 or 1. For example, id 12 at
            // position 1 gives true, and at position 2 gives false.
            down = reward_hour == 0 || (reward_hour == 12 && position == 0) || (reward_hour == 12 && position == 1);
            intent = new Intent(getContext(), NameWallpaperActivity.class).putExtra("model", json).putExtra("from_templates", true).putExtra("template_id", id).putExtra("down", down);
        } else {
            intent = new Intent(getContext(), GradientMakerActivity.class).putExtra("color", solidColor).putExtra("mode", 1).putExtra("from_templates", true).putExtra("template_id", id);
        }
        // When an interstitial is ready it receives the intent. Otherwise the activity starts at
        // once.
        if (InterstitialManager.isInterstitialReady(getActivity())) {
            InterstitialManager.showInterstitial(getActivity(), intent);
        } else {
            getActivity().startActivity(intent);
        }
    }
}
