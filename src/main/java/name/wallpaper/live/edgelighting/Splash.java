package name.wallpaper.live.edgelighting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.base.BaseActivity;
import app.ui.AppSettings;
import app.ui.SplashCountDownTimer;
import app.ui.SplashExitListener;

/**
 * Launcher. On the first run (terms not accepted yet) it hands over to TermsActivity; otherwise it
 * starts the app-open ad load and waits on SplashCountDownTimer, which opens MainActivity (or shows
 * the ad first when one is ready).
 */
public class Splash extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("terms_accepted", MODE_PRIVATE).getBoolean("value", false)) {
            startActivity(new Intent(this, TermsActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }
        // Remote-config defaults are in place before the app-open checks read them (the real SDK
        // keeps them from the previous run; home's own initialize call is then a no-op).
        AppSettings.initialize(this);
        // App.onCreate made the app-open ad manager.
        ((App) getApplication()).adManager.loadAd(this);
        new SplashCountDownTimer(this, 3000, 1).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(base));
    }
}
