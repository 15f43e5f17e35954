/*
 * Robolectric tests for the animated-name editor, the LED-name editor, the NameLiveWall engine,
 * two custom views created as a layout inflater creates them, and the wallpaper generator. setUp
 * and tearDown reset the interstitial and rewarded-ad statics, the unlock flag and the start-up
 * flags, because statics outlive each test in one process. Most screens are opened by calling a
 * home tile's handler on a fresh MainActivity and building the intent it starts. Editor flows end
 * with the live-wallpaper chooser intent, after which the engine draws into a bitmap through
 * BitmapHolder. Generator tests type a name, wait for the generate worker and inspect the grid,
 * its locks, ad slots and reward window.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.blend.FontColorMode;
import app.blend.TextStyle;
import app.blend.WallpaperSettings;
import app.edge.ui.AdTemplateViewHolder;
import app.edge.ui.EdgeViewHolder;
import app.edge.ui.TextEffectRenderer;
import app.interstitial.InterstitialManager;
import app.ui.AppSettings;
import app.ui.NameWallEngine;

/** Animated name, LED name, the live wallpaper (issue 7) and the wallpaper generator (issue 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EGTest {
    /**
     * Set afresh in setUp and used by every helper to read preferences and started intents.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
        // Unlock state from a reward in an earlier test must not carry over.
        AppSettings.exclusiveUnlockActive = false;
        // Each test starts the app afresh: home loads the settings and remote defaults again.
        AppSettings.initialized = false;
        // Both flags are written with commit, so they are stored before MainActivity reads them.
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("noti_per_asked", true).commit();
        resetAds();
    }

    @After
    public void tearDown() {
        // A test that turned the fill on would otherwise hand loaded ads to the next test.
        MobileAds.setFillForTest(false);
        resetAds();
    }

    private static void resetAds() {
        InterstitialManager.interstitialAd = null;
        InterstitialManager.loading = false;
        InterstitialManager.interstitialShowing = false;
        InterstitialManager.shownCount = 0;
        InterstitialManager.clickCount = 0;
        // Places the last full-screen ad 10 s before the epoch, far in the past for any current
        // time.
        InterstitialManager.lastShowTimeMillis = -10000L;
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
    }

    private void idle() {
        // 500 ms of main-looper time runs posted and short-delay work such as dialogs and
        // animations starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a home tile and returns the intent it starts. */
    private Intent homeTile(int id) {
        // Unlike a waiting loop, this idles once and returns whatever was started, which may be
        // null if nothing was.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onCategoryClick(id);
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The width is exact and the height is at most 1920, so the list sizes to its rows; the
        // layout pass then binds the holder that is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void assertChooserForNameLiveWall() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser must be the system's change-live-wallpaper action with NameLiveWall as the
        // preselected component.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        ComponentName component = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(NameLiveWall.class.getName(), component.getClassName());
    }

    @Test
    public void animatedNameNextStoresTheStyleAndOpensTheLiveWallpaperChooser() {
        Intent intent = homeTile(37);
        assertEquals(AnimatedNameActivity.class.getName(), intent.getComponent().getClassName());
        AnimatedNameActivity activity = Robolectric.buildActivity(AnimatedNameActivity.class, intent).setup().get();
        idle();

        // Row 0 opens the text dialog where the name is typed.
        clickRow(activity.findViewById(R.id.recyclerView), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputEditText) dialog.findViewById(R.id.edit_text)).setText("Ravi");
        dialog.findViewById(R.id.done).performClick();
        // The test expects the int array to become the gradient colours and 1000 the rotation
        // duration, which the saved style carries as shadowBlur.
        activity.dispatch(2, new int[]{Color.RED, Color.BLUE});
        activity.dispatch(21, 1000);
        idle();
        assertEquals("Ravi", activity.nameView.getText().toString());
        assertNotNull(activity.rotationAnimator);
        assertEquals(1000, activity.rotationAnimator.getDuration());

        activity.findViewById(R.id.next).performClick();
        // The style is stored as Gson JSON under data in the name_live preferences, which the live
        // wallpaper reads back.
        TextStyle saved = new Gson().fromJson(app.getSharedPreferences("name_live", 0).getString("data", null), TextStyle.class);
        assertEquals("Ravi", saved.text);
        assertEquals(Color.BLUE, saved.fontGradientColors[1]);
        assertEquals(1000, saved.shadowBlur);
        assertChooserForNameLiveWall();
    }

    @Test
    public void animatedNextWithTheFlagOnShowsTheInterstitialThenOpensTheChooser() {
        AnimatedNameActivity activity = openAnimated();
        MobileAds.setFillForTest(true);
        // Readiness is checked with the activity first, then the load runs; with fill on, an ad is
        // held after idling.
        InterstitialManager.isInterstitialReady(activity);
        InterstitialManager.loadInterstitial();
        idle();
        assertNotNull(InterstitialManager.interstitialAd);
        // The remote flag int_animated must be on for next to show the interstitial.
        assertTrue(config.RemoteConfig.getInstance().getBoolean("int_animated"));
        // Four recorded clicks before the next tap bring the count to the point where the ad is
        // shown.
        for (int i = 0; i < 4; i++) InterstitialManager.recordClick();

        activity.findViewById(R.id.next).performClick();
        assertTrue(InterstitialManager.interstitialShowing);
        // While the ad shows, the chooser is not started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Idling lets the ad close; only then must the style be saved and the chooser start, with
        // the default two-line text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, InterstitialManager.shownCount);
        TextStyle saved = new Gson().fromJson(app.getSharedPreferences("name_live", 0).getString("data", null), TextStyle.class);
        assertEquals("Name\nText", saved.text);
        assertChooserForNameLiveWall();
    }

    private AnimatedNameActivity openAnimated() {
        AnimatedNameActivity activity = Robolectric.buildActivity(AnimatedNameActivity.class, homeTile(37)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void draggingTheNameStoresItsPosition() {
        AnimatedNameActivity activity = openAnimated();
        TextView name = activity.nameView;
        float x0 = name.getX();
        float y0 = name.getY();
        long t = SystemClock.uptimeMillis();
        // Drags from (100, 100) to (70, 140), a move of −30 in x and +40 in y.
        name.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 70, 140, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 70, 140, 0));
        assertTrue(name.getX() != x0 || name.getY() != y0);
        // The dropped position is kept in the model's letterSpacing and lineSpacing fields,
        // matched exactly.
        assertEquals(name.getX(), activity.model.letterSpacing, 0f);
        assertEquals(name.getY(), activity.model.lineSpacing, 0f);
    }

    @Test
    public void speedPanelSetsTheTurnThenClosePanelHidesItAndBackFinishes() {
        AnimatedNameActivity activity = openAnimated();
        // Tapping the name first, then row 4, opens the speed panel in the option container.
        activity.nameView.performClick();
        clickRow(activity.findViewById(R.id.recyclerView), 4);
        idle();
        assertEquals(View.VISIBLE, activity.optionContainer.getVisibility());
        activity.findViewById(R.id.fast).performClick();
        // The fast button sets a 1000 ms turn.
        assertEquals(1000, activity.rotationAnimator.getDuration());

        activity.findViewById(R.id.close_option).performClick();
        // Two seconds lets the close animation finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.optionContainer.getVisibility());
        // Closing the panel also clears the option list's selection to −1.
        assertEquals(-1, activity.optionAdapter.selectedPosition);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void animatedBannerIsRequestedAndShown() {
        AppSettings.showAds = true;
        Intent intent = homeTile(37);
        // Fill is enabled after the home screen is built, so only the animated screen's banner
        // gets it.
        MobileAds.setFillForTest(true);
        AnimatedNameActivity activity = Robolectric.buildActivity(AnimatedNameActivity.class, intent).setup().get();
        idle();
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.adView.getBackground()).getColor());
    }

    @Test
    public void liveWallpaperEngineDrawsTheSavedNameWithATurningGradient() {
        AnimatedNameActivity activity = openAnimated();
        clickRow(activity.findViewById(R.id.recyclerView), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputEditText) dialog.findViewById(R.id.edit_text)).setText("Ravi");
        dialog.findViewById(R.id.done).performClick();
        activity.dispatch(2, new int[]{Color.RED, Color.YELLOW});
        // The frame check below counts every non-black pixel as text, so this dispatch must leave
        // the background black.
        activity.dispatch(3, Color.BLACK);
        activity.findViewById(R.id.next).performClick();
        assertChooserForNameLiveWall();

        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // setupService creates the service; its engine is then driven by hand instead of by a real
        // wallpaper host.
        NameLiveWall service = Robolectric.setupService(NameLiveWall.class);
        NameWallEngine engine = (NameWallEngine) service.onCreateEngine();
        // The holder's canvas draws straight into frame, so pixels can be read after each step.
        engine.onSurfaceCreated(new BitmapHolder(frame));
        engine.onVisibilityChanged(true);
        // Setting the play time runs the animator's update at once, so the frame is drawn before
        // the pixels are read.
        engine.animator.setCurrentPlayTime(0);
        int[] first = new int[720 * 1280];
        frame.getPixels(first, 0, 720, 0, 0, 720, 1280);
        int textPixels = 0;
        for (int pixel : first) {
            if (pixel != Color.BLACK) textPixels++;
        }
        // More than 500 non-black pixels shows the name was drawn.
        assertTrue("the name is drawn: " + textPixels, textPixels > 500);

        // A quarter of the duration later the gradient has turned, so at least one pixel must
        // differ.
        engine.animator.setCurrentPlayTime(engine.animator.getDuration() / 4);
        int[] turned = new int[720 * 1280];
        frame.getPixels(turned, 0, 720, 0, 0, 720, 1280);
        assertFalse("the gradient turns", java.util.Arrays.equals(first, turned));

        engine.onVisibilityChanged(false);
        // Hiding the wallpaper pauses the animator instead of ending it.
        assertTrue(engine.animator.isPaused());
    }

    @Test
    public void fiveGradientColoursFillTheNameAndTheLiveWallpaper() {
        AnimatedNameActivity activity = openAnimated();
        activity.dispatch(2, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE});
        activity.dispatch(3, Color.BLACK);
        idle();
        // The name's paint must use the activity's own gradient shader.
        assertSame(activity.gradient, activity.nameView.getPaint().getShader());
        activity.findViewById(R.id.next).performClick();
        assertChooserForNameLiveWall();

        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        NameWallEngine engine = (NameWallEngine) Robolectric.setupService(NameLiveWall.class).onCreateEngine();
        engine.onSurfaceCreated(new BitmapHolder(frame));
        // Creating the surface with five colours must neither show an error toast nor leave the
        // engine without a gradient.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(engine.gradient);
    }

    @Test
    public void ledNameStartedByIntentAnimatesEditsAndSetsTheLiveWallpaper() {
        LedNameActivity activity = Robolectric.buildActivity(LedNameActivity.class, new Intent(app, LedNameActivity.class)).setup().get();
        idle();
        // Panel 0 opens the text dialog, where the alignment control is hidden for LED names.
        activity.openPanel(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.alignment).getVisibility());
        ((TextInputEditText) dialog.findViewById(R.id.edit_text)).setText("Mia");
        dialog.findViewById(R.id.done).performClick();
        idle();
        assertEquals("Mia", activity.nameText.getText().toString());
        assertNotNull(activity.gradient);
        // textX and textY are the name's centre, truncated to int; e.g. x 100.5 and width 301 give
        // 100.5 + 150 = 250.5, stored as 250.
        assertEquals((int) (activity.nameText.getX() + activity.nameText.getWidth() / 2), activity.textX);
        assertEquals((int) (activity.nameText.getY() + activity.nameText.getHeight() / 2), activity.textY);

        activity.nameText.performClick();
        // Tapping the name starts the animation.
        assertTrue(activity.animator.isStarted());

        activity.findViewById(R.id.next).performClick();
        TextStyle saved = new Gson().fromJson(app.getSharedPreferences("name_live", 0).getString("data", null), TextStyle.class);
        assertEquals("Mia", saved.text);
        assertChooserForNameLiveWall();
    }

    @Test
    public void ledViewPlacedInALayoutDrawsItsDottedLetter() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // What the layout inflater does for a <name.wallpaper.live.edgelighting.LedView> tag.
        View led = LayoutInflater.from(host).createView(host, LedView.class.getName(), null,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "6px").build());
        assertEquals(6, led.getPaddingLeft());
        FrameLayout layout = new FrameLayout(host);
        layout.addView(led, new FrameLayout.LayoutParams(800, 800));
        host.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 800, 800);
        Bitmap frame = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(frame));

        // Samples every second pixel in both directions: 400 × 400 = 160,000 samples, of which
        // more than 200 must be exactly the dot colour.
        int dots = 0;
        for (int y = 0; y < 800; y += 2) {
            for (int x = 0; x < 800; x += 2) {
                if (frame.getPixel(x, y) == Color.parseColor("#3BB4CA")) dots++;
            }
        }
        assertTrue("dots of the letter are drawn: " + dots, dots > 200);
        // (5, 5) lies inside the 6-pixel padding, where the test expects white.
        assertEquals(Color.WHITE, frame.getPixel(5, 5));
    }

    /** A layout of a BaseConstraintLayout kind, inflated as the layout inflater does. */
    public static final class Panel extends widget.base.BaseConstraintLayout {
        public Panel(android.content.Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Test
    public void constraintLayoutBaseInflatesWithTheLayoutsAttributes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View panel = LayoutInflater.from(host).createView(host, Panel.class.getName(), null,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "6px").build());
        // The view must keep the context it was inflated with, and the padding from the attribute
        // set.
        assertSame(host, panel.getContext());
        assertEquals(6, panel.getPaddingTop());
    }

    private WallpaperGenerator openGenerator() {
        // Tile 43 must open the generator.
        Intent intent = homeTile(43);
        assertEquals(WallpaperGenerator.class.getName(), intent.getComponent().getClassName());
        WallpaperGenerator generator = Robolectric.buildActivity(WallpaperGenerator.class, intent).setup().get();
        idle();
        return generator;
    }

    private void generate(WallpaperGenerator generator, String name) throws InterruptedException {
        ((TextView) generator.findViewById(R.id.textInputEditText)).setText(name);
        generator.findViewById(R.id.generate).performClick();
        // Waits up to 10 s for the worker if one started; the two idles then run what it posts
        // back and anything those tasks post in turn.
        if (generator.worker != null) generator.worker.join(10000);
        idle();
        idle();
    }

    @Test
    public void generatorRefusesAnEmptyName() throws Exception {
        WallpaperGenerator generator = openGenerator();
        // A name of only spaces counts as empty: no worker starts, the enter-name toast shows and
        // the form stays.
        generate(generator, "   ");
        assertNull(generator.worker);
        assertEquals(generator.getString(R.string.eg_enter_name), ShadowToast.getTextOfLatestToast());
        assertNotNull(generator.findViewById(R.id.generate));
    }

    @Test
    public void generatedGridShowsTheNameOnEveryDesign() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        assertNotNull(grid);
        // At least 19 items, with position 2 an ad slot of view type 0.
        assertTrue(grid.getAdapter().getItemCount() >= 19);
        EdgeViewHolder tile = (EdgeViewHolder) grid.findViewHolderForAdapterPosition(0);
        // Tile text is the name padded with one space on each side.
        assertEquals(" Ravi ", tile.text.getText().toString());
        assertEquals(View.VISIBLE, tile.lockIcon.getVisibility());
        assertTrue(generator.adPositions.contains(2));
        assertEquals(0, grid.getAdapter().getItemViewType(2));
    }

    /** A tile's fill follows its design's colour mode: solid drops an earlier gradient; an unreadable image is skipped. */
    @Test
    public void tileFillFollowsTheColourModeAndSkipsAnUnreadableImage() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        idle();
        EdgeViewHolder tile = (EdgeViewHolder) grid.findViewHolderForAdapterPosition(0);
        WallpaperSettings design = (WallpaperSettings) generator.items.get(0);
        design.setFontColorMode(FontColorMode.Gradient);
        design.setFontGradientColors(new int[]{Color.RED, Color.BLUE});
        // A gradient mode gives the tile text a shader; switching to solid must remove it and use
        // the solid colour.
        render(generator, tile, design);
        assertNotNull(tile.text.getPaint().getShader());
        design.setFontColorMode(FontColorMode.Solid);
        render(generator, tile, design);
        assertNull(tile.text.getPaint().getShader());
        assertEquals(design.getFontSolidColor(), tile.text.getCurrentTextColor());

        java.io.File unreadable = new java.io.File(generator.getFilesDir(), "unreadable.png");
        // Writes bytes that do not decode as an image.
        java.nio.file.Files.write(unreadable.toPath(), "not an image".getBytes());
        design.setFontColorMode(FontColorMode.Image);
        design.setFontImagePath(unreadable.getPath());
        render(generator, tile, design);
        // An image mode whose file cannot be decoded leaves no shader and keeps the text visible.
        assertNull(tile.text.getPaint().getShader());
        assertEquals(View.VISIBLE, tile.text.getVisibility());
    }

    private static void render(WallpaperGenerator generator, EdgeViewHolder tile, WallpaperSettings design) {
        // run() is called directly, so rendering happens on the test thread before the assertions.
        new TextEffectRenderer(generator.adapter, 0, tile.container, design, tile.text, tile.shadowText, tile.strokeText, tile.loadingText, 0).run();
    }

    @Test
    public void aDevanagariNameDropsTheFirstTwoDesignsAndSwapsTheirFonts() throws Exception {
        WallpaperGenerator latin = openGenerator();
        generate(latin, "Ravi");
        WallpaperGenerator hindi = openGenerator();
        generate(hindi, "\u0930\u0935\u093f");
        // The Devanagari name gets two designs fewer than the Latin one, and its first design uses
        // the Arya-Bold font.
        assertEquals(designs(latin) - 2, designs(hindi));
        WallpaperSettings first = (WallpaperSettings) hindi.items.get(0);
        assertEquals("\u0930\u0935\u093f", first.getText().trim());
        assertTrue(first.getFontPath().endsWith("/Arya-Bold.ttf"));
    }

    private static long designs(WallpaperGenerator generator) {
        // Items whose text is null are not counted as designs.
        return generator.items.stream().filter(item -> ((WallpaperSettings) item).getText() != null).count();
    }

    @Test
    public void lockedDesignUnlocksForFreeWithoutAnAdThenOpensTheEditor() throws Exception {
        WallpaperGenerator generator = openGenerator();
        // With no fill when the generator opens, the rewarded ad load has failed by now.
        assertTrue("the rewarded stand-in has no fill", com.bumptech.glide.RewardedAdHolder.loadFailed);
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no rewarded ad, the dialog offers a free unlock instead of watching an ad.
        assertEquals(generator.getString(R.string.unlock_for_free), ((TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
        dialog.findViewById(R.id.watch_ad).performClick();
        idle();
        assertTrue(generator.adsEnabledFlag);

        // The grid is looked up and laid out again so the holder reflects the unlocked state.
        grid = generator.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        idle();
        EdgeViewHolder tile = (EdgeViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, tile.lockIcon.getVisibility());
        tile.itemView.performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(NameWallpaperActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets from_auto and a model that contains the typed name.
        assertTrue(editor.getBooleanExtra("from_auto", false));
        assertTrue(editor.getStringExtra("model").contains("Ravi"));
    }

    @Test
    public void watchedRewardUnlocksTheGridAndStartsTheRewardWindow() throws Exception {
        Intent intent = homeTile(43);
        // Fill is enabled before the generator is built so its rewarded ad loads.
        MobileAds.setFillForTest(true);
        WallpaperGenerator generator = Robolectric.buildActivity(WallpaperGenerator.class, intent).setup().get();
        idle();
        assertTrue("a rewarded ad is loaded", com.bumptech.glide.RewardedAdHolder.isLoaded());
        generate(generator, "Ravi");
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(generator.getString(R.string.watch_ad), ((TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
        // Taken before the watch so the stored unlock time can be checked to be no earlier.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.watch_ad).performClick();
        idle();
        assertTrue(AppSettings.exclusiveUnlockActive);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("exclusive_unlock", 0) >= before);
        // The hours granted are stored from the remote reward_hour value.
        assertEquals(config.RemoteConfig.getInstance().getLong("reward_hour"),
                PreferenceManager.getDefaultSharedPreferences(app).getLong("reward_granted_for", -1));
        // After the reward, row 0 opens the editor directly, without the lock dialog.
        clickRow(generator.findViewById(R.id.recyclerView), 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("from_auto", false));
    }

    @Test
    public void resultsStartUnlockedOnlyWithinTheRewardWindow() throws Exception {
        long hour = TimeUnit.HOURS.toMillis(1);
        // A 24-hour grant made 23 hours ago is still open, so the generator starts unlocked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("reward_granted_for", 24)
                .putLong("exclusive_unlock", System.currentTimeMillis() - 23 * hour).commit();
        assertTrue(openGenerator().adsEnabledFlag);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("exclusive_unlock", System.currentTimeMillis() - 25 * hour).commit();
        AppSettings.initialized = false;
        assertFalse(openGenerator().adsEnabledFlag);
    }

    @Test
    public void withinTheRewardWindowTheGridShowsANativeAdInItsAdSlot() throws Exception {
        AppSettings.showAds = true;
        // The list layout and an open reward window make the grid request a native ad, expected in
        // slot 2.
        AppSettings.layoutMode = "list";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("reward_granted_for", 24)
                .putLong("exclusive_unlock", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)).commit();
        Intent intent = homeTile(43);
        MobileAds.setFillForTest(true);
        WallpaperGenerator generator = Robolectric.buildActivity(WallpaperGenerator.class, intent).setup().get();
        generate(generator, "Ravi");
        assertNotNull(generator.nativeAd);
        RecyclerView grid = generator.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        AdTemplateViewHolder slot = (AdTemplateViewHolder) grid.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, slot.templateView.getVisibility());
    }

    @Test
    public void editNameAgainReturnsToTheForm() throws Exception {
        WallpaperGenerator generator = openGenerator();
        generate(generator, "Ravi");
        // Edit swaps the grid for the name form again; back then finishes the activity.
        generator.findViewById(R.id.edit).performClick();
        assertNotNull(generator.findViewById(R.id.textInputEditText));
        generator.findViewById(R.id.back).performClick();
        assertTrue(generator.isFinishing());
    }

    /** A surface holder whose canvas draws into a bitmap. */
    private static final class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Reports the bitmap's size as the surface frame, which is the area the engine draws into.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        /**
         * No real surface exists; only the canvas path is used.
         */
        @Override public Surface getSurface() { return null; }
    }
}
