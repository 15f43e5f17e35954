/*
 * Carries dialog work for SetWallpaperActivity as a Runnable, so it can be posted to a thread or
 * handler. Mode 0 builds and shows the storage permission dialog. Mode 1 closes the progress
 * dialog if it is showing, and any other mode shows the progress dialog afresh.
 */
package app.ui;

import android.app.AlertDialog;

import name.wallpaper.live.edgelighting.SetWallpaperActivity;

public final class SetWallpaperDialogTask implements Runnable {
    public final int mode;
    public final SetWallpaperActivity activity;

    public SetWallpaperDialogTask(SetWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Permission required");
                // storagePermissionAsked picks the wording. False asks the user to allow. True, which is set
                // after the first request, sends the user to the app settings instead.
                builder.setMessage(!this.activity.storagePermissionAsked ? "This app needs write storage permission to save image to gallery." : "this app needs write storage permission to save image to gallery. Open setting and allow storage permission for this app.");
                // The positive button passes the choice to StoragePermissionClickListener, which
                // reads the same flag.
                builder.setPositiveButton(!this.activity.storagePermissionAsked ? "Allow" : "Open setting", new StoragePermissionClickListener(this.activity));
                builder.setNegativeButton("Cancel", new DialogCancelListener());
                builder.create().show();
                break;
            case 1:
                // Mode 1 tolerates a missing or hidden dialog. cancel can throw
                // IllegalArgumentException when the dialog's window is no longer attached, for
                // example after the activity has gone; that case is ignored.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    try {
                        this.activity.progressDialog.cancel();
                        break;
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
                break;
            default:
                // Unlike mode 1, this branch requires progressDialog to exist. A showing dialog is
                // cancelled first and then shown again.
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.cancel();
                }
                this.activity.progressDialog.show();
                break;
        }
    }
}
