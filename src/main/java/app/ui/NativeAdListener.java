package app.ui;

import android.util.Log;

import app.edge.ui.WallpaperAdapter;
import name.wallpaper.live.edgelighting.WallpaperGenerator;

// Handles ad events within the wallpaper grid container
public final class NativeAdListener extends e5.AdListener {
    // Selects which listener behaviour applies
    public final int mode;
    public final WallpaperGenerator generator;

    public NativeAdListener(WallpaperGenerator generator, int mode) {
        this.mode = mode;
        this.generator = generator;
    }

    // Handles a loaded ad: logs it, or shows it in the adapter
    @Override
    public final void onAdLoaded() {
        // Mode 0 only logs the load; any other mode reveals the banner inside the grid.
        switch (this.mode) {
            case 0:
                Log.d("wallpaperGeneratorTag", "NATIVE AD LOADED LISTENER");
                return;
            default:
                WallpaperGenerator generator = this.generator;
                // Set even when no adapter exists yet, so the flag is already on when an adapter
                // appears.
                generator.showAds = true;
                WallpaperAdapter adapter = generator.adapter;
                if (adapter != null) {
                    adapter.adView = generator.bannerAd;
                    int position = WallpaperGenerator.findFirstAdPosition(generator);
                    // A negative position means the grid has no ad slot to fill.
                    if (position > -1) {
                        generator.adapter.notifyItemChanged(position);
                    }
                }
        }
    }

    // Logs a failed native ad and loads a banner ad instead
    @Override
    public final void onAdFailedToLoad(e5.LoadAdError error) {
        // Only mode 0 falls back to loading a banner; other modes ignore the failure.
        switch (this.mode) {
            case 0:
                Log.d("wallpaperGeneratorTag", "NATIVE AD FAILED " + error.message);
                this.generator.loadBannerAd(true);
                return;
            default:
                return;
        }
    }
}
