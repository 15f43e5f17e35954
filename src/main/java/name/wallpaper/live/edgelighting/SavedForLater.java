/*
 * Screen that lists saved items. onCreate calls loadSavedWallpapers, which shows a loading layout,
 * wires the back button and starts LoadSavedItemsTask on a worker thread. An empty result arrives
 * through onListEmpty and goes to showEmptyState, which posts the view change to the UI thread.
 * The lifecycle methods keep the resumed flag current, cancel a showing loadingDialog on pause,
 * and pause, resume or destroy adView.
 */
package name.wallpaper.live.edgelighting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import app.edge.ui.SavedItemsAdapter;

import banner.BannerAdView;

import app.base.BaseActivity;

import listeners.DataLoadListener;

import app.ui.LoadSavedItemsTask;
import app.ui.SavedCloseClickListener;

import app.utils.WallpaperUtils;

public class SavedForLater extends BaseActivity implements DataLoadListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * True only between onResume and the next onPause.
     */
    public boolean resumed = false;
    public Dialog loadingDialog;
    public SavedItemsAdapter adapter;
    public LinearLayout container;
    public BannerAdView adView;
    public Thread loadThread;

    @Override
    public final void onListEmpty() {
        showEmptyState();
    }

    public final void loadSavedWallpapers() {

        Log.d("SavedForLaterTag", "set data caqlled");
        setContentView(R.layout.loading_layout);


        findViewById(R.id.back).setOnClickListener(new SavedCloseClickListener(this, 0));
        // A loader thread still running from an earlier call is interrupted before a new one
        // starts.
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        loadThread = new Thread(new LoadSavedItemsTask(this, 0));
        loadThread.start();
    }

    public final void showEmptyState() {
        Log.d("SavedForLaterTag", "setting empty");
        // runOnUiThread lets this be called from a worker thread such as the loader.
        runOnUiThread(new androidx.activity.EmptyListTask(23, this));

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSavedWallpapers();


    }


    @Override
    public final void onDestroy() {
        Log.d("SavedForLaterTag", "on destroy");
        if (adView != null) {
            Log.d("SavedForLaterTag", "adview destroyed");
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        resumed = false;
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.cancel();
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        WallpaperUtils.resumedScreenName = "Savd";
        resumed = true;
        if (adView != null) adView.resume();
        super.onResume();
    }


}
