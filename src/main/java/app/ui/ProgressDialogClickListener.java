/*
 * Handles a dialog button for the Templates2 screen. Action 0 only cancels the dialog. Any other
 * action shows a progress dialog and starts TemplateLoaderTask mode 2 on a new thread. The
 * progress dialog is created once and reused by later clicks.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.Templates2;

public final class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Templates2 templates;

    public ProgressDialogClickListener(Templates2 fragment, int action) {
        this.action = action;
        this.templates = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (action) {
            case 0 -> dialogInterface.cancel();

            default -> {
                Templates2 activity = templates;
                // The progress dialog is created only on first use, with the progress_dialog
                // layout and a transparent window background. Later clicks show the same instance.
                if (activity.deleteProgressDialog == null) {
                    activity.deleteProgressDialog = new Dialog(activity);
                    activity.deleteProgressDialog.setContentView(R.layout.progress_dialog);
                    activity.deleteProgressDialog.getWindow().setBackgroundDrawable(app.utils.WallpaperUtils.transparentDrawable);
                }
                activity.deleteProgressDialog.show();
                // The loader runs on a new thread, so the progress dialog is shown while the work
                // runs off the UI thread.
                new Thread(new TemplateLoaderTask(activity, 2)).start();
            }
        }
    }
}
