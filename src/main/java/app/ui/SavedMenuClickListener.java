/*
 * Handles three menu actions on the SavedForLater screen. It reaches the screen through a
 * DeferredTask whose payload must be a LoadSavedItemsTask. Action 0 records a click and closes the
 * screen, and action 1 asks for confirmation before deleting all saved items. Any other action
 * records a click and reloads the saved list.
 */
package app.ui;

import android.view.View;

import name.wallpaper.live.edgelighting.R;

public final class SavedMenuClickListener implements View.OnClickListener {
    public final int action;
    public final oss.licenses.client.DeferredTask host;
    public SavedMenuClickListener(oss.licenses.client.DeferredTask host, int action) {
        this.action = action;
        this.host = host;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                app.interstitial.InterstitialManager.recordClick();
                // If the host's payload is not a LoadSavedItemsTask, this cast throws.
                name.wallpaper.live.edgelighting.SavedForLater activity =
                        ((LoadSavedItemsTask) host.payload).activity;
                activity.finish();
            }

            case 1 -> {
                name.wallpaper.live.edgelighting.SavedForLater activity =
                        ((LoadSavedItemsTask) host.payload).activity;
                // Delete all is wired to SavedForLaterClickListener action 1 and Cancel to action
                // 0, so nothing is deleted until the user confirms.
                new android.app.AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.warning))
                        .setMessage(activity.getString(R.string.delete_all_detail))
                        .setPositiveButton(
                                "Delete all",
                                new SavedForLaterClickListener(activity, 1))
                        .setNegativeButton(
                                "Cancel",
                                new SavedForLaterClickListener(activity, 0))
                        .create()
                        .show();
                // In this branch the click is recorded after the dialog is shown, not before as in
                // the other branches.
                app.interstitial.InterstitialManager.recordClick();
            }

            default -> {
                app.interstitial.InterstitialManager.recordClick();
                name.wallpaper.live.edgelighting.SavedForLater activity =
                        ((LoadSavedItemsTask) host.payload).activity;
                activity.loadSavedWallpapers();
            }
        }
    }
}
