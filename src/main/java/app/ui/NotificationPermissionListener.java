/*
 * Dialog button handler for the wallpaper screen: mode 0 ignores the click, and any other mode
 * launches the activity's permissionLauncher for POST_NOTIFICATIONS, whichever button index i was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;

public final class NotificationPermissionListener implements DialogInterface.OnClickListener {
    public final NameWallpaperActivity activity;
    public final int mode;

    public NotificationPermissionListener(NameWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (this.mode) {
            case 0:
                break;
            default:
                activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }
}
