/*
 * Handles two buttons of the wallpaper generator screen, reaching the screen through the payload
 * of a DeferredTask. Both modes record the click; mode 0 goes back, and any other mode opens the
 * enter-name view.
 */
package app.ui;

import android.view.View;

import name.wallpaper.live.edgelighting.WallpaperGenerator;
import app.interstitial.InterstitialManager;

public final class WallpaperGeneratorClickListener implements View.OnClickListener {
    public final int mode;
    public final oss.licenses.client.DeferredTask holder;

    public WallpaperGeneratorClickListener(oss.licenses.client.DeferredTask holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                InterstitialManager.recordClick();
                // payload must hold a WallpaperGenerator, or the cast throws ClassCastException.
                WallpaperGenerator.goBack((WallpaperGenerator) this.holder.payload);
                break;
            default:
                InterstitialManager.recordClick();
                WallpaperGenerator generator = (WallpaperGenerator) this.holder.payload;
                generator.setupEnterNameView();
                break;
        }
    }
}
