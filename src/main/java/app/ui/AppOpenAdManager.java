package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.AppOpenAd;

import java.util.Date;
import java.util.Objects;

import ads.AdRequest;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import base.AdRequestBuilder;
import config.RemoteConfig;
import name.wallpaper.live.edgelighting.App;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * Utility class to wrap the App Open ad logic.
 */
public final class AppOpenAdManager {

    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean isShowing;
    public boolean loadFailed;
    public final App app;

    /**
     * Time of load used to determine if an ad has expired.
     */
    public long loadTime;

    public AppOpenAdManager(App app) {
        this.app = app;

        appOpenAd = null;
        isLoading = false;
        isShowing = false;
        loadFailed = false;
        loadTime = 0;
    }

    /** Check if a set wallpaper allows to show App Open ad */
    public static boolean isAppOpenAllowed(Activity activity) {
        boolean allowed = false;
        String reason = "ativit not instance of se twall";
        if (activity instanceof SetWallpaperActivity) {
            Log.d("MyApplication", "set wall activity");
            if (RemoteConfig.getInstance().getBoolean("app_open_setwall")
                    && !AppSettings.adsLoaded) {
                return true;
            }
            Log.d("MyApplication", "app open disabled in set wall or banner showing");
            Log.d("CanShowLog", "app open enabled " + RemoteConfig.getInstance().getBoolean("app_open_setwall"));
            reason = "banner showing in set wall " + AppSettings.adsLoaded;
        }
        Log.d("CanShowLog", reason);
        return allowed;
    }

    /**
     * With splashDone off, this is always true. With it on, it needs more than one click, more
     * than 15000 ms since the last show, and an eligible activity. For example, 2 clicks and 20 s
     * allow a show, but 1 click blocks it.
     */
    public boolean shouldShowAd() {
        boolean canShow = false;
        if (InterstitialManager.splashDone
                && (((InterstitialManager.clickCount <= 1)
                || (System.currentTimeMillis() - InterstitialManager.lastShowTimeMillis <= 15000L)
                || !isAppOpenAllowed(app.foregroundActivity)))) {
            canShow = false;
        } else {
            canShow = true;
        }

        Log.d("CanShowLog", "=========================");
        Log.d("CanShowLog", "splash shown " + InterstitialManager.splashDone);
        Log.d("CanShowLog", "CLICK " + InterstitialManager.clickCount + ((InterstitialManager.clickCount > 1)));
        Log.d("CanShowLog", "time " + (System.currentTimeMillis() - InterstitialManager.lastShowTimeMillis) + "  " + ((System.currentTimeMillis() - InterstitialManager.lastShowTimeMillis) > 15000));
        Log.d("CanShowLog", "activity eligible " + isAppOpenAllowed(app.foregroundActivity));
        Log.d("CanShowLog", "value b " + canShow);

        return canShow;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        Log.d("MyApplication", "available " + (appOpenAd != null));
        // 14400000 ms is 4 hours; an older ad counts as unavailable.
        Log.d("MyApplication", "hours ago " + ((new Date().getTime() - loadTime) < (long) 14400000));
        Log.d("MyApplication", "CLICK " + InterstitialManager.clickCount);
        Log.d("MyApplication", "DELAY " + (System.currentTimeMillis() - InterstitialManager.lastShowTimeMillis));
        return appOpenAd != null && (new Date().getTime() - loadTime) < (long) 14400000;
    }

    /**
     * Load an ad
     */
    public void loadAd(Context context) {
        // At most one request is in flight, and a fresh ad is kept instead of reloading.
        if (isLoading || isAdAvailable()) {
            Log.d("AppOpenLoadLog", "alreqady loading or loaded");
            return;
        }

        Log.d("MyApplication", "checkig can load==============");
        String reason = "cannot load";
        boolean canLoad = false;

        // The checks run in order: ads switch, remote enable, then the per-session cap. The cap is
        // checked only when neither splashAppOpenShown nor splashAppOpenFailed is set, or when
        // app_open_setwall is on. A cap of 3 allows loads at counts 0, 1 and 2.
        if (!AppSettings.showAds) {
            Log.d("MyApplication", "ads disabled");
        } else if (!RemoteConfig.getInstance().getBoolean("app_open_enabled")) {
            Log.d("MyApplication", "cannt load app open disabled");
        } else if (!((AppSettings.splashAppOpenShown || AppSettings.splashAppOpenFailed)) || RemoteConfig.getInstance().getBoolean("app_open_setwall")) {
            canLoad = RemoteConfig.getInstance().getLong("app_open_per_session") > AppSettings.appOpenLoadCount;
            if (!canLoad) {
                Log.d("MyApplication", "app open per session limit reached cannot load");
            }
            Log.d("MyApplication", "can load " + canLoad);
        } else {
            Log.d("MyApplication", "splash ad shown or failed and set wall ad not enabled can load");
        }

        if (!canLoad) {
            Log.d("AppOpenLoadLog", reason);
            return;
        }
        Log.d("AppOpenLoadLog", "started loading");

        // Set before the request starts; AppOpenLoadCallback clears it on either outcome.
        isLoading = true;
        loadFailed = false;

        AdRequest request = new AdRequest(new AdRequestBuilder());
        String adId = WallpaperUtils.appOpenAdUnit;

        AppOpenLoadCallback callback = new AppOpenLoadCallback(this);
        // A null context throws here, before any request is sent.
        Objects.requireNonNull(context, "Context cannot be null.");
        AppOpenAd.load(context, adId, request, callback);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable(Activity activity, Refreshable refresher) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            Log.d("MyApplication", "The app open ad is already showing.");
            return;
        }

        if (!shouldShowAd()) {
            Log.d("MyApplication", "cannot show");
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // The caller is refreshed so it can continue without an ad, and a load is started for
            // the next chance.
            refresher.refresh();
            loadAd(activity);
            return;
        }

        Log.d("AppOpenAdManager", "Will show ad.");
        AppOpenShowCallback fullScreenContentCallback = new AppOpenShowCallback(activity, this, refresher);
        // The callback is attached before showing so dismissal or failure can reset this manager.
        appOpenAd.callbackSlot.callback = fullScreenContentCallback;

        // Set before showing so a re-entrant call returns early; AppOpenShowCallback clears it.
        isShowing = true;
        appOpenAd.show(activity);
    }
}
