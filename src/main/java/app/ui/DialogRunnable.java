/*
 * Shows or hides the activity's progress dialog on the thread that runs it: flag 0 shows it, flag
 * 1 hides it and other flags do nothing.
 */
package app.ui;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;

public final class DialogRunnable implements Runnable {
    public final NameWallpaperActivity activity;
    public final int flag;
    public DialogRunnable(NameWallpaperActivity activity, int flag) {
        this.flag = flag;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (this.flag) {
            case 0:
                // A dialog that is already showing is cancelled and shown again. This branch
                // expects progressDialog to be non-null.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.progressDialog.show();
                return;
            case 1:
                // Hiding checks for null and ignores an IllegalStateException from cancel.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    try {
                        activity.progressDialog.cancel();
                        return;
                    } catch (IllegalStateException ignored) {
                    }
                }
                return;
            default:
                return;
        }
    }
}
