/*
 * Handles the two buttons of a dialog on the saved-for-later screen. Mode 0 just cancels it; any
 * other mode shows a loading dialog and runs LoadSavedItemsTask mode 1 on a new thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SavedForLater;

public final class SavedForLaterClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SavedForLater activity;

    public SavedForLaterClickListener(SavedForLater activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.cancel();
                break;
            default:
                final SavedForLater savedForLater = this.activity;
                // The loading dialog is created once with a transparent window background and
                // reused afterwards.
                if (savedForLater.loadingDialog == null) {
                    savedForLater.loadingDialog = new Dialog(savedForLater);
                    savedForLater.loadingDialog.setContentView(R.layout.progress_dialog);
                    savedForLater.loadingDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                }
                savedForLater.loadingDialog.show();
                // The task runs on a plain new thread so the UI thread is not blocked; this
                // listener never hides the loading dialog.
                new Thread(new LoadSavedItemsTask(savedForLater, 1)).start();
                break;
        }
    }
}
