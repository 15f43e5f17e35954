/*
 * Runs the app's home screen: a grid of feature categories, an options menu and one ad slot in
 * bannerContainer. Ads go through a chain. initAds calls loadNativeAd. That hands off to
 * loadNativeBanner when the remote flag ntv_main2 is off, which hands off to loadBanner when
 * bnr_native_main is off. Each step only hides the container when AppSettings.showAds is false. Ad
 * views already built are kept in fields and re-attached rather than requested again. On first
 * run, onCreate shows a progress layout and starts MainActivityTask on a worker thread instead of
 * building the grid at once.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.AdCallbackRouter;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.edge.ui.CategoryColorAdapter;


import ads.AdRequest;
import ads.AdLoader;
import ads.AdLoaderBuilder;
import ads.AdSize;
import ads.RequestConfiguration;
import ads.RequestConfigurationPreset;

import banner.BannerAdView;

import base.AdRequestBuilder;
import app.base.BaseActivity;

import app.blend.CategoryItem;

import androidx.core.content.res.ResourcesCompat;

import config.RemoteConfig;

import app.interstitial.InterstitialManager;

import listeners.CategoryClickListener;

import ads.NativeAd;



import app.ui.AppSettings;
import app.ui.EmptyAdListener;
import app.ui.MainActivityTask;
import app.ui.NativeAdFallbackListener;
import app.ui.SplashCountDownTimer;

import app.utils.WallpaperUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements CategoryClickListener {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayout bannerContainer;
    public BannerAdView nativeBannerAdView;
    public NativeAd nativeAd;
    /**
     * Copied from the ad_shown intent extra in setupMainUi. While it is true and no category
     * screen has been opened directly, loadNativeAd hides the slot and requests nothing.
     */
    public boolean adShownExtra = false;
    public BannerAdView bannerAdView;
    /**
     * Set only when onCategoryClick starts a screen without an interstitial. It lifts the
     * adShownExtra block and lets onResume retry the home ad.
     */
    public boolean launchedFromCategory = false;
    /**
     * Worker thread for first-run setup; onCreate interrupts a still-running one before replacing
     * it.
     */
    public Thread initThread;

    /**
     * Static entry point of the ad chain that takes the activity explicitly. A finishing activity
     * is skipped, and with ads off only the container is hidden. Otherwise the SDK is set up if
     * needed, then the home ad and the interstitial are requested.
     */
    public static void initAds(MainActivity mainActivity) {
        if (mainActivity.isFinishing()) return;
        if (!AppSettings.showAds) {
            if (mainActivity.bannerContainer != null)
                mainActivity.bannerContainer.setVisibility(View.GONE);
        } else {
            // The ads SDK is configured and started only once
            if (!AppSettings.showRatingDialog) {
                // AppSettings.showRatingDialog is read and written statically. Flipping it before
                // initialization makes every later initAds call in the process skip this block.
                AppSettings.showRatingDialog = true;
                List<String> deviceIds = new ArrayList<>();
                RequestConfigurationPreset configurationPreset = RequestConfigurationPreset.DEFAULT;
                List<String> testDeviceIds = Arrays.asList("05E71B4CEF9DAA014E50944C5ACDA78E", "77F231950B29100A449966260F50676D", "C5DA0AD012A8EC8E7B7F3ECF06FF4376", "F9391F85A28F9362CD8A6516A138DADC", "78675971E152CEE689879CDED8535FDA", "6F27CCC2BA98EBC98F99036A5EFB18D2", "506F46DE2C307DEADDD49234EEDAB68C");
                deviceIds.clear();
                if (testDeviceIds != null) {
                    deviceIds.addAll(testDeviceIds);
                }
                // Set before initialize, so the test device list is already in place for requests
                // made after it.
                MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, deviceIds, configurationPreset));
                MobileAds.initialize(mainActivity, new EmptyAdListener());
            }
            // Runs on every non-finishing call with ads on, not just the first, so a repeat call
            // retries the home ad. loadNativeAd itself stops if a native ad is already held.
            mainActivity.loadNativeAd();
            InterstitialManager.isInterstitialReady(mainActivity);
            InterstitialManager.loadInterstitial();
        }

    }


    /**
     * Second step of the ad chain. When the remote flag bnr_native_main is on, it shows a
     * medium-rectangle view on the native ad unit. Otherwise it hides the container and moves on
     * to loadBanner.
     */
    public final void loadNativeBanner() {

        Log.d("MainActivityTag", "LOAD BANNER CALLED");
        if (!AppSettings.showAds) {
            Log.d("MainActivityTag", "ads not enabled");

            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            return;
        }

        if (!RemoteConfig.getInstance().getBoolean("bnr_native_main")) {
            Log.d("MainActivityTag", "FIREBASE native banner NOT ENABLED");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            loadBanner();
            return;
        }

        // A view built earlier is reused: it is moved into the container without a new request.
        if (nativeBannerAdView != null) {
            Log.d("MainActivityTag", "banner native NOT NULL");
            if (bannerContainer != null) {


                bannerContainer.removeAllViews();
                // A view can sit in only one parent, and addView throws IllegalStateException on a
                // view that still has one, so the old parent is emptied first.
                if (nativeBannerAdView.getParent() != null) {
                    ((ViewGroup) nativeBannerAdView.getParent()).removeAllViews();
                }
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(nativeBannerAdView);
            }
            return;

        }

        Log.d("MainActivityTag", "LOADING native BANNER");

        // Reserves 250 dp, converted to pixels, so the slot keeps its height while the ad loads.
        // bannerContainer, which setupMainUi looks up, must already be set at this point.
        bannerContainer.setMinimumHeight((int) WallpaperUtils.dpToPx(getApplicationContext(), 250));
        nativeBannerAdView = new BannerAdView(this);
        nativeBannerAdView.setAdUnitId(WallpaperUtils.nativeAdUnit);
        nativeBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        nativeBannerAdView.loadAd(new AdRequest(new AdRequestBuilder(23)));
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();

            bannerContainer.addView(nativeBannerAdView);

            WallpaperUtils.pxToDp(getApplicationContext(), 12);
            bannerContainer.setVisibility(View.VISIBLE);


        }


        nativeBannerAdView.setAdListener(new NativeAdFallbackListener(this, 1));
    }


    /**
     * Builds the home screen: layout and toolbar, a one-time analytics event about live wallpaper
     * support, the category grid, the ad container and a 5000 ms SplashCountDownTimer at the end.
     * bannerContainer and adShownExtra, which the ad methods read, are assigned here, so this must
     * run before them.
     */
    public final void setupMainUi() {

        setContentView(R.layout.activity_main);
        setTitle("");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppSettings.initialize(this);

        boolean hasFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        SharedPreferences preferences = getSharedPreferences("main_pref", MODE_PRIVATE);
        // The live_support_sync flag limits the event to one per install, until app data is
        // cleared.
        if (!preferences.getBoolean("live_support_sync", false)) {
            WallpaperUtils.logEvent(getApplicationContext(), hasFeature ? "liveSupported" : "liveUnsupported");
            getSharedPreferences("main_pref", MODE_PRIVATE).edit().putBoolean("live_support_sync", true).apply();
            Log.d("sdjklsdj", "symc");
        }


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        String[] categoryNames = getResources().getStringArray(R.array.category);
        // The icon and id arrays match the category name array by index. The names resource must
        // keep this order and have at most eight entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] categoryIcons = {
                R.drawable.name_logo, R.drawable.animated_logo, R.drawable.template_logo, R.drawable.auto_logo, R.drawable.color_logo,
                R.drawable.gradient_logo, R.drawable.save_logo, R.drawable.privacy_logo
        };
        // These are the ids switched on in onCategoryClick. The fourth entry is 43, so list order
        // and id order differ.
        int[] extras = {
                36, 37, 38, 43, 39, 40, 41, 42
        };
        ArrayList<CategoryItem> data = new ArrayList<>();
        for (int i = 0; i < categoryNames.length; i++) {
            data.add(new CategoryItem(categoryNames[i], categoryIcons[i], extras[i]));
        }
        // Removal is by position, not by id. Index 1 is the second category, which carries id 37
        // (AnimatedNameActivity) as long as the arrays keep their order.
        if (!hasFeature) {
            data.remove(1);
        }

        // The grid gets an adapter only under this exact package name; under any other package
        // name it stays empty.
        if (getPackageName().equals("name.wallpaper.live.edgelighting")) {
            CategoryColorAdapter categoryColorAdapter = new CategoryColorAdapter(this, data);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(categoryColorAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }

        bannerContainer = findViewById(R.id.banner_container);

        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.screen_bg, null));

        adShownExtra = getIntent().getBooleanExtra("ad_shown", false);

        // Scrolls to the top. An IllegalArgumentException from that call is dropped so setup still
        // reaches the timer.
        try {
            NestedScrollView scrollView = findViewById(R.id.scrollView);
            scrollView.smoothScrollTo(0, 0);
        } catch (IllegalArgumentException ignored) {
        }
        new SplashCountDownTimer(this, 5000, 0).start();


    }

    /**
     * Counts the tap, then maps ids 36 to 43 to their screens; 39 and 40 both open
     * GradientMakerActivity, with mode 1 or 2. Id 42 opens the privacy page in a viewer and skips
     * the interstitial logic.
     */
    @Override
    public final void onCategoryClick(int categoryId) {
        InterstitialManager.recordClick();

        Intent intent = null;
        switch (categoryId) {
            case 36:
                intent = new Intent(this, NameWallpaperActivity.class);
                break;
            case 37:
                intent = new Intent(this, AnimatedNameActivity.class);
                break;
            case 38:
                intent = new Intent(this, Templates2.class);
                break;
            case 39:
                intent = new Intent(this, GradientMakerActivity.class).putExtra("mode", 1);
                break;
            case 40:
                intent = new Intent(this, GradientMakerActivity.class).putExtra("mode", 2);
                break;
            case 41:
                intent = new Intent(this, SavedForLater.class);
                break;
            case 42:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                privacyIntent.setData(Uri.parse("https://policy.example/privacy"));
                // Any failure, such as no app able to view the page, is swallowed, so the tap does
                // nothing.
                try {
                    startActivity(privacyIntent);
                } catch (Exception e) {
                }
                break;
            case 43:
                intent = new Intent(this, WallpaperGenerator.class);
                break;

        }
        if (categoryId != 42) {
            // An interstitial is shown in front of the target when three things hold: the remote
            // flag int_on_category_click is on, an interstitial is ready, and either the id is not
            // 38 or 43 or exclusiveUnlockActive is set. Example: id 38 with the flag on, an ad
            // ready and no unlock fails both sides, so Templates2 opens directly.
            if ((RemoteConfig.getInstance().getBoolean("int_on_category_click") && InterstitialManager.isInterstitialReady(this) && !(categoryId == 43 || categoryId == 38))
                    || (RemoteConfig.getInstance().getBoolean("int_on_category_click") && InterstitialManager.isInterstitialReady(this) &&
                    AppSettings.exclusiveUnlockActive)

            )
                InterstitialManager.showInterstitial(this, intent);
            else {
                // Marks the direct path so onResume can reload the home ad when the user comes
                // back.
                launchedFromCategory = true;
                startActivity(intent);
            }
        }


    }

    /**
     * The base context passes through LocaleHelper.applyLanguage before the framework attaches it,
     * so later resource lookups use the returned context.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(base));
    }


    /**
     * Sets AppSettings.wallpaperSetPending before super.onCreate; onDestroy clears it again.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("MainActivityTag", "on create");

        AppSettings.wallpaperSetPending = true;
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("main_pref", MODE_PRIVATE);
        // If initial_saved is already stored, the screen is built right away. Otherwise a progress
        // layout is shown and MainActivityTask in mode 0 runs on initThread.
        if (prefs.getBoolean("initial_saved", false)) {
            setupMainUi();
        } else {
            setContentView(R.layout.progress_dialog);
            if (initThread != null && initThread.isAlive()) initThread.interrupt();
            initThread = new Thread(new MainActivityTask(this, 0));
            initThread.start();
        }
        FirebaseAnalytics.getInstance(this).b();

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Counts the click like a category tap. It opens settings, saved items, the privacy page or
     * the language screen, or finishes the activity on exit. Every branch still returns the
     * superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        InterstitialManager.recordClick();
        Intent intent;
        if (item.getItemId() == R.id.setting) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.saved) {
            intent = new Intent(this, SavedForLater.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.privacy) {
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
            privacyIntent.setData(Uri.parse("https://policy.example/privacy"));
            try {
                startActivity(privacyIntent);
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.exit) {
            finish();
        } else if (item.getItemId() == R.id.language) {
            startActivity(new Intent(this, LanguageActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Last step of the ad chain, reached from loadNativeBanner. When the remote flag bnr_main is
     * on, it uses the alternate banner unit or reuses an existing view. Otherwise it hides the
     * slot.
     */
    public final void loadBanner() {


        Log.d("MainActivityTag", "LOAD BANNER CALLED");
        if (!AppSettings.showAds) {
            Log.d("MainActivityTag", "ads not enabled");

            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            return;
        }

        if (!RemoteConfig.getInstance().getBoolean("bnr_main")) {
            Log.d("MainActivityTag", "FIREBASE BANNER NOT ENABLED");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }

            return;
        }

        // Same reuse path as in loadNativeBanner: detach the view from any old parent, then attach
        // it here.
        if (bannerAdView != null) {
            Log.d("MainActivityTag", "ADVIEW NOT NULL");
            if (bannerContainer != null) {


                bannerContainer.removeAllViews();
                if (bannerAdView.getParent() != null) {
                    ((ViewGroup) bannerAdView.getParent()).removeAllViews();
                }
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(bannerAdView);
            }
            return;

        }

        Log.d("MainActivityTag", "LOADING BANNER");

        bannerContainer.setMinimumHeight((int) WallpaperUtils.dpToPx(getApplicationContext(), 250));
        bannerAdView = new BannerAdView(this);
        bannerAdView.setAdUnitId(WallpaperUtils.bannerAdUnitAlt);
        bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // No step follows this one: with no fill the slot is hidden.
        bannerAdView.setAdListener(new e5.AdListener() {
            @Override
            public void onAdFailedToLoad(e5.LoadAdError error) {
                Log.d("MainActivityTag", "banner failed " + error.message);
                if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
            }
        });

        bannerAdView.loadAd(new AdRequest(new AdRequestBuilder(23)));
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();

            bannerContainer.addView(bannerAdView);

            WallpaperUtils.pxToDp(getApplicationContext(), 12);
            bannerContainer.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Clears the pending flag and posts MainActivityTask in mode 1 to a Handler on the calling
     * thread's looper. The task runs on a later loop pass, after this method and super.onDestroy
     * have returned.
     */
    @Override
    public final void onDestroy() {
        AppSettings.wallpaperSetPending = false;
        Log.d("MainActivityTag", "destroy");
        Log.d("MainActivityTag", System.currentTimeMillis() + "");
        Handler handler = new Handler();
        handler.post(new MainActivityTask(this, 1));
        super.onDestroy();
    }

    /**
     * First step of the ad chain. It requests a native ad on the native unit through an AdLoader,
     * or passes on to loadNativeBanner when the remote flag ntv_main2 is off. Example: when the
     * screen opens with ad_shown true, the slot stays hidden until a category screen is started
     * directly; onResume then calls here again.
     */
    public final void loadNativeAd() {
        Log.d("MainActivityTag", "LOAD NATIVE CALLED");
        if (!AppSettings.showAds || (adShownExtra && !launchedFromCategory)) {
            Log.d("MainActivityTag", "ads not enabled");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }

            return;
        }
        if (!RemoteConfig.getInstance().getBoolean("ntv_main2")) {
            Log.d("MainActivityTag", "FIREBASE native disabled");
            loadNativeBanner();
            return;
        }
        // A native ad already held ends the call with no new request and no view change.
        if (nativeAd != null) {
            Log.d("MainActivityTag", "NATIVE NOT NULL");
            return;
        } else Log.d("MainActivityTag", "loading home native");

        // Unlike the banner steps, this shows the container before anything has loaded and keeps
        // 250 dp reserved for the result.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.setMinimumHeight((int) WallpaperUtils.dpToPx(getApplicationContext(), 250));
        AdLoaderBuilder builder = new AdLoaderBuilder(this, WallpaperUtils.nativeAdUnit);
        builder.forNativeAd(new AdCallbackRouter(14, this));
        builder.withAdListener(new NativeAdFallbackListener(this, 0));

        AdLoader adLoader = builder.build();


        AdRequestBuilder adRequest = new AdRequestBuilder();
        // This request carries its own single test device id, apart from the list set in initAds.
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequest(adRequest));
    }


    /**
     * Pauses both cached ad views before the superclass pause.
     */
    @Override
    public final void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        if (nativeBannerAdView != null) {
            nativeBannerAdView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the cached ad views and records the screen name. A retry runs only after a direct
     * category launch, and only when neither bannerAdView nor nativeAd is held; nativeBannerAdView
     * is not checked.
     */
    @Override
    public final void onResume() {
        if (nativeBannerAdView != null) {
            nativeBannerAdView.resume();
        }
        WallpaperUtils.resumedScreenName = "MainActvt";
        if (bannerAdView != null) {
            bannerAdView.resume();
        }

        super.onResume();
        if (launchedFromCategory) {
            if (bannerAdView == null && nativeAd == null) {
                Log.d("MainActivityTag", "CHECKING AND LOADING AD IN ON RESUME");
                loadNativeAd();
            }
        }

    }


}
