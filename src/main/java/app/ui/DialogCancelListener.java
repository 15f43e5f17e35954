package app.ui;

import android.content.DialogInterface;

import name.wallpaper.live.edgelighting.SetWallpaperActivity;

// Listener that cancels the dialog it is attached to
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = SetWallpaperActivity.defaultFlag;
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();
    }
}
