/*
 * Applies the saved theme and language at startup and shows an app-open ad when the app returns to
 * the foreground. It watches every activity's lifecycle to remember the latest one started while
 * no app-open ad is showing. It also observes the process lifecycle, so that onStart can pass that
 * activity to AppOpenAdManager.showAdIfAvailable. Most of the other callbacks only log.
 */
package name.wallpaper.live.edgelighting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.measurement.AdCallbackRouter;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.preference.PreferenceManager;

import app.interstitial.InterstitialManager;
import app.ui.AppOpenAdManager;
import app.ui.AppSettings;

public class App extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * The latest activity started while no app-open ad was showing; it stays null until the first
     * such start and is handed to showAdIfAvailable.
     */
    public Activity foregroundActivity;
    public AppOpenAdManager adManager;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("MyApplication", "activity created");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Log.d("MyApplication", "activity destroyed");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.d("MyApplication", "activity paused");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Log.d("MyApplication", "activity resumed");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d("MyApplication", "activity save instance");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Nothing is recorded while an ad is showing or before adManager exists.
        if(this.adManager != null && !this.adManager.isShowing) {
            this.foregroundActivity = activity;
        }
        Log.d("MyApplication", "activity started");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Log.d("MyApplication", "activity stopped");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        // For the theme preference, night forces dark mode, day forces light mode, and any other
        // value, including the default system, follows the device setting.
        String theme = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("theme", "system");
        int nightModeType = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        if(theme.equals("night")) {
            nightModeType = AppCompatDelegate.MODE_NIGHT_YES;
        }
        else if(theme.equals("day")) {
            nightModeType = AppCompatDelegate.MODE_NIGHT_NO;
        }
        AppCompatDelegate.setDefaultNightMode(nightModeType);
        Context appContext = this.getApplicationContext();
        // Stored globally for LocaleHelper; it defaults to en when no language is saved.
        com.bumptech.glide.LocaleHelper.languageCode = PreferenceManager.getDefaultSharedPreferences(appContext).getString("language", "en");
        // The app-open ad manager and the process observer make onStart show an app-open ad
        // when the app comes back to the foreground.
        this.adManager = new AppOpenAdManager(this);
        // Observing ProcessLifecycleOwner makes onStart fire when the app as a whole comes to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Log.d("MyApplication", "on start");
        if(this.adManager == null) {
            Log.d("MyApplication", "appopneadmanger null");
            return;
        }
        if(AppSettings.showAds) {
            AppOpenAdManager manager = this.adManager;
            Activity activity = this.foregroundActivity;
            Log.d("MyApplication", "checing if can show ad");
            if(InterstitialManager.interstitialShowing) {
                Log.d("CanShowLog", "int showing");
                return;
            }
            manager.showAdIfAvailable(activity, new AdCallbackRouter(13, manager));
            return;
        }
        Log.d("MyApplication", "ads disabled");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
