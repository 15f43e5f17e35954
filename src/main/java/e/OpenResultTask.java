package e;

import android.content.Intent;

import java.io.File;

import app.interstitial.InterstitialManager;
import app.ui.WallpaperSaveRunnable;
import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * UI-thread step posted as (owner, kind, payload). Kind 28: the gradient maker has written its PNG
 * (payload File); opens the result screen with it, through the interstitial gate, which always
 * navigates.
 */
public final class OpenResultTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object payload;

    public OpenResultTask(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28: {
                GradientMakerActivity activity = ((WallpaperSaveRunnable) this.owner).activity;
                Intent intent = new Intent(activity, SetWallpaperActivity.class);
                intent.putExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH, ((File) this.payload).getAbsolutePath());
                InterstitialManager.showInterstitial(activity, intent);
                return;
            }
            default:
        }
    }
}
