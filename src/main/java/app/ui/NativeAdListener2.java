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
public final class NativeAdListener2 extends AdListener {
    public final BaseActivity host;
    public final int mode;
    public NativeAdListener2(BaseActivity activity, int i) {
        this.mode = i;
        this.host = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        switch (this.mode) {
            case 0:
                Log.d("MainActivityTag", "NATIVE AD FAILED " + (String) adError.message);
                MainActivity activity = (MainActivity) this.host;
                int i = MainActivity.DEFAULT_VALUE;
                activity.loadNativeBanner();
                return;
            case 1:
                Log.d("MainActivityTag", "native banner failed");
                MainActivity activity2 = (MainActivity) this.host;
                int i2 = MainActivity.DEFAULT_VALUE;
                activity2.loadBanner();
                return;
            default:
                Log.d("setWallLogs", "NATIVE AD FAILED " + (String) adError.message);
                SetWallpaperActivity activity3 = (SetWallpaperActivity) this.host;
                int i3 = SetWallpaperActivity.defaultFlag;
                activity3.loadBannerAd();
                return;
        }
    }
    @Override
    public void onAdLoaded() {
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
