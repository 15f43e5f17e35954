/*
 * Static helpers used across screens, plus mutable process-wide fields for the ad unit ids and the
 * name of the last resumed screen. showToast posts its work to the main looper, so worker threads
 * can call it. saveBitmap goes through MediaStore from Android 10 on, and writes the file directly
 * and then runs a media scan on older versions. saveWallpaper stores the JSON in preferences
 * before it asks for the live wallpaper to be applied, and it counts successful sets in the rating
 * preferences.
 */
package app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.blend.BlendOption;
import app.ui.AppSettings;
import app.ui.WallpaperTask;
import name.wallpaper.live.edgelighting.LedNameActivity;
import name.wallpaper.live.edgelighting.R;

/**
 * Shared helpers: unit conversion, toasts from any thread, analytics events, gradient stops,
 * blend modes, saving a bitmap to the gallery and applying the live wallpaper.
 */
public final class WallpaperUtils {
    /** Ad unit ids handed to the ads SDK. */
    public static String bannerAdUnit = "banner";
    public static String bannerAdUnitAlt = "banner_alt";
    public static String nativeAdUnit = "native";
    public static String interstitialAdUnit = "interstitial";
    public static String appOpenAdUnit = "app_open";
    public static String rewardedAdUnit = "rewarded";

    /** Name of the screen last resumed; written by each screen's onResume. */
    public static String resumedScreenName = "";

    /**
     * One instance is shared. A Drawable's state, such as bounds or alpha, is shared by every view
     * that uses it.
     */
    public static final Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    /** Blend modes offered by the editor; index 0 means no blending. */
    public static final List<BlendOption> blendModes = new ArrayList<>();

    static {
        // The list order is the index the editor uses. SRC_OVER simply draws the layer over what
        // lies below it, which is why it stands for no blending.
        blendModes.add(new BlendOption("None", PorterDuff.Mode.SRC_OVER));
        blendModes.add(new BlendOption("Multiply", PorterDuff.Mode.MULTIPLY));
        blendModes.add(new BlendOption("Screen", PorterDuff.Mode.SCREEN));
        blendModes.add(new BlendOption("Overlay", PorterDuff.Mode.OVERLAY));
        blendModes.add(new BlendOption("Darken", PorterDuff.Mode.DARKEN));
        blendModes.add(new BlendOption("Lighten", PorterDuff.Mode.LIGHTEN));
        blendModes.add(new BlendOption("Add", PorterDuff.Mode.ADD));
        blendModes.add(new BlendOption("Xor", PorterDuff.Mode.XOR));
        blendModes.add(new BlendOption("Src Atop", PorterDuff.Mode.SRC_ATOP));
        blendModes.add(new BlendOption("Dst Over", PorterDuff.Mode.DST_OVER));
    }

    private WallpaperUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        // This is the inverse of dpToPx: 48 px at density 3.0 gives 16 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Shows a short toast; safe to call from a worker thread. */
    public static void showToast(Context context, String message) {
        // A new main-looper Handler is made on each call. The posted WallpaperTask runs later on
        // the main thread, so this method returns before anything appears.
        new Handler(Looper.getMainLooper()).post(new WallpaperTask(context, message));
    }

    public static void logEvent(Context context, String event) {
        // The event is logged with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    public static void playClickAnimation(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click));
    }

    /** Gradient stops: fixed tables for 3 and 4 colours, evenly spaced otherwise. */
    public static float[] getStopPositions(int count) {
        // With 3 colours the stops are 0, 0.5 and 0.9, so the last colour fills the span from 90%
        // to the end.
        if (count == 3) {
            return new float[]{0.0f, 0.5f, 0.9f};
        }
        if (count == 4) {
            return new float[]{0.0f, 0.3f, 0.6f, 0.9f};
        }
        // With 5 colours the stops are 0, 0.25, 0.5, 0.75 and 1. A count of 1 gives {0}, a count
        // of 0 gives an empty array, and a negative count throws NegativeArraySizeException.
        float[] stops = new float[count];
        for (int i = 0; i < count; i++) {
            stops[i] = count > 1 ? i / (float) (count - 1) : 0.0f;
        }
        return stops;
    }

    /** Writes the bitmap as a PNG into the public Pictures collection. */
    public static boolean saveBitmap(Bitmap bitmap, Activity activity) {
        // A null bitmap returns false before any storage is touched.
        if (bitmap == null) {
            return false;
        }
        String name = "name_wall_" + System.currentTimeMillis() + ".png";
        String folder = activity.getString(R.string.app_name);
        try {
            // From Android 10 the image is inserted through MediaStore under a relative path
            // Pictures/<app name>, with no direct file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder);
                // insert returns null when the row cannot be created; nothing is written then.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // try-with-resources closes the stream. A null stream returns false before
                    // compress is called. PNG is lossless, so the quality value 100 is ignored.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Before Android 10 the file goes straight into Pictures/<app name>. The folder is
            // created if it is missing, and the method returns false if mkdirs fails.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (written) {
                // The media scan, run only after a successful compress, makes the new file visible
                // to gallery apps.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            }
            return written;
        } catch (Exception e) {
            // Any exception, such as an I/O or security error, is logged and turned into false, so
            // callers only see the boolean.
            Log.e("WallpaperUtils", "saveBitmap failed", e);
            return false;
        }
    }

    /** Stores the live wallpaper options and opens the system live-wallpaper chooser. */
    public static void saveWallpaper(Activity activity, String json) {
        // commit writes synchronously, so the JSON is stored before applyLiveWallpaper runs.
        activity.getSharedPreferences("name_live", Context.MODE_PRIVATE).edit().putString("data", json).commit();
        String result = LedNameActivity.applyLiveWallpaper(activity);
        // Any result other than "success" is shown as a toast, and the success count is left
        // unchanged.
        if (!"success".equals(result)) {
            showToast(activity.getApplicationContext(), result);
            return;
        }
        // The in-memory counter is incremented first and then persisted asynchronously with apply.
        AppSettings.liveSetCount++;
        activity.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putInt("live_set_success", AppSettings.liveSetCount).apply();
    }
}
