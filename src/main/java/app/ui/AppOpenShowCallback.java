package app.ui;

import android.app.Activity;
import android.util.Log;

import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import adcallback.ContentCallback;
import adstatus.AdFailure;

/**
 * Both dismissal and a show failure clear the ad and isShowing, refresh the caller, and start the
 * next load.
 */
public final class AppOpenShowCallback extends ContentCallback {
    public final AppOpenAdManager manager;
    public final Refreshable callback;
    public final Activity activity;

    public AppOpenShowCallback(Activity activity, AppOpenAdManager manager, Refreshable callback) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    // Set the ad reference to null so you don't show the ad a second time.
    @Override
    public final void onAdDismissedFullScreenContent() {
        // splashAppOpenShown is set only when splashDone is false.
        if (!InterstitialManager.splashDone) {
            AppSettings.splashAppOpenShown = true;
        }

        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowing = false;

        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

        callback.refresh();
        manager.loadAd(activity);
        // Resetting clicks and the show time makes shouldShowAd wait for more clicks and 15
        // seconds before the next ad.
        InterstitialManager.clickCount = 0;
        InterstitialManager.lastShowTimeMillis = System.currentTimeMillis();
    }

    // Set the ad reference to null so you don't show the ad a second time.
    @Override
    public final void onAdFailedToShowFullScreenContent(AdFailure adError) {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowing = false;

        // A failed show leaves the click count and show time untouched.
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.message);

        callback.refresh();
        manager.loadAd(activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
        if (InterstitialManager.splashDone) {
            WallpaperUtils.logEvent(manager.app.getApplicationContext(), "AOShownAfterSplash");
        }
    }
}
