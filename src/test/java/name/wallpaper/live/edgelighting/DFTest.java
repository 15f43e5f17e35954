/*
 * Robolectric tests for the wallpaper result screen (SetWallpaperActivity) and the gradient maker
 * (GradientMakerActivity), reached the way users reach them: from the editor's next button, from
 * home tiles and from the editor's gradient panel. setUp resets static AppSettings flags, the
 * database singleton and FileProvider's cached roots, because statics outlive each test while the
 * data folder does not; tearDown switches the test ad fill back off and closes the database. Most
 * result-screen tests write a solid-colour PNG, open the screen on it and check what it writes or
 * starts. Image work finishes on worker threads that post back, so await pumps the main looper
 * until a condition holds. Gradient tests end by pressing done and decoding the file handed to the
 * result screen.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertArrayEquals;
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
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.blend.WallpaperSettings;
import app.edge.ui.ColorSwatchHolder;
import app.interstitial.InterstitialManager;
import app.ui.AppSettings;

/** Result screen (issue 6) and gradient maker (issue 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DFTest {
    /**
     * Set afresh in setUp; every helper builds activities and reads preferences through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        // Statics keep their values across tests in one process, so each flag the tests depend on
        // is put back to a known value before every test.
        AppSettings.appRated = false;
        AppSettings.ratingShown = false;
        AppSettings.notificationPermissionAsked = true;
        AppSettings.qualityLevel = "medium";
        AppSettings.initialized = false;
        // Drops the database singleton left by an earlier test; tearDown closes it before this.
        MyDatabase.instance = null;
        // FileProvider keeps its roots for the process; each test here has a new data folder.
        try {
            // sCache is a private static map, so it is reached by reflection; clearing it stops a
            // root cached under an earlier test's data folder from resolving this test's files.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails setup loudly instead of letting share tests fail
            // later for an unclear reason.
            throw new AssertionError(e);
        }
        // commit writes synchronously, so the flag is stored before the first activity of the test
        // reads the preferences.
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
    }

    @After
    public void tearDown() {
        // A test that turned the fill on would otherwise leak loaded ads into the next test.
        com.google.android.gms.ads.MobileAds.setFillForTest(false);
        // Closed before being nulled so the open handle does not outlive the test.
        if (MyDatabase.instance != null) MyDatabase.instance.close();
        MyDatabase.instance = null;
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    private void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 100 ms looper time plus a 20 ms real sleep: about 4 s of wall time
        // for worker threads and up to 20 s of simulated main-thread time.
        for (int i = 0; i < 200; i++) {
            // idleFor advances the paused main looper's clock and runs every task due by then, so
            // delayed posts fire as well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            // The real sleep gives background threads time to run; idling the looper alone never
            // waits for them.
            Thread.sleep(20);
        }
        // Reached only when the condition stayed false through all 200 rounds.
        throw new AssertionError("condition not reached");
    }

    private Intent nextStarted() throws Exception {
        // A one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // removes the intent it returns, so it cannot simply be fetched again afterwards.
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a home tile and returns the intent it starts. */
    private Intent homeTile(int id) throws Exception {
        // setup runs create, start and resume, and the tile handler is then called directly
        // instead of tapping a view.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onCategoryClick(id);
        return nextStarted();
    }

    private File png(int color) throws Exception {
        // A 90×160 bitmap keeps a 9:16 shape; eraseColor fills every pixel, so any pixel a test
        // samples has that colour.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The same file name is used on every call, so a second call in one test overwrites the
        // first image.
        File file = new File(app.getExternalCacheDir(), "name_wall_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and the quality value is ignored for it, so decoded pixels match the
            // colour exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private SetWallpaperActivity result(File image, String model) {
        Intent intent = new Intent(app, SetWallpaperActivity.class)
                .putExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH, image.getPath());
        // The model extra is optional; the save-for-later test passes a WallpaperSettings
        // serialised by Gson.
        if (model != null) intent.putExtra("model", model);
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
    }

    private static void layOut(View view) {
        // RecyclerView only creates view holders during a layout pass; without this,
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    @Test
    public void editorNextOpensTheResultScreenWithItsPreview() throws Exception {
        NameWallpaperActivity editor = Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup().get();
        // Lets the editor's posted start-up work finish before next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        editor.findViewById(R.id.next).performClick();
        Intent next = nextStarted();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, next).setup().get();
        ImageView preview = activity.findViewById(R.id.preview);
        // The preview is filled from a worker thread, so the test waits for a drawable to appear.
        await(() -> preview.getDrawable() != null);
        Bitmap image = BitmapFactory.decodeFile(activity.imagePath);
        // The screen must report the decoded file's width exactly (delta 0).
        assertEquals(image.getWidth(), activity.imageWidth, 0f);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(preview.getLayoutParams().width, shown.getWidth());
        // The preview keeps the image's shape within 0.01; for the editor's output the ratio is
        // width over height of the written file, e.g. 90/160 = 0.5625 for the test PNGs.
        assertEquals(image.getWidth() / (float) image.getHeight(), shown.getWidth() / (float) shown.getHeight(), 0.01f);
    }

    @Test
    public void setAsWallpaperReachesTheChosenScreen() throws Exception {
        // Without this permission the wallpaper call could fail under Robolectric's permission
        // checks.
        shadowOf(app).grantPermissions(android.Manifest.permission.SET_WALLPAPER);
        SetWallpaperActivity activity = result(png(Color.BLUE), null);
        activity.findViewById(R.id.set_wallpaper).performClick();
        // Picks the lock screen in the target dialog, so only the lock bitmap is expected.
        activity.dialog.findViewById(R.id.lock_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // The wallpaper manager's shadow keeps a bitmap per flag; the test waits until the lock
        // one is set.
        await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(Color.BLUE, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(5, 5));
        // Waits for both the success counter and the progress dialog closing, then checks that the
        // counter is mirrored under image_set_success in the rating preferences.
        await(() -> AppSettings.imageSetCount > 0 && !activity.progressDialog.isShowing());
        assertEquals(AppSettings.imageSetCount, app.getSharedPreferences("rating", 0).getInt("image_set_success", 0));
    }

    @Test
    public void downloadWritesThePngToTheGallery() throws Exception {
        SetWallpaperActivity activity = result(png(Color.YELLOW), null);
        // No media provider runs under Robolectric: the resolver's shadow takes the insert and
        // hands out the stream the image is written to.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The next insert gets id 1, so the row's URI is EXTERNAL_CONTENT_URI/1, which is the URI
        // whose stream is registered on the next line.
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written);
        activity.findViewById(R.id.download).performClick();
        await(() -> app.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded insert must declare the PNG MIME type.
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertEquals(Color.YELLOW, saved.getPixel(5, 5));
        // The first download must be fully done before the file is deleted, so the two runs cannot
        // overlap.
        await(() -> !activity.progressDialog.isShowing());
        // With the image gone, the download says so and its progress dialog closes.
        assertTrue(new File(activity.imagePath).delete());
        activity.findViewById(R.id.download).performClick();
        await(() -> app.getString(R.string.error_try_again).equals(ShadowToast.getTextOfLatestToast())
                && !activity.progressDialog.isShowing());
    }

    @Test
    public void eachShareButtonSendsTheFileToItsApp() throws Exception {
        SetWallpaperActivity activity = result(png(Color.GREEN), null);
        // ids and packages are parallel arrays: each of the four app buttons must target its
        // package, and the plain share button must leave the package unset.
        int[] ids = {R.id.share_app_a, R.id.share_app_b, R.id.share_app_c, R.id.share_app_d, R.id.share};
        String[] packages = {"com.facebook.katana", "com.snapchat.android", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // checkActivities is off in this test, so the start is recorded even though none of
            // these packages is installed.
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // The authority must be the package name plus .FileProvider; this is also why setUp
            // clears the provider's cached roots.
            assertEquals(app.getPackageName() + ".FileProvider", uri.getAuthority());
            // Masks out the other flags; only read permission on the content URI is required.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @Test
    public void shareFallsBackToTheLiteAppOrSaysItIsNotInstalled() throws Exception {
        // Only the lite app is installed: the first package fails, the second takes the share.
        ComponentName lite = new ComponentName("com.facebook.lite", "com.facebook.lite.Share");
        // Registers the lite package's share activity with a SEND filter for image/png so it
        // resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(lite);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/png");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(lite, filter);
        // With checking on, starting an intent that nothing resolves fails, which is what makes
        // the first package fail and the button fall back to the lite one.
        shadowOf(app).checkActivities(true);
        SetWallpaperActivity activity = result(png(Color.GREEN), null);
        activity.findViewById(R.id.share_app_a).performClick();
        assertEquals("com.facebook.lite", shadowOf(app).getNextStartedActivity().getPackage());

        activity.findViewById(R.id.share_app_b).performClick();
        // Runs the posted toast before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Button b's package has no activity, so nothing may be started and the not-installed
        // toast must show instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveForLaterAddsARowThatSavedForLaterLists() throws Exception {
        // The design carries the name Ann so the reopened model can be checked against it.
        WallpaperSettings design = new WallpaperSettings();
        design.setText("Ann");
        SetWallpaperActivity activity = result(png(Color.BLACK), new Gson().toJson(design));
        activity.findViewById(R.id.save_later).performClick();
        await(() -> app.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));

        // visible() attaches the window so the list lays out its single row.
        SavedForLater saved = Robolectric.buildActivity(SavedForLater.class).setup().visible().get();
        await(() -> saved.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) saved.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) saved.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent opened = shadowOf(saved).getNextStartedActivity();
        // Trimmed because the stored text may carry padding spaces, as the generator's tiles show
        // with " Ravi ".
        assertEquals("Ann", new Gson().fromJson(opened.getStringExtra("model"), WallpaperSettings.class).getText().trim());
    }

    @Test
    public void fiveStarsAfterASetWallpaperReachTheReviewRequest() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.SET_WALLPAPER);
        SetWallpaperActivity activity = result(png(Color.WHITE), null);
        activity.findViewById(R.id.set_wallpaper).performClick();
        // Sets both screens; the rating prompt is then expected to appear in the activity's own
        // layout.
        activity.dialog.findViewById(R.id.both).performClick();
        await(() -> activity.findViewById(R.id.yes) != null);
        activity.findViewById(R.id.yes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.submit).performClick();
        await(() -> app.getSharedPreferences("rating", 0).getBoolean("app_rated", false));
        assertTrue(AppSettings.appRated);
    }

    @Test
    public void noStarsKeepTheDialogAndFewerThanFiveCloseItWithoutAReview() throws Exception {
        SetWallpaperActivity activity = result(png(Color.WHITE), null);
        // Called directly so no wallpaper needs to be set to reach the prompt.
        activity.showRatingPrompt();
        activity.findViewById(R.id.yes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with zero stars must keep the dialog open.
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(dialog.isShowing());
        ((AppCompatRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        // Four stars close it, and after 500 ms no rating has been recorded.
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(AppSettings.appRated);
    }

    @Test
    public void closeFinishes() throws Exception {
        SetWallpaperActivity activity = result(png(Color.GRAY), null);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdWithoutFillFallsBackToTheBanner() throws Exception {
        AppSettings.showAds = true;
        SetWallpaperActivity activity = result(png(Color.GRAY), null);
        await(() -> activity.adView != null);
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
    }

    @Test
    public void appOpenAdShowsOnTheResultScreenOnlyWhileNoBannerShows() throws Exception {
        AppSettings.showAds = true;
        AppSettings.appOpenLoadCount = 0;
        App application = (App) app;
        SetWallpaperActivity activity = result(png(Color.GRAY), null);
        await(() -> activity.adView != null);
        // initialize runs after the result screen is up, and the fill is turned on only
        // afterwards, so only the app-open ad load below gets an ad.
        AppSettings.initialize(activity);
        com.google.android.gms.ads.MobileAds.setFillForTest(true);
        application.adManager.loadAd(activity);
        await(() -> application.adManager.isAdAvailable());
        // After the splash, with two clicks and no full-screen ad in the last 15 s.
        InterstitialManager.splashDone = true;
        InterstitialManager.interstitialShowing = false;
        InterstitialManager.clickCount = 2;
        InterstitialManager.lastShowTimeMillis = 0;
        application.foregroundActivity = activity;

        // adsLoaded is what the test flips to stand for a banner on screen; with it true, onStart
        // must not show the app-open ad.
        AppSettings.adsLoaded = true;
        application.onStart(null);
        assertFalse("a banner shows on the result screen", application.adManager.isShowing);

        AppSettings.adsLoaded = false;
        application.onStart(null);
        // With no banner, onStart shows the ad at once.
        assertTrue(application.adManager.isShowing);
        // Idling runs the ad's posted callbacks; the test expects it to be dismissed after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(application.adManager.isShowing);
        // Put back because setUp does not reset these InterstitialManager statics.
        InterstitialManager.splashDone = false;
        InterstitialManager.clickCount = 0;
    }

    private GradientMakerActivity maker(Intent intent) {
        return Robolectric.buildActivity(GradientMakerActivity.class, intent).setup().get();
    }

    private Bitmap doneAndOpenResult(GradientMakerActivity activity) throws Exception {
        activity.findViewById(R.id.done).performClick();
        Intent next = nextStarted();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        Bitmap written = BitmapFactory.decodeFile(next.getStringExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH));
        assertNotNull(written);
        // The written image must be as wide as AppSettings.screenWidth, truncated to int.
        assertEquals((int) AppSettings.screenWidth, written.getWidth());
        return written;
    }

    /**
     * Channels may differ by up to 3 because gradient end rows are interpolated; alpha is not
     * compared.
     */
    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 3);
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.blue(expected), Color.blue(actual), 3);
    }

    /** Touches the open colour dialog's wheel at (fx, fy) of its size and presses OK. */
    private static void pickOnWheel(GradientMakerActivity activity, float fx, float fy) {
        View wheel = activity.colorPickerView;
        // A fixed 400×400 size makes fx and fy plain fractions: (0, 0.5) touches (0, 200), the
        // middle of the left edge.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 400);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 5 ms apart, select one colour without a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * fx, 400 * fy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 400 * fx, 400 * fy, 0));
        // The colour only counts once OK is pressed.
        activity.colorPickerDialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void solidColourTileSwatchDoneWritesThatColour() throws Exception {
        // Tile 39 must start the maker with mode 1.
        Intent intent = homeTile(39);
        assertEquals(1, intent.getIntExtra("mode", 0));
        GradientMakerActivity activity = maker(intent);
        activity.findViewById(R.id.color_one_linear).performClick();
        RecyclerView swatches = activity.colorPickerDialog.findViewById(R.id.recyclerView);
        layOut(swatches);
        ((ColorSwatchHolder) swatches.findViewHolderForAdapterPosition(3)).colorView.performClick();
        int color = app.getResources().getIntArray(R.array.font_solid_colors)[3];
        // Picking a swatch closes the dialog without an OK press.
        assertFalse(activity.colorPickerDialog.isShowing());
        Bitmap written = doneAndOpenResult(activity);
        assertEquals(color, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        // The centre and the corner match, so the fill is one solid colour and not a gradient.
        assertEquals(color, written.getPixel(0, 0));
    }

    @Test
    public void gradientTileSlotColoursFromTheWheelMakeTheGradient() throws Exception {
        GradientMakerActivity activity = maker(homeTile(40));
        // The wheel's left edge is hue 180 (cyan); straight below the centre is hue 90.
        activity.findViewById(R.id.color_one_linear).performClick();
        pickOnWheel(activity, 0f, 0.5f);
        activity.findViewById(R.id.color_two_linear).performClick();
        pickOnWheel(activity, 0.5f, 1f);
        assertEquals(Color.CYAN, activity.firstColor);
        Bitmap written = doneAndOpenResult(activity);
        // The first colour is at the top row and the second at the bottom row, so the gradient
        // runs top to bottom.
        assertNear(Color.CYAN, written.getPixel(written.getWidth() / 2, 0));
        assertNear(Color.HSVToColor(new float[]{90f, 1f, 1f}), written.getPixel(written.getWidth() / 2, written.getHeight() - 1));
    }

    @Test
    public void threeColoursFromTheMenuShowTheThirdCardAndEndTheGradientOnIt() throws Exception {
        GradientMakerActivity activity = maker(homeTile(40));
        activity.findViewById(R.id.colors).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the three item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.three));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_three_card).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.color_four_card).getVisibility());
        Bitmap written = doneAndOpenResult(activity);
        // With three colours the bottom row ends on the third colour and the middle row carries
        // the second.
        assertNear(activity.thirdColor, written.getPixel(0, written.getHeight() - 1));
        assertNear(activity.secondColor, written.getPixel(0, written.getHeight() / 2));
    }

    @Test
    public void randomizeTakesAPaletteAndIgnoresTapsForATenthOfASecond() throws Exception {
        GradientMakerActivity activity = maker(homeTile(40));
        // Lets 200 ms pass before the first tap so that tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.randomize).performClick();
        int first = activity.firstColor;
        int second = activity.secondColor;
        assertTrue(GradientMakerActivity.gradientPalettes.stream().anyMatch(p -> p[0] == first && p[1] == second));
        // The looper clock does not move here, so all five taps land within 100 ms of the first
        // and must change nothing.
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.randomize).performClick();
        assertEquals(first, activity.firstColor);
        assertEquals(second, activity.secondColor);
        // 150 ms passes the 100 ms lock, so taps are accepted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(activity.canRandomize);
    }

    @Test
    public void backFinishesAndTheBannerIsShown() throws Exception {
        AppSettings.showAds = true;
        Intent intent = homeTile(40);
        // Fill is turned on after the home screen is built and before the maker, so the maker's
        // banner is what gets it.
        com.google.android.gms.ads.MobileAds.setFillForTest(true);
        GradientMakerActivity activity = maker(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        // The banner's background must be light grey.
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.adView.getBackground()).getColor());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorGradientPanelGetsTheMakersColours() throws Exception {
        NameWallpaperActivity editor = Robolectric.buildActivity(NameWallpaperActivity.class, new Intent()).setup().get();
        // After this dispatch and idling, the test expects a fragment in option_container whose
        // first list row starts the maker for a result.
        editor.dispatch(5, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.option_container);
        RecyclerView list = panel.getView().findViewById(R.id.recyclerView);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(editor);
        // The request is kept so the same intent can be answered through receiveResult below.
        Intent request = shadow.getNextStartedActivityForResult().intent;

        GradientMakerActivity activity = maker(request);
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent colours = shadowOf(activity).getResultIntent();
        // Done returns RESULT_OK with the first and second colours, in that order, under colors.
        assertArrayEquals(new int[]{activity.firstColor, activity.secondColor}, colours.getIntArrayExtra("colors"));

        // Delivers the maker's result intent to the editor, then idles so it can apply the colours
        // to the text model.
        shadow.receiveResult(request, Activity.RESULT_OK, colours);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertArrayEquals(colours.getIntArrayExtra("colors"), editor.textModel.getFontGradientColors());
    }
}
