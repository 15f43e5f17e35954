package com.google.android.material.datepicker;

import android.view.View;

import app.interstitial.InterstitialManager;
import name.wallpaper.live.edgelighting.AnimatedNameActivity;
import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.LedNameActivity;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;

/**
 * App click router the build merged into this package. Kinds 4, 6 and 7 close the edit-name dialog
 * of AnimatedNameActivity, LedNameActivity and NameWallpaperActivity; kind 5 is the back button
 * of GradientMakerActivity.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
                ((AnimatedNameActivity) target).editDialog.cancel();
                break;
            case 5:
                InterstitialManager.recordClick();
                ((GradientMakerActivity) target).onBackPressed();
                break;
            case 6:
                ((LedNameActivity) target).editDialog.cancel();
                break;
            default:
                ((NameWallpaperActivity) target).editNameDialog.cancel();
                break;
        }
    }
}
