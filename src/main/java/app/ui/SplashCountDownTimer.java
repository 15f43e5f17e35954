/*
 * A CountDownTimer that ticks every 500 ms and drives two waits, picked by mode. Mode 0, on the
 * main activity, polls AppSettings.remoteConfigReady and calls MainActivity.initAds once it is
 * true, or when the countdown ends. The other mode, on the splash screen, shows an app open ad as
 * soon as one is ready. Otherwise it moves on to MainActivity when the ad failed to load, when ads
 * are off, or when time runs out. Every exit path that navigates sets
 * InterstitialManager.splashDone before finishing the splash.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import app.bridge.CallbackRouter;
import app.base.BaseActivity;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.App;
import name.wallpaper.live.edgelighting.MainActivity;
import name.wallpaper.live.edgelighting.Splash;

public final class SplashCountDownTimer extends CountDownTimer {
  public final int mode;
  public final BaseActivity activity;

  public SplashCountDownTimer(
      final BaseActivity activity,
      final long millisInFuture,
      final int mode
  ) {
    // Ticks come every 500 ms, so a 5000 ms countdown gives about ten chances to react before
    // onFinish.
    super(millisInFuture, 500L);
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onFinish() {
    switch (mode) {

      case 0: {
        BaseActivity baseActivity = activity;
        String tag = "MainActivityTag";
        String message = "finish";
        Log.d(tag, message);
        MainActivity mainActivity = (MainActivity) baseActivity;
        MainActivity.initAds(mainActivity);
        break;
      }

      default: {
        BaseActivity host = activity;
        String tag = "splashTag";
        Log.d(tag, "TIMER FINISH");
        Splash splash = (Splash) host;
        Intent intent = new Intent(splash, MainActivity.class);
        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION. Together with overridePendingTransition(0,
        // 0), the switch to the main screen shows no transition.
        intent.addFlags(65536);
        splash.startActivity(intent);
        splash.overridePendingTransition(0, 0);
        InterstitialManager.splashDone = true;
        splash.finish();
        break;
      }

    }
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    BaseActivity activity = this.activity;
    switch (mode) {
      case 0: {
        Log.d("MainActivityTag", "on tick");
        if (AppSettings.remoteConfigReady) {
          Log.d("MainActivityTag", "firebase updated");
          // cancel() stops further ticks and onFinish, so initAds runs only once on this path.
          cancel();
          MainActivity.initAds((MainActivity) activity);
        }
        break;
      }

      default: {
        String tickTag = "splashTag";
        String tickMessage = "TICK";
        Log.d(tickTag, tickMessage);

        Splash splash = (Splash) activity;
        if (AppSettings.splashAppOpenEnabled && AppSettings.showAds) {
          App app = (App) splash.getApplication();
          if (app.adManager != null && app.adManager.isAdAvailable() && app.adManager.shouldShowAd()) {
            String readyTag = "splashTag";
            String readyMessage = "AD AVAILABEL TO SHOW";
            Log.d(readyTag, readyMessage);
            // Cancelling first keeps onFinish from leaving the splash while the ad is on screen.
            // CallbackRouter 14 is handed in as the ad's listener.
            cancel();

            Context context = splash.getApplicationContext();
            String event = "appOpenLoadedShownSplash";
            WallpaperUtils.logEvent(context, event);

            Activity hostActivity = splash;
            CallbackRouter listener = new CallbackRouter(14, this);
            app.adManager.showAdIfAvailable(hostActivity, listener);
          } else {
            // check if the ad failed to load
            if (app.adManager != null && app.adManager.loadFailed) {
              cancel();
              // A failed load sets splashAppOpenFailed and leaves at once, without waiting for
              // onFinish.
              AppSettings.splashAppOpenFailed = true;

              // The isFinishing check keeps this from starting MainActivity when the splash is
              // already closing.
              if (!splash.isFinishing()) {
                String failMessage = "ad failed";
                Log.d("splashTag", failMessage);
                Intent intent = new Intent(splash, MainActivity.class);
                intent.addFlags(65536);
                splash.startActivity(intent);
                splash.overridePendingTransition(0, 0);
                InterstitialManager.splashDone = true;
                splash.finish();
              }
            }
          }
        } else {
          // With app open ads disabled, the splash leaves on the first tick instead of waiting for
          // the countdown.
          cancel();

          if (!splash.isFinishing()) {
            String afterMessage = "app open disabled on splash after app used";
            Log.d("splashTag", afterMessage);
            Intent intent = new Intent(splash, MainActivity.class);
            intent.addFlags(65536);
            splash.startActivity(intent);
            splash.overridePendingTransition(0, 0);
            InterstitialManager.splashDone = true;
            splash.finish();
          }
        }
        break;
      }
    }
  }
}
