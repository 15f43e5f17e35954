/*
 * Routes clicks for many unrelated views through one listener. The kind fixed at construction
 * picks how the stored target is cast and what happens. Actions range from sending dialog button
 * messages, collapsing a toolbar item, forwarding preference clicks and toggling a calendar
 * selector to dispatching codes to the host activity and cancelling color dialogs. One kind opens
 * the template editor, or a reward-ad unlock dialog when ads are not enabled.
 */
package app.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import widget.Toolbar;
import androidx.preference.Preference;

import app.bridge.AdStatusTask;

import callbacks.ActivityCallback;
import android.app.Activity;

import app.edge.ui.BackgroundImageAdapter;
import app.edge.ui.FontAdapter;
import app.edge.ui.GradientAdapter;
import app.edge.ui.TextureAdapter;
import app.edge.ui.WallpaperAdapter;

import app.interstitial.InterstitialManager;

import com.google.gson.Gson;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.menu.MenuItemImpl;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.WallpaperGenerator;

import config.RemoteConfig;

import app.settings.ui.FontBorderFragment;
import app.settings.ui.ColorPickerFragment;

import app.edge.ui.TemplateBindTask;

import app.ui.RewardUnlockClickListener;

import app.utils.WallpaperUtils;

import widget.ExpandedMenuHolder;

// Shared click listener; kind selects the target type and the action taken.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Selects both the type target is cast to and the action taken. Values 0 to 10 have their own
     * case; any other value falls to the default, which casts target to ColorPickerFragment.
     */
    public final int kind;
    /**
     * Cast anew on every click, so a target whose type does not match kind fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Only case 1 uses expandedItem and only case 0 uses message; both stay null until
        // assigned.
        MenuItemImpl expandedItem = null;
        Message message = null;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DialogController controller = (DialogController) target;
                Message m;
                // Buttons are matched by identity. Message.obtain(m) sends a copy, so the stored
                // message stays reusable for later clicks, since a Message cannot be enqueued
                // again while in use.
                if (view == controller.positiveButton && (m = controller.positiveMessage) != null) {
                    message = Message.obtain(m);
                } else if (view == controller.negativeButton && (m = controller.negativeMessage) != null) {
                    message = Message.obtain(m);
                } else if (view == controller.neutralButton && (m = controller.neutralMessage) != null) {
                    message = Message.obtain(m);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, after any button message and even when the view matched no
                // button, with the dialog as the message's obj.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 1:
                // expandedMenuPresenter may be null. The click only collapses an expanded item; otherwise it does
                // nothing.
                ExpandedMenuHolder menuHolder = ((Toolbar) target).expandedMenuPresenter;
                if (menuHolder != null) {
                    expandedItem = menuHolder.currentItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 2: {
                Preference preference = (Preference) target;
                preference.performClick();
                return;
            }
            case 3: {
                com.google.android.material.datepicker.CalendarSelectorHost calendar = (com.google.android.material.datepicker.CalendarSelectorHost) target;
                // Toggles selector between 1 and 2. Any other value leaves the click without effect.
                int selector = calendar.selector;
                if (selector == 2) {
                    calendar.setSelector(1);
                    return;
                }

                if (selector != 1) {
                    return;
                }

                calendar.setSelector(2);
                return;
            }
            case 4: {
                InterstitialManager.recordClick();
                ((WallpaperGenerator)target).finish();
                return;
            }
            case 5: {
                GradientAdapter gradientAdapter = (GradientAdapter)target;
                gradientAdapter.listener.onGradientPicked(0);
                InterstitialManager.recordClick();
                return;
            }
            case 6: {
                BackgroundImageAdapter backgroundAdapter = (BackgroundImageAdapter)target;
                ((ActivityCallback) backgroundAdapter.context).dispatch(9, null);
                return;
            }
            case 7: {
                TextureAdapter textureAdapter = (TextureAdapter)target;
                ((ActivityCallback) textureAdapter.context).dispatch(18, null);
                return;
            }
            case 8: {
                FontAdapter fontAdapter = (FontAdapter)target;
                ((ActivityCallback) fontAdapter.context).dispatch(19, null);
                return;
            }
            case 9: {
                final TemplateBindTask bindTask = (TemplateBindTask)target;
                // Each lookup reads the holder's current adapter position afresh. down is true
                // when the clicked item's id is 0.
                boolean down = ((WallpaperAdapter)bindTask.target).items.get(((RecyclerView.ViewHolder)bindTask.view).getAdapterPosition()).getId() == 0;
                // The adapter's activity must be a WallpaperGenerator, because it is cast to one
                // below.
                Activity activity = ((WallpaperAdapter)bindTask.target).activity;
                // The whole clicked item is serialized with Gson and passed in the model extra.
                String model = new Gson().toJson(((WallpaperAdapter)bindTask.target).items.get(((RecyclerView.ViewHolder)bindTask.view).getAdapterPosition()));
                int templateId = ((WallpaperAdapter)bindTask.target).items.get(((RecyclerView.ViewHolder)bindTask.view).getAdapterPosition()).getId();
                int clickedPosition = ((RecyclerView.ViewHolder)bindTask.view).getAdapterPosition();
                WallpaperGenerator generator = (WallpaperGenerator) activity;
                // Set before the branch, so the position is recorded even when the reward dialog
                // is shown instead of launching the editor.
                generator.lastPosition = clickedPosition;
                final Intent builderIntent = new Intent(generator, NameWallpaperActivity.class).putExtra("model", model).putExtra("from_templates", true).putExtra("from_auto", true).putExtra("template_id", templateId).putExtra("down", down);
                // When adsEnabledFlag is false, a reward dialog is shown and builderIntent is not
                // started here. When it is true, NameWallpaperActivity starts at once.
                if (!generator.adsEnabledFlag) {
                    Dialog rewardAdDialog = new Dialog(generator);
                    rewardAdDialog.setContentView(R.layout.reward_show_ad_dialog);
                    // Without a window the dialog cannot be styled or shown, so the click ends
                    // with an error toast.
                    if (rewardAdDialog.getWindow() == null) {
                        WallpaperUtils.showToast(generator.getApplicationContext(), generator.getString(R.string.error_try_again));
                        return;
                    }
                    // This remote hour count replaces the literal "24" in two of the reward texts
                    // below.
                    long rewardWindowHours = RemoteConfig.getInstance().getLong("reward_hour");
                    // The close button gets mode 1 of RewardUnlockClickListener, and watch_ad gets
                    // mode 0 further down.
                    rewardAdDialog.findViewById(R.id.close).setOnClickListener(new RewardUnlockClickListener(generator, rewardAdDialog, 1));
                    // The first matching ad state picks the texts. Loaded shows the watch text and
                    // hides the spinner. Loading shows the locked text with the spinner and
                    // schedules a status check. Load failed offers a free unlock. If none holds,
                    // the layout's own texts remain.
                    if (com.bumptech.glide.RewardedAdHolder.isLoaded()) {
                        ((TextView)rewardAdDialog.findViewById(R.id.reward_detail_text)).setText(generator.getString(R.string.watch_to_unclock).replace("24", String.valueOf(rewardWindowHours)));
                        ((AppCompatButton)rewardAdDialog.findViewById(R.id.watch_ad)).setText(generator.getString(R.string.watch_ad));
                        rewardAdDialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    } else if (com.bumptech.glide.RewardedAdHolder.loading) {
                        ((TextView)rewardAdDialog.findViewById(R.id.reward_detail_text)).setText(generator.getString(R.string.reward_is_locked).replace("24", String.valueOf(rewardWindowHours)));
                        rewardAdDialog.findViewById(R.id.progress_circular).setVisibility(View.VISIBLE);
                        // Removes any check still pending from an earlier click before replacing
                        // handler and task, so repeated clicks do not queue several AdStatusTask
                        // runs.
                        if (generator.handler != null && generator.pendingRunnable != null) {
                            generator.handler.removeCallbacks(generator.pendingRunnable);
                        }
                        generator.handler = new Handler();
                        generator.pendingRunnable = new AdStatusTask(generator, rewardAdDialog, rewardWindowHours, 5);
                        // The first check runs after 100 ms, and the task receives the dialog and
                        // hour count to update it.
                        generator.handler.postDelayed(generator.pendingRunnable, 100);
                    } else if (com.bumptech.glide.RewardedAdHolder.loadFailed) {
                        ((TextView)rewardAdDialog.findViewById(R.id.reward_detail_text)).setText(generator.getString(R.string.reward_is_locked));
                        ((AppCompatButton)rewardAdDialog.findViewById(R.id.watch_ad)).setText(generator.getString(R.string.unlock_for_free));
                        rewardAdDialog.findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    }
                    // Window styling comes after the contents are chosen and before show(): a
                    // transparent background, full width and content height.
                    rewardAdDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                    rewardAdDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rewardAdDialog.findViewById(R.id.watch_ad).setOnClickListener(new RewardUnlockClickListener(generator, rewardAdDialog, 0));
                    rewardAdDialog.show();
                    return;
                }
                generator.startActivity(builderIntent);
                return;
            }
            case 10: {
                FontBorderFragment fontBorderFragment = (FontBorderFragment)target;
                // Both this case and the default cancel the fragment's colorDialog. The default is
                // reached by any kind below 0 or above 10.
                fontBorderFragment.colorDialog.cancel();
                return;
            }
            default: {
                ColorPickerFragment shadowFragment = (ColorPickerFragment)target;
                shadowFragment.colorDialog.cancel();
                return;
            }
        }
    }
}
