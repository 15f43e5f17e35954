package com.bumptech.glide;

import android.app.Activity;

import com.google.android.gms.internal.ads.oq;

import ads.AdListenerWrapper;
import app.ui.RewardedLoadCallback;
import app.utils.WallpaperUtils;
import base.AdCallback;

/**
 * The app's rewarded-ad holder (merged into this package by the build). d is the loaded ad, c is
 * set while a load runs, b when the last load failed; RewardedLoadCallback sets them.
 */
public final class RewardedAdHolder {
    public static boolean b = false;
    public static boolean c = false;
    public static oq d = null;

    private RewardedAdHolder() {
    }

    /** A rewarded ad is loaded and not yet used. */
    public static boolean C() {
        return d != null;
    }

    /** Starts a rewarded-ad load unless one is running. */
    public static void D(Activity activity) {
        if (c) {
            return;
        }
        c = true;
        b = false;
        oq.load(activity, WallpaperUtils.rewardedAdUnit, new AdListenerWrapper(new AdCallback()), new RewardedLoadCallback());
    }
}
