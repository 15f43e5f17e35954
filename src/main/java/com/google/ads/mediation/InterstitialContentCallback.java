package com.google.ads.mediation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import adcallback.ContentCallback;
import adstatus.AdFailure;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;

/**
 * The app's full-screen callback for an interstitial (merged into this package by the build).
 * When the ad closes, or cannot be shown, the interstitial is released and the next one loaded,
 * and the action that waited for the ad goes ahead: kind 1 saves the animated wallpaper
 * (first = the activity, second = its JSON); kind 2 opens the next screen (first = the Intent,
 * second = the activity). A closed ad counts towards the session's show limit.
 */
public final class InterstitialContentCallback extends ContentCallback {
    public final Object first;
    public final int kind;
    public final Object second;

    public InterstitialContentCallback(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("IntertitalTag", "interstitial dismissed");
        InterstitialManager.shownCount++;
        InterstitialManager.clickCount = 0;
        InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdFailure error) {
        Log.d("IntertitalTag", "interstitial failed to show " + error.message);
        finish();
    }

    private void finish() {
        InterstitialManager.interstitialAd = null;
        InterstitialManager.interstitialShowing = false;
        InterstitialManager.loadInterstitial();
        if (kind == 1) {
            WallpaperUtils.saveWallpaper((Activity) first, (String) second);
        } else if (first != null && second != null) {
            ((Activity) second).startActivity((Intent) first);
        }
    }
}
