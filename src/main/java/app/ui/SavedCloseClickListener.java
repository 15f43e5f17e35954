/*
 * Closes the SavedForLater screen after recording a click; both action values do exactly the same
 * thing.
 */
package app.ui;

import android.view.View;

import name.wallpaper.live.edgelighting.SavedForLater;

public final class SavedCloseClickListener implements View.OnClickListener {
    public final int action;
    public final SavedForLater activity;
    public SavedCloseClickListener(SavedForLater activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // The click is recorded before finish, so it is counted even as the screen closes.
                app.interstitial.InterstitialManager.recordClick();
                activity.finish();
            }

            default -> {
                app.interstitial.InterstitialManager.recordClick();
                activity.finish();
            }
        }
    }
}
