/*
 * Dialog button handler for the animated-name screen: mode 0 does nothing, and any other mode asks
 * the activity's permissionLauncher for POST_NOTIFICATIONS, whatever the button index i.
 */
package app.ui;

import android.content.DialogInterface;

import name.wallpaper.live.edgelighting.AnimatedNameActivity;

public final class AnimatedNamePermissionListener implements DialogInterface.OnClickListener {
    public final AnimatedNameActivity activity;
    public final int mode;

    public AnimatedNamePermissionListener(AnimatedNameActivity activity, int mode) {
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
