package com.bumptech.glide;

import android.app.Activity;

import com.google.android.gms.internal.ads.RewardedAd;

import ads.AdRequest;
import app.ui.RewardedLoadCallback;
import app.utils.WallpaperUtils;
import base.AdRequestBuilder;

/**
 * The app's rewarded-ad holder (merged into this package by the build). rewardedAd is the loaded
 * ad, loading is set while a load runs, loadFailed when the last load failed; RewardedLoadCallback
 * sets them.
 */
public final class RewardedAdHolder {
    public static boolean loadFailed = false;
    public static boolean loading = false;
    public static RewardedAd rewardedAd = null;

    private RewardedAdHolder() {
    }

    /** A rewarded ad is loaded and not yet used. */
    public static boolean isLoaded() {
        return rewardedAd != null;
    }

    /** Starts a rewarded-ad load unless one is running. */
    public static void load(Activity activity) {
        if (loading) {
            return;
        }
        loading = true;
        loadFailed = false;
        RewardedAd.load(activity, WallpaperUtils.rewardedAdUnit, new AdRequest(new AdRequestBuilder()), new RewardedLoadCallback());
    }
}
