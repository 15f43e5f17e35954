/*
 * Runs one of several deferred jobs, and target, extra and time mean different things for each
 * kind. Kind 0 passes a Bundle and the time to EventsManager.setConsent unless a GMP app id is
 * set. Kind 1 hands a ServiceInfo to a ServiceConnector, then drives that connector's
 * TaskScheduler and queues a new SwitchTask on it. Every other kind drives a reward dialog owned
 * by an activity or fragment, through that owner's Handler and its own stored Runnable. Each
 * dialog check either shows the watch-ad text, shows the locked text, or posts the owner's
 * Runnable again so the check repeats.
 */
package app.bridge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.RewardedAdHolder;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;
import name.wallpaper.live.edgelighting.WallpaperGenerator;
import app.settings.ui.TemplatesFragment;

// Shared runnable; kind selects the task. Kinds 2 and up poll every 500 ms until the
// rewarded ad has loaded or failed, then update the reward dialog.
public final class AdStatusTask implements Runnable {

    /**
     * Selects the branch in run. Kinds 0 and 1 are one-shot jobs, kinds 2 to 5 name specific
     * screens, and any other value falls to the TemplatesFragment branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind expects: Bundle for 0, ServiceConnector for 1, and
     * otherwise the screen that owns the handler. A mismatch throws ClassCastException at the
     * first cast.
     */
    public final Object target;
    /**
     * EventsManager for kind 0, ServiceInfo for kind 1, and for every other kind the reward Dialog
     * whose views get updated.
     */
    public final Object extra;
    /**
     * Passed unchanged to setConsent or F for kinds 0 and 1. For dialog kinds it replaces every
     * "24" in the watch_to_unclock text, so a time of 12 turns "24" into "12".
     */
    public final long time;

    /**
     * General form. The caller picks the kind and must supply a target and extra of the types run
     * casts them to for that kind.
     */
    public AdStatusTask(Object target, Object extra, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.time = time;
    }

    /**
     * Fixes kind 0. The events object goes into extra and the bundle into target, which is the
     * order case 0 reads them back.
     */
    public AdStatusTask(EventsManager events, Bundle bundle, long time) {
        kind = 0;
        extra = events;
        target = bundle;
        this.time = time;
    }

    /**
     * Dispatches on kind and returns after one branch. Nothing here catches exceptions, so a wrong
     * cast fails on whatever thread runs this task.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EventsManager events = (EventsManager) extra;
                Bundle bundle = (Bundle) target;
                // A null or empty value from events.getAppInfo().getGmpAppId() leads to events.setConsent with 0 and the given
                // time. Any other value only logs and skips that call.
                if (TextUtils.isEmpty(events.getAppInfo().getGmpAppId())) {
                    events.setConsent(bundle, 0, time);
                } else {
                    events.getLogger().G.d("Using developer consent only; google app id found");
                }
                return;
            case 1:
                // Order matters here. F runs while the connector's A still holds its old value,
                // and only afterwards is A cleared.
                ServiceConnector connector = (ServiceConnector) target;
                connector.F((ServiceInfo) extra, false, time);
                connector.A = null;
                // q and x are called on the same scheduler before the new SwitchTask is passed to
                // its A, in that order.
                TaskScheduler scheduler = connector.getScheduler();
                scheduler.q();
                scheduler.x();
                scheduler.A(new SwitchTask(scheduler, null, 5));
                return;
            case 2:
                Log.d("nameWallTag", "checking for ad");
                // isLoaded is checked before loadFailed, so a loaded ad wins even if the failed
                // flag is also set. Only when neither holds is setupTask posted again after 500
                // ms.
                if (RewardedAdHolder.isLoaded()) {
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((NameWallpaperActivity) target).handler.removeCallbacks(((NameWallpaperActivity) target).setupTask);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((NameWallpaperActivity) target).getString(R.string.watch_to_unclock).replace("24", String.valueOf(time)));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((NameWallpaperActivity) target).getString(R.string.watch_ad));
                    // The loaded branch hides the spinner, removes pending setupTask posts so the
                    // polling stops, fills in the time and labels the button watch_ad.
                    Log.d("nameWallTag", "AD AVAILABLE");
                } else if (RewardedAdHolder.loadFailed) {
                    // The failed branch hides the spinner, shows reward_is_locked, relabels the
                    // button unlock_for_free and then removes pending setupTask posts to end the
                    // polling.
                    Log.d("nameWallTag", "AD FAILED");
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((NameWallpaperActivity) target).getString(R.string.reward_is_locked));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((NameWallpaperActivity) target).getString(R.string.unlock_for_free));
                    ((NameWallpaperActivity) target).handler.removeCallbacks(((NameWallpaperActivity) target).setupTask);
                } else {
                    ((NameWallpaperActivity) target).handler.postDelayed(((NameWallpaperActivity) target).setupTask, 500);
                }
                // Each branch returns instead of falling through, so a kind never runs another
                // kind's updates.
                return;
            // Same check as kind 2 for a Templates screen, polled through its rewardRunnable.
            case 3:
                Log.d("templateTag", "checking for ad");
                if (RewardedAdHolder.isLoaded()) {
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((Templates) target).handler.removeCallbacks(((Templates) target).rewardRunnable);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((Templates) target).getString(R.string.watch_to_unclock).replace("24", String.valueOf(time)));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((Templates) target).getString(R.string.watch_ad));
                    Log.d("templateTag", "AD AVAILABLE");
                } else if (RewardedAdHolder.loadFailed) {
                    Log.d("templateTag", "AD FAILED");
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((Templates) target).getString(R.string.reward_is_locked));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((Templates) target).getString(R.string.unlock_for_free));
                    ((Templates) target).handler.removeCallbacks(((Templates) target).rewardRunnable);
                } else {
                    ((Templates) target).handler.postDelayed(((Templates) target).rewardRunnable, 500);
                }
                return;
            // Same check for Templates2, polled through countdownTask. It logs under templateTag
            // like kind 3, so the tag alone does not tell the two apart.
            case 4:
                Log.d("templateTag", "checking for ad");
                if (RewardedAdHolder.isLoaded()) {
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((Templates2) target).handler.removeCallbacks(((Templates2) target).countdownTask);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((Templates2) target).getString(R.string.watch_to_unclock).replace("24", String.valueOf(time)));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((Templates2) target).getString(R.string.watch_ad));
                    Log.d("templateTag", "AD AVAILABLE");
                } else if (RewardedAdHolder.loadFailed) {
                    Log.d("templateTag", "AD FAILED");
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((Templates2) target).getString(R.string.reward_is_locked));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((Templates2) target).getString(R.string.unlock_for_free));
                    ((Templates2) target).handler.removeCallbacks(((Templates2) target).countdownTask);
                } else {
                    ((Templates2) target).handler.postDelayed(((Templates2) target).countdownTask, 500);
                }
                return;
            // Same check for WallpaperGenerator, polled through its pendingRunnable.
            case 5:
                Log.d("wallpaperGeneratorTag", "checking for ad");
                if (RewardedAdHolder.isLoaded()) {
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((WallpaperGenerator) target).handler.removeCallbacks(((WallpaperGenerator) target).pendingRunnable);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((WallpaperGenerator) target).getString(R.string.watch_to_unclock).replace("24", String.valueOf(time)));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((WallpaperGenerator) target).getString(R.string.watch_ad));
                    Log.d("wallpaperGeneratorTag", "AD AVAILABLE");
                } else if (RewardedAdHolder.loadFailed) {
                    Log.d("wallpaperGeneratorTag", "AD FAILED");
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((WallpaperGenerator) target).getString(R.string.reward_is_locked));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((WallpaperGenerator) target).getString(R.string.unlock_for_free));
                    ((WallpaperGenerator) target).handler.removeCallbacks(((WallpaperGenerator) target).pendingRunnable);
                } else {
                    ((WallpaperGenerator) target).handler.postDelayed(((WallpaperGenerator) target).pendingRunnable, 500);
                }
                return;
            // Reached by every kind outside 0 to 5, negatives included, so the target must then be
            // a TemplatesFragment. Its refreshTask is the runnable that keeps the check going.
            default:
                Log.d("templatePagerItemTag", "checking for ad");
                // As in the other branches, removeCallbacks on both the loaded and the failed
                // outcome stops the polling. A still-loading ad leaves the repost as the only
                // pending work.
                if (RewardedAdHolder.isLoaded()) {
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TemplatesFragment) target).handler.removeCallbacks(((TemplatesFragment) target).refreshTask);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((TemplatesFragment) target).getString(R.string.watch_to_unclock).replace("24", String.valueOf(time)));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((TemplatesFragment) target).getString(R.string.watch_ad));
                    Log.d("templatePagerItemTag", "AD AVAILABLE");
                } else if (RewardedAdHolder.loadFailed) {
                    Log.d("templatePagerItemTag", "AD FAILED");
                    ((Dialog) extra).findViewById(R.id.progress_circular).setVisibility(View.GONE);
                    ((TextView) ((Dialog) extra).findViewById(R.id.reward_detail_text)).setText(((TemplatesFragment) target).getString(R.string.reward_is_locked));
                    ((AppCompatButton) ((Dialog) extra).findViewById(R.id.watch_ad)).setText(((TemplatesFragment) target).getString(R.string.unlock_for_free));
                    ((TemplatesFragment) target).handler.removeCallbacks(((TemplatesFragment) target).refreshTask);
                } else {
                    ((TemplatesFragment) target).handler.postDelayed(((TemplatesFragment) target).refreshTask, 500);
                }
                return;
        }
    }
}
