/*
 * Reacts to native ad load results. On a failure it logs the error and asks the host to load
 * another ad: loadNativeBanner for mode 0, loadBanner for mode 1 and loadBannerAd for any other
 * mode. On success it only logs.
 */
package app.ui;

import android.util.Log;

import app.base.BaseActivity;
import e5.AdListener;
import e5.LoadAdError;
import name.wallpaper.live.edgelighting.MainActivity;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * One ad listener shared by three screens. Modes 0 and 1 require a MainActivity host and any other
 * mode a SetWallpaperActivity host; the wrong host fails the cast.
 */
public final class NativeAdFallbackListener extends AdListener {
    public final BaseActivity host;
    public final int mode;
    public NativeAdFallbackListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The mode is fixed at construction, so an instance always takes the same branch.
        switch (this.mode) {
            case 0:
                Log.d("MainActivityTag", "NATIVE AD FAILED " + adError.message);
                // The cast happens only when a load fails, so a listener with the wrong host type
                // fails at that point rather than at construction.
                MainActivity nativeHost = (MainActivity) this.host;
                nativeHost.loadNativeBanner();
                return;
            case 1:
                Log.d("MainActivityTag", "native banner failed");
                MainActivity bannerHost = (MainActivity) this.host;
                bannerHost.loadBanner();
                return;
            default:
                Log.d("setWallLogs", "NATIVE AD FAILED " + adError.message);
                SetWallpaperActivity resultHost = (SetWallpaperActivity) this.host;
                resultHost.loadBannerAd();
                return;
        }
    }
    @Override
    public void onAdLoaded() {
        // No host method is called here; a successful load changes nothing beyond the log line.
        switch (this.mode) {
            case 0:
                Log.d("MainActivityTag", "NATIVE AD LOADED LISTENER");
                return;
            case 1:
                Log.d("MainActivityTag", "loaded native BANNER");
                return;
            default:
                Log.d("setWallLogs", "NATIVE AD LOADED LISTENER");
                return;
        }
    }
}
