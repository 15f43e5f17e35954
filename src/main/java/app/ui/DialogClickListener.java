/*
 * Handles dialog buttons for Templates. Flag 0 cancels the dialog. Any other flag shows a progress
 * dialog and starts TemplateLoader mode 1 on a new thread, which clears the wall table there and
 * then posts back to the UI thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Templates activity;
    public final int flag;
    public DialogClickListener(Templates activity, int flag) {
        this.flag = flag;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.flag) {
            case 0:
                dialog.cancel();
                return;
            default:
                // The progress dialog is created with a transparent background on first use and
                // reused on later clicks.
                if (this.activity.rewardDialog == null) {
                    this.activity.rewardDialog = new Dialog(this.activity);
                    this.activity.rewardDialog.setContentView(R.layout.progress_dialog);
                    this.activity.rewardDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                }
                this.activity.rewardDialog.show();
                // The database work runs off the UI thread, which is why a plain Thread is used
                // here.
                new Thread(new TemplateLoader(this.activity,1)).start();
                return;
        }
    }
}
