/*
 * Handles the three choices of the set-wallpaper target dialog: mode 0 is the home screen, mode 1
 * the lock screen and any other mode both. Each choice starts the save task, closes the dialog and
 * records the click, in that order.
 */
package app.ui;

import android.view.View;

import app.blend.ScreenTarget;
import app.interstitial.InterstitialManager;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

public final class WallpaperTargetClickListener implements View.OnClickListener {
    public final int mode;
    public final SetWallpaperActivity activity;

    public WallpaperTargetClickListener(SetWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The dialog field must be non-null here, since it is cancelled right after the
                // task starts.
                this.activity.startSaveTask(ScreenTarget.HomeScreen);
                this.activity.dialog.cancel();
                InterstitialManager.recordClick();
                break;
            case 1:
                this.activity.startSaveTask(ScreenTarget.LockScreen);
                this.activity.dialog.cancel();
                InterstitialManager.recordClick();
                break;
            default:
                // Any mode other than 0 or 1 falls through to Both.
                this.activity.startSaveTask(ScreenTarget.Both);
                this.activity.dialog.cancel();
                InterstitialManager.recordClick();
                break;
        }
    }
}
