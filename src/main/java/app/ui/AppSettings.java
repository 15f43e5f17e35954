/*
 * Keeps process-wide static state for the app's screens: screen size, settings backed by
 * preferences, rating counters, the reward unlock state and two gradient palettes. initialize
 * fills all of it once per process. It parses the remote config defaults XML, hands the result to
 * RemoteConfig and starts fetchAndActivate, then reads preferences, measures the screen and
 * rebuilds the palettes. saveRewardTime and saveTemplateStyle write preference keys that
 * initialize reads back on its next run, so saved values carry across launches.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import app.utils.WallpaperUtils;
import androidx.preference.PreferenceManager;
import config.RemoteConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import name.wallpaper.live.edgelighting.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bridge.CallbackRouter;

@SuppressWarnings("unused")
public abstract class AppSettings {
    /**
     * Two-colour gradients, rebuilt in initialize; list order fixes each entry's index.
     */
    public static final ArrayList<int[]> gradientColorPairs = new ArrayList<>();
    /**
     * Gradients of two to four colours each, rebuilt in initialize after gradientColorPairs.
     */
    public static final ArrayList<int[]> gradientColorSets = new ArrayList<>();
    /**
     * Pixel sizes set by measureScreen; both stay 0 until it has run.
     */
    public static float screenHeight = 0;
    public static float screenWidth = 0;
    public static boolean appUsed = false;
    public static boolean debugMode = false;
    public static boolean adsLoaded = false;
    public static boolean wallpaperSetPending = false;
    public static boolean ratingShown = false;
    public static boolean notificationPermissionAsked = false;
    public static boolean splashAppOpenShown = false;
    public static boolean splashAppOpenFailed = false;
    public static boolean appRated = false;
    public static int imageSetCount = 0;
    public static int liveSetCount = 0;
    public static int savedToGalleryCount = 0;
    public static int ratingActioned = 0;
    /**
     * Has no initializer, so it is 0 until initialize reads template_style (default 34) or
     * saveTemplateStyle sets it.
     */
    public static int templateStyle;
    public static String qualityLevel = "high";
    public static String optionVisibility = "both";
    public static String layoutMode = "list";
    public static int appOpenLoadCount = 0;
    /**
     * Computed in initialize from the stored unlock time and duration. RewardUnlockClickListener
     * can also set it for the session without storing anything.
     */
    public static boolean exclusiveUnlockActive = false;
    public static boolean showRatingDialog;
    public static boolean showAds = true;
    public static boolean splashAppOpenEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean initialized = false;
    public static int interstitialLimit = 10;
    public static boolean remoteConfigReady = false;

    /**
     * Stores screenWidth and screenHeight. Example: if getMetrics reports 1080x2200 and
     * getRealMetrics reports height 2400, screenHeight becomes 2200 + 200 = 2400. If the real
     * height is not larger, it stays 2200.
     */
    public static void measureScreen(final Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        DisplayMetrics realMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        int usableHeight = realMetrics.heightPixels;
        // realMetrics was first filled by getMetrics, so usableHeight equals height;
        // getRealMetrics then overwrites it with the full display size, system decorations
        // included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        screenHeight = height + (realHeight > usableHeight ? (float) (realHeight - usableHeight) : 0.0f);
        screenWidth = metrics.widthPixels;
        // halfWidth, ratio and scaledHeight feed only the debug log lines below. Example: width
        // 1080 and a 6 dp conversion of 18 px give halfWidth 522 and ratio 0.4833; with height
        // 2400, scaledHeight is about 1160.
        double halfWidth = screenWidth / 2.0F - WallpaperUtils.dpToPx(activity.getApplicationContext(), 6.0f);
        double ratio = halfWidth / ((double) screenWidth);
        double scaledHeight = ((double) screenHeight) * ratio;
        Log.d("skssd", "width " + screenWidth);
        Log.d("skssd", "height " + screenHeight);
        Log.d("skssd", "ratio " + ratio);
        Log.d("skssd", "w " + halfWidth);
        Log.d("skssd", "height after ratio " + scaledHeight);
    }

    /**
     * The initialized flag is set only as the last step, so if any step throws before that, a
     * later call runs the whole method again. It needs an Activity because the fetchAndActivate
     * listener is bound to it and measureScreen reads its window.
     */
    public static void initialize(final Activity activity) {
        if (initialized) {
            return;
        }
        FirebaseMessaging.getInstance().getToken();
        FirebaseAnalytics.getInstance(activity.getApplicationContext()).b();
        Context context = activity.getApplicationContext();
        HashMap defaults = new HashMap();
        try {
            Resources resources = context.getResources();
            // Without resources nothing is parsed, and the empty map is still passed to
            // setDefaults below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xmlPullParser = resources.getXml(R.xml.remote_config_defaults);
                String key = null, value = null, currentTag = null;
                // These are the standard XmlPullParser event codes. 1 (END_DOCUMENT) ends the
                // loop, 2 (START_TAG) remembers the tag name, 3 (END_TAG) closes an element and 4
                // (TEXT) carries the text of the current tag.
                for (int eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
                    if (eventType == 2) {
                        currentTag = xmlPullParser.getName();
                    } else if (eventType == 3) {
                        // An entry is stored only if both its key and its value text were seen.
                        // Both are reset either way, so a half-filled entry cannot lend its key or
                        // value to the next one. A repeated key keeps the later value.
                        if (xmlPullParser.getName().equals("entry")) {
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag means text that follows a closing tag
                        // is never taken as key or value text.
                        currentTag = null;
                    } else if (eventType == 4 && currentTag != null) {
                        // 106079 and 111972721 are the hash codes of "key" and "value"
                        int tagIndex = -1;
                        // tagIndex is 0 for key, 1 for value and -1 for any other tag. Text inside
                        // any other tag is logged as a warning and dropped.
                        int hashCode = currentTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721) {
                                if (currentTag.equals("value")) {
                                    tagIndex = 1;
                                }
                            }
                        } else if (currentTag.equals("key")) {
                            tagIndex = 0;
                        }
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xmlPullParser.getText();
                            }
                        } else {
                            key = xmlPullParser.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops parsing early; pairs already put into defaults are kept and
            // still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // The parsed defaults become RemoteConfig's defaults; once fetchAndActivate completes,
        // CallbackRouter 12 marks the config as applied.
        RemoteConfig.getInstance().setDefaults(defaults);
        RemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(activity, new CallbackRouter(12, activity));
        // When no unlock time is stored, the default treats the last unlock as 48 hours ago.
        long lastUnlock = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getLong("exclusive_unlock", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(48));
        // The duration saved with the unlock takes priority over the current reward_hour, so a
        // later remote change does not alter an unlock already granted. reward_hour is only the
        // fallback.
        long rewardHours = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getLong("reward_granted_for", RemoteConfig.getInstance().getLong("reward_hour"));
        // Example: an unlock 10 hours ago with 24 reward hours gives 10 < 24, so the unlock is
        // active. With nothing stored, the 48-hour default makes it active only if the reward
        // duration exceeds 48 hours.
        exclusiveUnlockActive = System.currentTimeMillis() - lastUnlock < TimeUnit.HOURS.toMillis(rewardHours);
        templateStyle = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("template_style", 34);
        qualityLevel = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("quality", "high");
        optionVisibility = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("option_visibility", "both");
        measureScreen(activity);
        notificationPermissionAsked = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("noti_per_asked", false);
        // The rating counters come from the preferences file named rating, not from the androidx.preference.PreferenceManager
        // preferences.
        SharedPreferences ratingPrefs = activity.getApplicationContext().getSharedPreferences("rating", 0);
        imageSetCount = ratingPrefs.getInt("image_set_success", 0);
        liveSetCount = ratingPrefs.getInt("live_set_success", 0);
        savedToGalleryCount = ratingPrefs.getInt("saved_to_gallery", 0);
        ratingActioned = ratingPrefs.getInt("rating_actioned", 0);
        appRated = ratingPrefs.getBoolean("app_rated", false);
        appUsed = ratingPrefs.getBoolean("app_used", false);
        // Each list is cleared before filling, so after initialize it holds exactly these entries
        // in this order.
        gradientColorPairs.clear();
        gradientColorPairs.add(new int[]{0XFF2E3192, 0XFF1BFFFF});
        gradientColorPairs.add(new int[]{0XFFD4145A, 0XFFFBB03B});
        gradientColorPairs.add(new int[]{0XFF009245, 0XFFFCEE21});
        gradientColorPairs.add(new int[]{0XFF662D8C, 0XFFED1E79});
        gradientColorPairs.add(new int[]{0XFFEE9CA7, 0XFFFFDDE1});
        gradientColorPairs.add(new int[]{0XFF614385, 0XFF516395});
        gradientColorPairs.add(new int[]{0XFFc6ea8d, 0XFFfe90af});
        gradientColorPairs.add(new int[]{0XFFea8d8d, 0XFFa890fe});
        gradientColorPairs.add(new int[]{0XFF2193b0, 0XFF6dd5ed});
        gradientColorPairs.add(new int[]{0XFFcc2b5e, 0XFF753a88});
        gradientColorPairs.add(new int[]{0XFFee9ca7, 0XFFffdde1});
        gradientColorPairs.add(new int[]{0XFF42275a, 0XFF734b6d});
        gradientColorPairs.add(new int[]{0XFFbdc3c7, 0XFF2c3e50});
        gradientColorPairs.add(new int[]{0XFFde6262, 0XFFffb88c});
        gradientColorPairs.add(new int[]{0XFF06beb6, 0XFF48b1bf});
        gradientColorPairs.add(new int[]{0XFFeb3349, 0XFFf45c43});
        gradientColorPairs.add(new int[]{0XFFdd5e89, 0XFFf7bb97});
        gradientColorPairs.add(new int[]{0XFF56ab2f, 0XFFa8e063});
        gradientColorPairs.add(new int[]{0XFF614385, 0XFF516395});
        gradientColorPairs.add(new int[]{0XFFeecda3, 0XFFef629f});
        gradientColorPairs.add(new int[]{0XFFeacda3, 0XFFd6ae7b});
        gradientColorPairs.add(new int[]{0XFF02aab0, 0XFF00cdac});
        gradientColorPairs.add(new int[]{0XFFd66d75, 0XFFe29587});
        gradientColorSets.clear();
        // The signed decimal and hex literals here are both packed 32-bit colour ints.
        gradientColorSets.add(new int[]{-16770561, -3407617, -65383});
        gradientColorSets.add(new int[]{-16711911, -6656, -45824, -65383});
        gradientColorSets.add(new int[]{-24690, -28991, -2713115, -5727771});
        gradientColorSets.add(new int[]{-16711681, -16731137, -16770561});
        gradientColorSets.add(new int[]{-16711681, -16770561, -8388353, -65383});
        gradientColorSets.add(new int[]{-6656, -11870777, -14920193, -5235457});
        gradientColorSets.add(new int[]{0xffd0008b, 0xff6641B2, 0xff72b73e, 0xffFD6800});
        gradientColorSets.add(new int[]{0xff33ff00, 0xffffc700, 0xffff006b, 0xff9e00ff});
        gradientColorSets.add(new int[]{-1677056, -65306});
        gradientColorSets.add(new int[]{-3342592, -16770561});
        gradientColorSets.add(new int[]{-16777216, -7197});
        gradientColorSets.add(new int[]{-65536, -13369600});
        gradientColorSets.add(new int[]{-1, -16777216});
        gradientColorSets.add(new int[]{-16711681, -65536});
        gradientColorSets.add(new int[]{-65383, -16731137});
        gradientColorSets.add(new int[]{-65383, -6656});
        gradientColorSets.add(new int[]{-16711834, -14866831});
        initialized = true;
    }

    /**
     * Stores the current reward_hour as the unlock's duration, together with the unlock time.
     * initialize reads both on its next run to compute exclusiveUnlockActive; this method does not
     * change that field itself.
     */
    public static void saveRewardTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("reward_granted_for", RemoteConfig.getInstance().getLong("reward_hour")).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("exclusive_unlock", System.currentTimeMillis()).apply();
    }

    /**
     * Updates the in-memory value at once and persists it under template_style, which initialize
     * reads with default 34.
     */
    public static void saveTemplateStyle(Context context, int style) {
        templateStyle = style;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("template_style", style).apply();
    }
}
