package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import name.wallpaper.live.edgelighting.R;

import app.interstitial.InterstitialManager;

// Menu listener for gradient color count selection
public final class GradientSizeMenuListener implements PopupMenu.OnMenuItemClickListener {
    // Listener whose activity receives the selected color count
    public final GradientMakerClickListener host;

    public GradientSizeMenuListener(GradientMakerClickListener host) {
        this.host = host;
    }

    // Updates gradient color count based on menu selection
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        InterstitialManager.recordClick();
        if (item.getItemId() == R.id.two) {
            this.host.activity.colorCount = 2;
        } else if (item.getItemId() == R.id.three) {
            this.host.activity.colorCount = 3;
        } else {
            this.host.activity.colorCount = 4;
        }

        // Refreshed after the count changes so the cards match the new count.
        this.host.activity.updateColorCards();
        // Reports the click as not consumed.
        return false;
    }
}
