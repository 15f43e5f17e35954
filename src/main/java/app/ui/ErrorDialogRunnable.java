/*
 * Runs on the UI thread as the follow-up to WallpaperSaveRunnable. Action 0 shows the error string
 * as a toast, and any other action cancels the activity's progress dialog. The save task posts
 * action 0 when writing the PNG throws an IOException, and then posts action 1 whether or not that
 * happened.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;

import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.R;

import app.utils.WallpaperUtils;

// UI-thread follow-up of the gradient save task: error toast or dialog dismissal
public final class ErrorDialogRunnable implements Runnable {
    public final int action;
    public final WallpaperSaveRunnable task;

    public ErrorDialogRunnable(WallpaperSaveRunnable task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        int action = this.action;
        WallpaperSaveRunnable task = this.task;
        switch (action) {
            case 0:
                Context context = task.activity;
                WallpaperUtils.showToast(context.getApplicationContext(), context.getString(R.string.error));
                return;
            default:
                GradientMakerActivity activity = task.activity;
                Dialog dialog = activity.dialog;
                // The null and isShowing checks let the dismissal be posted even when no dialog
                // was ever created or it has already closed.
                if (dialog != null && dialog.isShowing()) {
                    activity.dialog.cancel();
                }
        }
    }
}
