/*
 * Robolectric tests for the ad flows: the home ad slot, the interstitial shown before a screen
 * opens, the splash app-open ad, remote-config defaults and the rewarded-ad holder.
 * MobileAds.setFillForTest decides whether ad loads succeed, and RemoteConfig defaults choose
 * which steps run. InterstitialManager, AppSettings and RewardedAdHolder hold their state in
 * static fields, so resetStatics runs before and after each test to give every test the same
 * start. Most tests build an activity, idle the main looper so posted ad callbacks run, then check
 * those statics and the next started intent.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.interstitial.InterstitialManager;
import app.ui.AppSettings;
import config.RemoteConfig;

/** Ad flows (issue 3): interstitial before navigation, remote config, rewarded holder. */
@RunWith(RobolectricTestRunner.class)
public class A2Test {
    private App app;
    /**
     * A bare Activity that hosts the manager and holder calls needing one, without any app screen
     * behind it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        resetStatics();
        // Every test starts with these defaults: interstitial loading on, app-open ads on, and
        // app_open_per_session at 1.
        Map<String, Object> config = new HashMap<>();
        config.put("load_int", true);
        config.put("app_open_enabled", true);
        config.put("app_open_per_session", 1);
        RemoteConfig.getInstance().setDefaults(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        resetStatics();
    }

    private static void resetStatics() {
        // Loads get no fill unless a test turns fill on.
        MobileAds.setFillForTest(false);
        // Pending reload posts from an earlier test are removed before the handler is dropped, so
        // they cannot run during this one.
        if (InterstitialManager.reloadHandler != null) {
            InterstitialManager.reloadHandler.removeCallbacksAndMessages(null);
        }
        InterstitialManager.reloadHandler = null;
        InterstitialManager.reloadRunnable = null;
        InterstitialManager.interstitialAd = null;
        InterstitialManager.activityRef = null;
        InterstitialManager.loading = false;
        InterstitialManager.interstitialShowing = false;
        InterstitialManager.splashDone = false;
        InterstitialManager.shownCount = 0;
        InterstitialManager.clickCount = 0;
        InterstitialManager.lastShowTimeMillis = -10000L;
        // showAds and debugMode are on and initialized is false, so ad code runs as it would
        // before AppSettings.initialize has been called.
        AppSettings.showAds = true;
        AppSettings.debugMode = true;
        AppSettings.appOpenLoadCount = 0;
        AppSettings.splashAppOpenShown = false;
        AppSettings.splashAppOpenFailed = false;
        AppSettings.initialized = false;
        // The rewarded holder goes back to no ad, not loading and not failed, so the tests that
        // load it see the first attempt.
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
    }

    private void idle() {
        // A 100 ms step of looper time is enough for the ad callbacks the fill switch posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Home as the app builds it; its timer runs initAds once the remote config is applied. */
    private ActivityController<MainActivity> home() {
        // Marks the first run as done so home goes straight to its grid and ad setup.
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Six seconds of looper time pass before the controller is returned, so the timer's ad
        // work has already run for every caller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return home;
    }

    @Test
    public void homeAdSlotHidesWhenNothingFills() {
        // With no fill, the native and banner views are still created, but the container stays
        // hidden.
        MainActivity home = home().get();
        idle();
        assertNotNull(home.nativeBannerAdView);
        assertNotNull(home.bannerAdView);
        assertEquals(View.GONE, home.bannerContainer.getVisibility());
    }

    @Test
    public void filledNativeAdShowsInTheHomeSlot() {
        MobileAds.setFillForTest(true);
        MainActivity home = home().get();
        idle();
        assertNotNull(home.nativeAd);
        assertEquals(View.VISIBLE, home.bannerContainer.getVisibility());
        // The filled native ad is shown through a TemplateView inside the container's first child.
        assertTrue(home.bannerContainer.getChildAt(0).findViewById(R.id.my_template) instanceof TemplateView);
    }

    @Test
    public void homeAdSlotSkipsTheStepsRemoteConfigTurnsOff() {
        MobileAds.setFillForTest(true);
        // Both native steps are switched off and only the plain banner is left on. initialized is
        // set so home treats AppSettings as already set up.
        Map<String, Object> flags = new HashMap<>();
        flags.put("ntv_main2", false);
        flags.put("bnr_native_main", false);
        flags.put("bnr_main", true);
        RemoteConfig.getInstance().setDefaults(flags);
        AppSettings.initialized = true;
        MainActivity home = home().get();
        assertNull(home.nativeAd);
        assertNull(home.nativeBannerAdView);
        // The banner view itself is the container's first child, with no native view before it.
        assertEquals(home.bannerAdView, home.bannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, home.bannerContainer.getVisibility());
    }

    @Test
    public void categoryTapShowsAFilledInterstitialThenOpensTheScreen() {
        MobileAds.setFillForTest(true);
        MainActivity home = home().get();
        assertNotNull(InterstitialManager.interstitialAd);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        // getItemCount() - 2 is 8 - 2 = 6, the Saved tile, one before the policy tile at the end.
        View saved = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 2).itemView;
        // The first three taps start the screen at once. The fourth tap shows the interstitial, so
        // a show needs four recorded clicks.
        for (int i = 0; i < 3; i++) {
            saved.performClick();
            assertNotNull(nextStarted());
        }
        saved.performClick();
        assertTrue(InterstitialManager.interstitialShowing);
        // While the ad is showing, nothing has started. The target opens only when the ad's close
        // runs on the next idle.
        assertNull(nextStarted());
        idle();
        assertEquals(SavedForLater.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, InterstitialManager.shownCount);
    }

    @Test
    public void leavingHomeReleasesItsAds() {
        MobileAds.setFillForTest(true);
        ActivityController<MainActivity> home = home();
        assertNotNull(InterstitialManager.interstitialAd);
        // Pausing, stopping and destroying home releases the loaded interstitial.
        home.pause().stop().destroy();
        idle();
        assertNull(InterstitialManager.interstitialAd);
    }

    @Test
    public void splashShowsAFilledAppOpenAdThenOpensHome() {
        MobileAds.setFillForTest(true);
        RemoteConfig.getInstance().setDefaults(new HashMap<>());
        app.getSharedPreferences("terms_accepted", 0).edit().putBoolean("value", true).commit();
        Robolectric.buildActivity(Splash.class).setup();
        // One second of looper time covers the filled app-open ad showing and closing, then home
        // being started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The splash ad was shown and closed (the app marks that in splashAppOpenShown), then home opened.
        assertTrue(AppSettings.splashAppOpenShown);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void interstitialWithoutFillStillOpensTheTarget() {
        // The activity is passed to isInterstitialReady before loadInterstitial, which takes no
        // activity of its own.
        InterstitialManager.isInterstitialReady(activity);
        InterstitialManager.loadInterstitial();
        idle();
        // With no fill, the load ends with no ad and loading false.
        assertNull(InterstitialManager.interstitialAd);
        assertFalse(InterstitialManager.loading);

        Intent target = new Intent(activity, SavedForLater.class);
        // With no ad loaded, the target starts at once and shownCount stays 0.
        InterstitialManager.showInterstitial(activity, target);
        assertEquals(SavedForLater.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, InterstitialManager.shownCount);
    }

    @Test
    public void filledInterstitialShowsThenOpensTargetAndCountsTheShow() {
        MobileAds.setFillForTest(true);
        InterstitialManager.isInterstitialReady(activity);
        InterstitialManager.loadInterstitial();
        idle();
        assertNotNull(InterstitialManager.interstitialAd);
        // Four recorded clicks, as on the home grid, make a loaded interstitial ready.
        for (int i = 0; i < 4; i++) InterstitialManager.recordClick();
        assertTrue(InterstitialManager.isInterstitialReady(activity));

        Intent target = new Intent(activity, SavedForLater.class);
        InterstitialManager.showInterstitial(activity, target);
        assertTrue(InterstitialManager.interstitialShowing);
        assertNull(nextStarted());
        idle();
        assertEquals(SavedForLater.class.getName(), nextStarted().getComponent().getClassName());
        // After the show, the count goes up, the click count is reset to 0 and the ad is no longer
        // ready. A later show would need a new load and four new clicks.
        assertEquals(1, InterstitialManager.shownCount);
        assertFalse(InterstitialManager.interstitialShowing);
        assertEquals(0, InterstitialManager.clickCount);
        assertFalse(InterstitialManager.isInterstitialReady(activity));

        // At the session cap the target opens at once and no ad is shown.
        InterstitialManager.shownCount = AppSettings.interstitialLimit;
        InterstitialManager.showInterstitial(activity, target);
        assertNotNull(nextStarted());
        assertFalse(InterstitialManager.interstitialShowing);
    }

    @Test
    public void remoteConfigDefaultsAreAppliedOnHomeSetUp() throws Exception {
        AppSettings.initialized = false;
        AppSettings.remoteConfigReady = false;
        // initialize puts its defaults in place synchronously, so reward_hour reads 24 and
        // load_int reads true right after the call.
        AppSettings.initialize(activity);
        assertEquals(24, RemoteConfig.getInstance().getLong("reward_hour"));
        assertTrue(RemoteConfig.getInstance().getBoolean("load_int"));
        // remoteConfigReady becomes true later and is polled up to 50 times 20 ms apart, one
        // second in all. A log under the FirebaseMessaging tag shows that messaging setup was also
        // reached.
        for (int i = 0; i < 50 && !AppSettings.remoteConfigReady; i++) Thread.sleep(20);
        assertTrue(AppSettings.remoteConfigReady);
        assertFalse(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty());
    }

    @Test
    public void failedRewardedLoadMarksTheHolderFailed() {
        // load sets loading at once. The failure arrives on the next idle, which clears loading
        // and sets loadFailed with no ad loaded.
        com.bumptech.glide.RewardedAdHolder.load(activity);
        assertTrue(com.bumptech.glide.RewardedAdHolder.loading);
        idle();
        assertTrue(com.bumptech.glide.RewardedAdHolder.loadFailed);
        assertFalse(com.bumptech.glide.RewardedAdHolder.loading);
        assertFalse(com.bumptech.glide.RewardedAdHolder.isLoaded());
    }
}
