/*
 * Receives the result of an app-open ad load started by AppOpenAdManager.loadAd and writes it back
 * into that manager. Both outcomes clear isLoading so a later load can start. A success stores the
 * ad with its load time and counts it toward the per-session cap.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.AppOpenAd;

import e5.LoadAdError;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import loading.AdLoadCallback;

import java.util.Date;

public final class AppOpenLoadCallback extends AdLoadCallback {
    public final AppOpenAdManager manager;

            public AppOpenLoadCallback(AppOpenAdManager manager) {
                this.manager = manager;
            }

            // Handle the failure to load an ad
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AppOpenAdManager manager = this.manager;
                // loadAd returns early while isLoading is set, so it must be cleared here or no
                // later load could start.
                manager.isLoading = false;
                Log.d("AppOpenLoadLog", "failed " + error.message);
                manager.loadFailed = true;
            }

            // Handle the successful loading of an ad
            @Override
            public void onAdLoaded(Object loaded) {
                AppOpenAd ad = (AppOpenAd) loaded;
                AppOpenAdManager manager = this.manager;
                manager.appOpenAd = ad;
                manager.isLoading = false;
                // isAdAvailable treats the ad as usable only while fewer than 14400000 ms (4
                // hours) have passed since this timestamp.
                manager.loadTime = new Date().getTime();
                Log.d("AppOpenLoadLog", "loaded");
                // loadAd compares this count with the app_open_per_session value, so a cap of 2
                // stops loading after the second successful load.
                AppSettings.appOpenLoadCount++;
                if (InterstitialManager.splashDone) {
                    WallpaperUtils.logEvent(manager.app.getApplicationContext(), "AOLoadedAfterSplash");
                }
                manager.loadFailed = false;
            }
        }
