/*
 * Shows a finished wallpaper image and lets the user set it, save it, share it and rate the app.
 * onCreate reads the image paths from the intent, measures the image without decoding its pixels,
 * posts the preview work, and gives each button its own ShareClickListener, whose second argument
 * picks the action. Slow work runs on plain threads: startSaveTask decodes the image and sets the
 * wallpaper, and downloadWallpaper starts a WallpaperTaskRunnable. Both show and hide
 * progressDialog through runOnUiThread. A successful set or gallery save raises a counter in the
 * "rating" preferences and may then inflate the rating stub. The ad area holds a native ad, with a
 * banner as fallback, and the lifecycle methods pause, resume and destroy them.
 */
package name.wallpaper.live.edgelighting;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;

import ads.AdRequest;
import ads.AdLoaderBuilder;
import ads.NativeAd;
import banner.BannerAdView;
import base.AdRequestBuilder;
import e5.AdListener;
import e5.LoadAdError;

import app.base.BaseActivity;
import app.base.WallpaperJobCompat;
import app.blend.ScreenTarget;
import app.interstitial.InterstitialManager;
import app.ui.AppSettings;
import app.ui.NativeAdFallbackListener;
import app.ui.SetWallpaperDialogTask;
import app.ui.ShareClickListener;
import app.ui.RatingPromptInflateListener;
import app.ui.WallpaperTask;
import app.ui.WallpaperTaskRunnable;
import app.utils.WallpaperUtils;

/**
 * Result screen: shows the finished wallpaper image and lets the user set it as wallpaper,
 * download it to the gallery, share it, save the design for later and rate the app. Opened with
 * the image path (and for ultra quality the ultra image path) and, from the name editor, the
 * design's JSON as "model".
 */
public class SetWallpaperActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_ULTRA_IMAGE_PATH = "ultra_image_path";
    public static final String EXTRA_IS_ULTRA = "is_ultra";
    /**
     * Request code that onRequestPermissionsResult checks before retrying downloadWallpaper; a
     * result with any other code is ignored.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 7;

    /**
     * Both paths come from intent extras and may be null. startSaveTask uses ultraImagePath
     * instead of imagePath when isUltra is set.
     */
    public String imagePath;
    public String ultraImagePath;
    public boolean isUltra;
    /** Size of the decoded image; float so the preview ratio is not an integer division. */
    public float imageWidth;
    public float imageHeight;
    /** The set-as-wallpaper target chooser, built by ShareClickListener action 6. */
    public Dialog dialog;
    public Dialog progressDialog;
    public Thread loadingThread;
    /** True once the storage permission has been asked for. */
    public boolean storagePermissionAsked;
    public ImageView preview;
    /**
     * Can be inflated only once. After inflation the stub is removed from its parent, so a null
     * getParent() tells showRatingPrompt that the prompt has already been added.
     */
    public ViewStub ratingStub;
    public LinearLayout adContainer;
    /**
     * Banner fallback, created only by loadBannerAd; it stays null while the native ad works or
     * ads are off.
     */
    public BannerAdView adView;
    /**
     * The native ad now shown. A newly loaded ad destroys the one it replaces before it is stored
     * here.
     */
    public NativeAd nativeAd;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen language, so this screen's resources use
        // that locale.
        super.attachBaseContext(com.bumptech.glide.LocaleHelper.applyLanguage(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // adsLoaded is a shared static flag. It is cleared on entry so that it reflects only this
        // screen's banner, whose listener sets it again on load.
        AppSettings.adsLoaded = false;

        Intent intent = getIntent();
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        ultraImagePath = intent.getStringExtra(EXTRA_ULTRA_IMAGE_PATH);
        // The extra defaults to false, so a caller that leaves it out gets the normal image path.
        isUltra = intent.getBooleanExtra(EXTRA_IS_ULTRA, false);

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        // Not cancelable, so the user cannot dismiss it while a worker thread is still running;
        // the worker hides it when it finishes.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);

        preview = findViewById(R.id.preview);
        if (imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the size is read and no bitmap is allocated. decodeFile
            // then returns null and fills outWidth and outHeight, which are -1 when the file
            // cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }
        // The zero defaults and the -1 of a failed decode both fail this check, so the preview
        // task is posted only for a real image; for example, a 1080 by 2340 file passes.
        if (imageWidth > 0 && imageHeight > 0) {
            // Posted to the preview view, so it runs later on the UI thread, after the view is
            // attached.
            preview.post(new WallpaperTask(this, 0, preview));
        }

        ratingStub = findViewById(R.id.rating_stub);
        ratingStub.setOnInflateListener(new RatingPromptInflateListener(this));

        // Every button shares one listener class, and the integer picks the action; share_app_a
        // through share_app_d use codes 0, 7, 8 and 9.
        findViewById(R.id.share_app_a).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.download).setOnClickListener(new ShareClickListener(this, 2));
        findViewById(R.id.save_later).setOnClickListener(new ShareClickListener(this, 3));
        findViewById(R.id.close).setOnClickListener(new ShareClickListener(this, 5));
        findViewById(R.id.set_wallpaper).setOnClickListener(new ShareClickListener(this, 6));
        findViewById(R.id.share_app_b).setOnClickListener(new ShareClickListener(this, 7));
        findViewById(R.id.share_app_c).setOnClickListener(new ShareClickListener(this, 8));
        findViewById(R.id.share_app_d).setOnClickListener(new ShareClickListener(this, 9));

        adContainer = findViewById(R.id.ad_container);
        // Runs last, after adContainer has been found, because both the native ad and the banner
        // path write into it.
        loadNativeAd();
    }

    public void showProgressDialog() {
        // Goes through runOnUiThread so the worker threads of startSaveTask and the download can
        // call it safely.
        runOnUiThread(new SetWallpaperDialogTask(this, 2));
    }

    public void hideProgressDialog() {
        runOnUiThread(new SetWallpaperDialogTask(this, 1));
    }

    /** Saves the image to the gallery; below API 29 this needs the storage permission first. */
    public void downloadWallpaper() {
        // Before API 29, saving to shared storage needs WRITE_EXTERNAL_STORAGE. Without it,
        // SetWallpaperDialogTask mode 0 runs on the UI thread and the download stops here. A later
        // grant calls this method again through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new SetWallpaperDialogTask(this, 0));
            return;
        }
        showProgressDialog();
        // The save runs on its own thread, so the progress dialog is shown first, from the calling
        // thread.
        new Thread(new WallpaperTaskRunnable(this, 0)).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted, so the length check must come
        // before index 0 is read.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadWallpaper();
        }
    }

    /** Sets the (ultra) image as the wallpaper of the chosen screen(s), off the UI thread. */
    public void startSaveTask(ScreenTarget target) {
        showProgressDialog();
        new Thread(() -> {
            // The choice follows isUltra alone, so an ultra request without an ultra path decodes
            // nothing and ends in the error branch.
            String path = isUltra ? ultraImagePath : imagePath;
            // A full decode. A null path or a file that fails to decode leaves bitmap null, which
            // is then reported as an error.
            Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
            boolean set = false;
            if (bitmap != null) {
                try {
                    WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                    // The per-screen flags exist from API 24; older releases set both screens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && target == ScreenTarget.HomeScreen) {
                        WallpaperJobCompat.setHomeScreenBitmap(manager, bitmap);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && target == ScreenTarget.LockScreen) {
                        WallpaperJobCompat.setLockScreenBitmap(manager, bitmap);
                    } else {
                        manager.setBitmap(bitmap);
                    }
                    // Set only after the platform call returns without throwing.
                    set = true;
                } catch (Exception e) {
                    // Any exception from the wallpaper calls is only logged; set stays false, so
                    // the error toast follows.
                    Log.d("setWallLogs", e.toString());
                }
            }
            // Hidden before either outcome is reported, so the dialog never outlives the thread.
            hideProgressDialog();
            if (!set) {
                WallpaperUtils.logEvent(getApplicationContext(), "setWallError");
                WallpaperUtils.showToast(getApplicationContext(), getString(R.string.error_try_again));
                return;
            }
            WallpaperUtils.logEvent(getApplicationContext(), "setWallSuccess");
            WallpaperUtils.showToast(getApplicationContext(), getString(R.string.df_wallpaper_set));
            // The static counter is raised and then persisted; apply writes to disk
            // asynchronously.
            ++AppSettings.imageSetCount;
            getApplicationContext().getSharedPreferences("rating", MODE_PRIVATE).edit()
                    .putInt("image_set_success", AppSettings.imageSetCount).apply();
            // Back on the UI thread because showRatingPrompt inflates a view.
            runOnUiThread(this::showRatingPrompt);
        }).start();
    }

    /** Gallery save finished (DeferredTask 10). */
    public void onSavedToGallery() {
        // Same counting as a wallpaper set, kept under its own key in the "rating" preferences.
        ++AppSettings.savedToGalleryCount;
        getApplicationContext().getSharedPreferences("rating", MODE_PRIVATE).edit()
                .putInt("saved_to_gallery", AppSettings.savedToGalleryCount).apply();
        showRatingPrompt();
    }

    /** Save for later finished (DeferredTask 11). */
    public void onSavedForLater() {
        WallpaperUtils.showToast(getApplicationContext(), getString(R.string.saved));
    }

    /** Shows the rating prompt once a session, until the app has been rated. */
    public void showRatingPrompt() {
        // Three guards: the app is already rated, the prompt was already shown in this process
        // (the flag is static), or this stub was already inflated.
        if (AppSettings.appRated || AppSettings.ratingShown || ratingStub.getParent() == null) {
            return;
        }
        // The flag is set before inflating, so a second success in the same session returns early
        // even on a new screen.
        AppSettings.ratingShown = true;
        ratingStub.inflate();
    }

    /** Native ad under the buttons; when it fails NativeAdFallbackListener (mode 2) loads a banner. */
    public void loadNativeAd() {
        // With ads off the container is hidden and neither ad nor fallback is requested.
        if (!AppSettings.showAds) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        AdLoaderBuilder builder = new AdLoaderBuilder(this, WallpaperUtils.nativeAdUnit);
        builder.forNativeAd(ad -> {
            // The ad can arrive after the screen has been destroyed; it is then destroyed at once
            // and never attached.
            if (isDestroyed()) {
                ad.destroy();
                return;
            }
            // Only one native ad is held; the previous one is released before the new one is
            // shown.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = ad;
            TemplateView template = new TemplateView(this);
            template.setNativeAd(ad);
            adContainer.removeAllViews();
            adContainer.addView(template);
            adContainer.setVisibility(View.VISIBLE);
        });
        // A failure goes to NativeAdFallbackListener mode 2, which leads to loadBannerAd.
        builder.withAdListener(new NativeAdFallbackListener(this, 2));
        builder.build().loadAd(new AdRequest(new AdRequestBuilder()));
    }

    /** Banner fallback when the native ad fails (NativeAdFallbackListener mode 2). */
    public void loadBannerAd() {
        // A failure callback can come after onDestroy; no banner is created then.
        if (isDestroyed()) {
            return;
        }
        // At most one banner is held; a repeated fallback destroys the old one first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new BannerAdView(this);
        adView.setAdUnitId(WallpaperUtils.bannerAdUnit);
        // The size comes from InterstitialManager.computeAdSize for this activity.
        adView.setAdSize(InterstitialManager.computeAdSize(this));
        // While a banner shows here, the app-open ad is not offered on this screen
        // (AppOpenAdManager.isAppOpenAllowed).
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppSettings.adsLoaded = true;
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AppSettings.adsLoaded = false;
                adContainer.setVisibility(View.GONE);
            }
        });
        // The container holds only the banner. It becomes visible in onAdLoaded and is hidden
        // again on failure.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(new AdRequest(new AdRequestBuilder()));
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the screen; it is null unless the fallback ran.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clears the shared flag so other screens do not see this screen's banner as loaded.
        AppSettings.adsLoaded = false;
        super.onDestroy();
    }
}
