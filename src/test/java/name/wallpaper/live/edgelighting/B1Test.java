/*
 * Robolectric tests for the name editor, NameWallpaperActivity. They cover how it opens, dragging
 * the three text layers, editing and aligning the text, and the PNG it renders for
 * SetWallpaperActivity. They also cover keeping edits across recreation, importing fonts, and
 * gating quality levels, the banner and the notification prompt behind remote flags and rewarded
 * ads. Native graphics mode and a fixed 360 by 640 dp xhdpi screen make the rendered pixels and
 * text layout real and repeatable. setUp puts back the static AppSettings and RewardedAdHolder
 * fields and the remote defaults. Panels and rows come from B2Test's helpers, and work done on
 * other threads is waited for with await().
 */
package name.wallpaper.live.edgelighting;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.blend.WallpaperSettings;
import app.ui.AppSettings;

/** Name editor (issue 4): NameWallpaperActivity and the classes that drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class B1Test {

    /**
     * JUnit makes a new instance for each test, so this map starts empty every time. It gathers
     * every remote default set during the test, so each remote() call resends them all rather than
     * a single key.
     */
    private final java.util.Map<String, Object> defaults = new java.util.HashMap<>();

    @Before
    public void setUp() {
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        // The remote defaults the app's start (AppSettings.initialize) would have loaded.
        remote("quality_option_namewall", true);
        remote("reward_hour", 24);
        // Marking the prompt as already asked stops it opening in every editor. Only the
        // notification test clears this flag.
        AppSettings.notificationPermissionAsked = true;
        // Quality starts at medium, with no unlock window and labels shown, so the quality and
        // label tests begin from a known level.
        AppSettings.qualityLevel = "medium";
        AppSettings.exclusiveUnlockActive = false;
        AppSettings.optionVisibility = "both";
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
    }

    private void remote(String key, Object value) {
        defaults.put(key, value);
        // The whole map is reapplied, so a key set earlier in the same test stays in force.
        config.RemoteConfig.getInstance().setDefaults(defaults);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until the condition holds (worker threads post back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms for worker threads, then runs 500 ms of main-looper time for
        // what they posted. There are at most 100 rounds, after which the final assert fails the
        // test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Reads an image file (BitmapFactory.decodeFile needs java.io opened to Robolectric). */
    private static Bitmap decode(String path) throws java.io.IOException {
        // The stream is closed by try-with-resources once decoding returns.
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static NameWallpaperActivity open(Intent intent) {
        // One idle after setup() runs the work the editor posts while it opens.
        NameWallpaperActivity a = Robolectric.buildActivity(NameWallpaperActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static NameWallpaperActivity open() {
        return open(new Intent());
    }

    @Test
    public void homeTileOpensTheEditorWithThePreviewAtTheScreenRatio() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(NameWallpaperActivity.class.getName(), tile.getComponent().getClassName());
        NameWallpaperActivity a = open(tile);
        // The option strip lists 15 panels.
        assertEquals(15, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(a.container.getHeight() > 0);
        // The preview container keeps the screen's aspect ratio to within 0.02. For example, a 720
        // by 1280 screen gives 0.5625.
        assertEquals(a.screenWidth / (float) a.screenHeight,
                a.container.getWidth() / (float) a.container.getHeight(), 0.02f);
    }

    @Test
    public void modelExtraIsScaledByItsOwnDeviceSize() {
        WallpaperSettings model = new WallpaperSettings();
        model.setText("Ann");
        model.setDeviceHeight(4000);
        model.setDeviceWidth(2000);
        // The model was made on a 2000-wide device with x at 1000. The editor rescales it to its
        // container as 1000 × containerWidth / 2000, so a 720-wide container gives 360, checked
        // within 1.
        model.setPositionX(1000);
        NameWallpaperActivity a = open(new Intent().putExtra("model", new Gson().toJson(model)));
        assertEquals(1000f * a.containerWidth / 2000f, a.textModel.getPositionX(), 1f);
    }

    @Test
    public void dragMovesAllThreeLayersInsideTheContainer() {
        NameWallpaperActivity a = open();
        float x0 = a.nameTextView.getTranslationX();
        float y0 = a.nameTextView.getTranslationY();
        long t = SystemClock.uptimeMillis();
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of -10 in x and +5 in y from the down point shifts the name by the same amounts,
        // and the stroke and shadow layers follow exactly.
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 105, 0));
        assertEquals(x0 - 10, a.nameTextView.getTranslationX(), 0.5f);
        assertEquals(y0 + 5, a.nameTextView.getTranslationY(), 0.5f);
        assertEquals(a.nameTextView.getTranslationX(), a.strokeTextView.getTranslationX(), 0f);
        assertEquals(a.nameTextView.getTranslationY(), a.shadowTextView.getTranslationY(), 0f);
        // A move far outside the container stops at travelLimitX and travelLimitY, or at 0 when a
        // limit is negative.
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100000, 100000, 0));
        assertEquals(Math.max(0, a.travelLimitX), a.nameTextView.getTranslationX(), 0.5f);
        assertEquals(Math.max(0, a.travelLimitY), a.nameTextView.getTranslationY(), 0.5f);
    }

    @Test
    public void editNameDialogSetsPaddedTextAndAlignment() {
        NameWallpaperActivity a = open();
        // Opening panel 0 shows the edit-name dialog, which is kept as editNameDialog.
        B2Test.panel(a, 0);
        Dialog dialog = a.editNameDialog;
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("Your\nName");
        dialog.findViewById(R.id.right).performClick();
        dialog.findViewById(R.id.done).performClick();
        idle();
        // The editor pads the text with one space at each end. The stroke layer receives the same
        // text.
        assertEquals(" Your\nName ", a.nameTextView.getText().toString());
        assertEquals(" Your\nName ", a.strokeTextView.getText().toString());
        // Right alignment is stored as 3, and left as 2 further down.
        assertEquals(3, a.textModel.getTextAlignment());
        // What is drawn: the two lines of different widths end, centre or start at the same x.
        Layout lines = a.nameTextView.getLayout();
        // The two lines must differ in width by more than 10, or the alignment checks below would
        // pass for any setting. Right is checked by equal right edges, centre by equal
        // left-plus-right sums, and left by equal left edges.
        assertNotEquals(lines.getLineWidth(0), lines.getLineWidth(1), 10f);
        assertEquals(lines.getLineRight(0), lines.getLineRight(1), 0.5f);
        B2Test.panel(a, 0);
        dialog.findViewById(R.id.center).performClick();
        dialog.findViewById(R.id.done).performClick();
        idle();
        lines = a.nameTextView.getLayout();
        // Each sum is twice a line's midpoint, so the tolerance of 1 allows 0.5 on the midpoints
        // themselves.
        assertEquals(lines.getLineLeft(0) + lines.getLineRight(0), lines.getLineLeft(1) + lines.getLineRight(1), 1f);
        B2Test.panel(a, 0);
        dialog.findViewById(R.id.left).performClick();
        dialog.findViewById(R.id.done).performClick();
        idle();
        lines = a.nameTextView.getLayout();
        assertEquals(lines.getLineLeft(0), lines.getLineLeft(1), 0.5f);
        assertEquals(2, a.textModel.getTextAlignment());
    }

    /** Taps Next and returns the result screen's intent once the PNG is written. */
    private static Intent next(NameWallpaperActivity a) throws InterruptedException {
        a.findViewById(R.id.next).performClick();
        ShadowActivity shadow = shadowOf(a);
        // The PNG is written off the main thread, so the intent is only peeked until it appears,
        // then taken.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void nextSavesThePngWithTheTypedNameItsColoursAndItsPlace() throws Exception {
        NameWallpaperActivity a = open();
        B2Test.panel(a, 0);
        ((TextView) a.editNameDialog.findViewById(R.id.edit_text)).setText("Ann");
        a.editNameDialog.findViewById(R.id.done).performClick();
        int[] swatches = a.getResources().getIntArray(R.array.font_solid_colors);
        // Panel 2 sets the font colour and panel 6 the background. Row 12 maps to swatches[11] and
        // row 6 to swatches[5], one row ahead of the array index.
        B2Test.row(B2Test.panel(a, 2), 12).findViewById(R.id.imageView).performClick();
        B2Test.row(B2Test.panel(a, 6), 6).findViewById(R.id.imageView).performClick();
        int font = swatches[11];
        int background = swatches[5];
        long t = SystemClock.uptimeMillis();
        // The drag moves the name by +40 in x and -60 in y before Next is tapped.
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140, 40, 0));
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 40, 0));

        Intent started = next(a);
        Bitmap png = decode(started.getStringExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH));
        // At medium quality, the PNG has the container's width.
        assertEquals(a.container.getWidth(), png.getWidth());
        // Pixel (1, 1) lies away from the text, so it shows the background colour.
        assertEquals(background, png.getPixel(1, 1));
        // The name's pixels have the picked colour, lie inside the moved view and form one line.
        int left = png.getWidth(), right = -1, top = png.getHeight(), bottom = -1;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                if (png.getPixel(x, y) != font) continue;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        // The view's on-screen frame is its layout position plus the drag translation.
        float x0 = a.nameTextView.getLeft() + a.nameTextView.getTranslationX();
        float y0 = a.nameTextView.getTop() + a.nameTextView.getTranslationY();
        assertTrue(right > left);
        assertTrue(left >= x0 && right < x0 + a.nameTextView.getWidth());
        assertTrue(top >= y0 && bottom < y0 + a.nameTextView.getHeight());
        // A box shorter than one line height means the name was drawn as a single line.
        assertTrue(bottom - top < a.nameTextView.getLineHeight());
        WallpaperSettings saved = new Gson().fromJson(started.getStringExtra("model"), WallpaperSettings.class);
        assertEquals(" Ann ", saved.getText());
        assertEquals(font, saved.getFontSolidColor());
        assertEquals(background, saved.getBackgroundColor());
    }

    @Test
    public void highQualityRendersTheDesignAtFullScreenSize() throws Exception {
        NameWallpaperActivity a = open();
        // Position 1 is high quality, and it is stored in AppSettings once the selection is
        // handled.
        a.qualitySpinner.setSelection(1);
        idle();
        assertEquals("high", AppSettings.qualityLevel);
        // Code 3 sets the background colour, as recreationKeepsTheEdit shows by reading it back
        // from the model.
        a.dispatch(3, Color.RED);
        Intent started = next(a);
        Bitmap png = decode(started.getStringExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH));
        // At high quality, the PNG matches the full screen size instead of the container.
        assertEquals((int) AppSettings.screenWidth, png.getWidth());
        assertEquals((int) AppSettings.screenHeight, png.getHeight());
        // A red pixel two in from the bottom-right corner shows that the background fills the
        // whole image.
        assertEquals(Color.RED, png.getPixel(png.getWidth() - 2, png.getHeight() - 2));
        assertFalse(a.pausedDialog.isShowing());
    }

    @Test
    public void lockedUltraOpensTheRewardDialogAndTheFailedAdUnlocksItForTheSession() {
        NameWallpaperActivity a = open();
        assertFalse(a.ultraHdAvailable);
        // Position 2 is ultra. While it is locked, quality stays at medium and the reward dialog
        // opens.
        a.qualitySpinner.setSelection(2);
        idle();
        assertEquals("medium", AppSettings.qualityLevel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.watch_ad));
        // The ads stand-in reports no fill, so the code's own free unlock runs.
        assertTrue(com.bumptech.glide.RewardedAdHolder.loadFailed);
        // After a failed rewarded load, watch_ad unlocks ultra at once.
        dialog.findViewById(R.id.watch_ad).performClick();
        idle();
        assertTrue(a.ultraHdAvailable);
        assertEquals("ultra", AppSettings.qualityLevel);
        // Only for this session: no unlock window starts.
        assertFalse(AppSettings.exclusiveUnlockActive);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains("exclusive_unlock"));
    }

    @Test
    public void recreationKeepsTheEdit() {
        ActivityController<NameWallpaperActivity> controller =
                Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup();
        idle();
        // The background change goes through the same dispatch that the colour panels use, and it
        // must survive recreate().
        controller.get().dispatch(3, Color.BLUE);
        controller.recreate();
        idle();
        NameWallpaperActivity again = controller.get();
        assertEquals(Color.BLUE, again.textModel.getBackgroundColor());
    }

    @Test
    public void importedFontIsCopiedAppliedAndListed() throws Exception {
        NameWallpaperActivity a = open();
        androidx.fragment.app.Fragment panel = B2Test.panel(a, 1);
        app.edge.ui.FontAdapter fonts = (app.edge.ui.FontAdapter) B2Test.list(panel).getAdapter();
        // A real font is copied from the bundled assets into the cache, so the import has a file
        // to read.
        File ttf = new File(a.getCacheDir(), "picked.ttf");
        try (java.io.InputStream in = a.getAssets().open("fonts/poppins_semibold.ttf")) {
            java.nio.file.Files.copy(in, ttf.toPath());
        }
        // The row after the last listed font, at index fonts.size(), is the import entry, and it
        // starts a picker for a result.
        B2Test.row(panel, fonts.fonts.size()).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The picker's result is fed back as if the user had chosen the file. The copy into user
        // fonts runs on another thread, so it is waited for.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ttf)));
        await(() -> a.textModel.getFontPath() != null && a.textModel.getFontPath().contains("/user fonts/"));
        // Equal lengths show that the whole file was copied.
        assertTrue(new File(a.textModel.getFontPath()).length() == ttf.length());
        // The panel is read again from the fragment manager, so the check sees the list as the
        // editor now shows it.
        RecyclerView list = a.getSupportFragmentManager().findFragmentById(R.id.option_container)
                .getView().findViewById(R.id.recyclerView);
        assertTrue(((app.edge.ui.FontAdapter) list.getAdapter()).fonts.contains(a.textModel.getFontPath()));
    }

    @Test
    public void closeButtonAndPreviewTapSlideThePanelAway() {
        NameWallpaperActivity a = open();
        B2Test.panel(a, 6);
        assertEquals(View.VISIBLE, a.optionContainer.getVisibility());
        assertEquals(6, a.textOptionAdapter.selectedPosition);
        a.findViewById(R.id.close_option).performClick();
        idle();
        assertEquals(View.GONE, a.optionContainer.getVisibility());
        // Closing the panel clears the strip selection to -1.
        assertEquals(-1, a.textOptionAdapter.selectedPosition);
        B2Test.panel(a, 12);
        // A tap on the preview's outer container also closes an open panel.
        a.containerContainer.performClick();
        idle();
        assertEquals(View.GONE, a.optionContainer.getVisibility());
    }

    @Test
    public void resetReturnsToTheStyleAndPlaceFirstLoaded() {
        NameWallpaperActivity a = open();
        int background = a.textModel.getBackgroundColor();
        float x = a.nameTextView.getTranslationX();
        float y = a.nameTextView.getTranslationY();
        // Row 3 of the background panel changes the colour, and the drag moves the name, before
        // reset is tapped.
        B2Test.row(B2Test.panel(a, 6), 3).findViewById(R.id.imageView).performClick();
        long t = SystemClock.uptimeMillis();
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        a.nameTextView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 160, 0));
        assertNotEquals(background, a.textModel.getBackgroundColor());
        a.findViewById(R.id.reset).performClick();
        idle();
        assertEquals(background, a.textModel.getBackgroundColor());
        // Reset restores both the model's colour and the preview's drawn background, along with
        // the first-loaded position.
        assertEquals(background, ((android.graphics.drawable.ColorDrawable) a.backgroundImage.getBackground()).getColor());
        assertEquals(x, a.nameTextView.getTranslationX(), 0.5f);
        assertEquals(y, a.nameTextView.getTranslationY(), 0.5f);
    }

    @Test
    public void backClosesTheEditor() {
        NameWallpaperActivity a = open();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void qualitySpinnerStoresTheLevelAndShowsOnlyWithItsRemoteFlag() {
        NameWallpaperActivity a = open();
        a.qualitySpinner.setSelection(1);
        idle();
        assertEquals("high", AppSettings.qualityLevel);
        // The level is also stored in default preferences under quality.
        assertEquals("high", PreferenceManager.getDefaultSharedPreferences(a).getString("quality", ""));
        // The flag is read when an editor opens, so only a newly opened editor hides the spinner.
        remote("quality_option_namewall", false);
        assertEquals(View.GONE, open().qualitySpinner.getVisibility());
    }

    @Test
    public void watchedAdUnlocksUltraForTheRewardWindowOnly() throws Exception {
        MobileAds.setFillForTest(true);
        try {
            NameWallpaperActivity a = open();
            // With fill on, the rewarded ad loads on its own when the editor opens, and it is
            // waited for before ultra is picked.
            await(com.bumptech.glide.RewardedAdHolder::isLoaded);
            a.qualitySpinner.setSelection(2);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.watch_ad), ((TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
            long before = System.currentTimeMillis();
            dialog.findViewById(R.id.watch_ad).performClick();
            idle();
            assertTrue(a.rewardEarned);
            assertEquals("ultra", AppSettings.qualityLevel);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
            assertEquals("ultra", prefs.getString("quality", ""));
            // The unlock time is stored no earlier than the tap. reward_granted_for holds 24, the
            // reward_hour default set in setUp.
            assertTrue(prefs.getLong("exclusive_unlock", 0) >= before);
            assertEquals(24, prefs.getLong("reward_granted_for", 0));
        } finally {
            // Fill is switched back off even if an assert fails, because it is process-wide.
            MobileAds.setFillForTest(false);
        }
        // On the next start, an unlock older than its window no longer allows ultra.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        // An unlock 23 h old is inside the 24 h window, so after initialize reads it again ultra
        // is still allowed.
        prefs.edit().putLong("exclusive_unlock", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23)).commit();
        AppSettings.initialized = false;
        AppSettings.initialize(Robolectric.buildActivity(Activity.class).get());
        assertTrue(open().ultraHdAvailable);
        assertEquals("ultra", AppSettings.qualityLevel);
        // An unlock 25 h old is outside the window. Ultra is withdrawn, quality falls back to high
        // in both AppSettings and preferences, and the spinner shows position 1.
        prefs.edit().putLong("exclusive_unlock", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
        AppSettings.initialized = false;
        AppSettings.initialize(Robolectric.buildActivity(Activity.class).get());
        NameWallpaperActivity later = open();
        assertFalse(later.ultraHdAvailable);
        assertEquals("high", AppSettings.qualityLevel);
        assertEquals("high", prefs.getString("quality", ""));
        assertEquals(1, later.qualitySpinner.getSelectedItemPosition());
    }

    @Test
    public void notificationPromptRunsOnceAndAllowRequestsThePermission() {
        AppSettings.notificationPermissionAsked = false;
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The rationale flag is set so that the editor's own prompt dialog is the one shown.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        NameWallpaperActivity a = open();
        // noti_per_asked is stored when the prompt first shows, so the second editor opened later
        // requests nothing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("noti_per_asked", false));
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        NameWallpaperActivity again = open();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void bannerShowsOnlyWithItsRemoteFlag() {
        MobileAds.setFillForTest(true);
        try {
            remote("bnr_namewall", true);
            NameWallpaperActivity a = open();
            assertEquals(View.VISIBLE, a.adContainer.getVisibility());
            assertEquals(a.adView, a.adContainer.getChildAt(0));
            // The banner reserves a height above zero before any ad draws into it.
            assertTrue(a.adView.getMinimumHeight() > 0);
            remote("bnr_namewall", false);
            // After the flag is switched off, a newly opened editor hides the ad container.
            assertEquals(View.GONE, open().adContainer.getVisibility());
        } finally {
            MobileAds.setFillForTest(false);
        }
    }

    @Test
    public void labelsSettingHidesTheStripLabels() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        androidx.preference.PreferenceFragmentCompat fragment = (androidx.preference.PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        androidx.preference.ListPreference labels = fragment.findPreference("option_visibility");
        // callChangeListener runs the listener, and setValue stores the value, as a real choice
        // would.
        assertTrue(labels.callChangeListener("icon_only"));
        labels.setValue("icon_only");
        try {
            RecyclerView strip = open().findViewById(R.id.recyclerView);
            // Row 1 is checked here; row 0 is checked the same way in A1Test.
            View item = strip.findViewHolderForAdapterPosition(1).itemView;
            assertEquals(View.GONE, item.findViewById(R.id.textView).getVisibility());
            assertEquals(View.VISIBLE, item.findViewById(R.id.imageView).getVisibility());
        } finally {
            // Only the static is put back, because it is what the editor strip reads when it
            // binds.
            AppSettings.optionVisibility = "both";
        }
    }
}
