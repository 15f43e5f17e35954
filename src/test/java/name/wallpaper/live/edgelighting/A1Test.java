/*
 * Robolectric tests for the app's entry screens: splash and terms, the language list, the home
 * grid and its menu, and the settings screen. Each test builds real activities with Robolectric,
 * drives them by clicking views or menu items, and then checks three things: the next intent the
 * application shadow recorded, the shared preferences written, and the files created. The locale
 * code and night mode are process-wide statics, so setUp puts them back before each test. home()
 * stores initial_saved as true, which is the flag the first-run test sees set only after the
 * bundled assets have been copied.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.ui.AppSettings;

/** Start path, home screen and settings (issues 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class A1Test {
    /**
     * The Robolectric application for this test; its shadow records every activity started from
     * any screen, which nextStarted() reads.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // LocaleHelper.languageCode is static, so it is pinned to English before each test; a
        // Spanish choice in one test would otherwise carry into the next.
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        // Night mode is static too. Putting it back to follow-system means only the tests that
        // choose night see MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Opens home with initial_saved already true, so the first-run copy that
     * firstRunCopiesBundledAssetsThenShowsTheGrid checks is not the path taken.
     */
    private MainActivity home() {
        // commit() writes synchronously, so the flag is in place before the activity is built on
        // the next line.
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // its views and options menu exist when it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void layOut(RecyclerView list) {
        // Measures at exactly 1080 wide and at most 1920 tall, then lays out at that size, so the
        // adapter binds view holders. findViewHolderForAdapterPosition returns null for rows that
        // were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void startAppliesTheSavedThemeAndLanguage() {
        // Both preferences are written before app.onCreate() runs again, because the application
        // applies theme and language there.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme", "night").putString("language", "es").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The Spanish title of the first category shows that the locale reached the activity's
        // resources, not only the stored preference.
        assertEquals("Arte de nombre", home().getResources().getStringArray(R.array.category)[0]);
    }

    private void idle() {
        // Advances the main looper's clock by 500 ms and runs everything that falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent started anywhere in the app. Each call therefore
        // yields the next one in order, and null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesFromSplashThroughTermsToLanguage() {
        // With no terms_accepted flag, the splash starts TermsActivity without any idling.
        Robolectric.buildActivity(Splash.class).setup();
        Intent terms = nextStarted();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());

        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        // One click on continue1 both stores acceptance under terms_accepted/value and starts the
        // language screen.
        activity.findViewById(R.id.continue1).performClick();
        assertTrue(app.getSharedPreferences("terms_accepted", 0).getBoolean("value", false));
        Intent language = nextStarted();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("from_term", false));
    }

    @Test
    public void acceptedTermsSplashOpensHome() {
        app.getSharedPreferences("terms_accepted", 0).edit().putBoolean("value", true).commit();
        Robolectric.buildActivity(Splash.class).setup();
        // Eight 500 ms idles give 4 s of looper time, which lets the splash's delayed step run
        // before home is checked.
        for (int i = 0; i < 8; i++) idle();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItAndRestartsHomeInIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        String[] keys = activity.getResources().getStringArray(R.array.language_key);
        // The Spanish row is looked up by its key in language_key, so the test does not depend on
        // the order of the list.
        int spanish = java.util.Arrays.asList(keys).indexOf("es");
        // getView builds the row outside any layout. Clicking its parent view then runs the same
        // handler that a user tap would.
        View row = list.getAdapter().getView(spanish, null, list);
        row.findViewById(R.id.parent).performClick();

        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app).getString("language", ""));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // applyLanguage returns a context using the stored language, so its resources show what
        // the restarted home would display.
        Context localized = com.bumptech.glide.LocaleHelper.applyLanguage(app);
        assertEquals("Arte de nombre", localized.getResources().getStringArray(R.array.category)[0]);
    }

    @Test
    public void firstRunCopiesBundledAssetsThenShowsTheGrid() throws Exception {
        // No initial_saved flag is set here, so MainActivity copies the bundled fonts and textures
        // on initThread. join waits up to 10 s, then idle runs the pending main-thread work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.initThread.join(10000);
        idle();
        assertTrue(app.getSharedPreferences("main_pref", 0).getBoolean("initial_saved", false));
        assertTrue(new File(app.getExternalFilesDir(null), "main fonts/BerkshireSwash-Regular.ttf").exists());
        assertTrue(new File(app.getExternalFilesDir(null), "default textures/shader (1).webp").exists());
        assertNotNull(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void eachHomeTileStartsItsScreen() {
        // The live-wallpaper feature is declared before home is built, so home sees it when it
        // sets up the tiles.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // There are eight tiles: the seven screens listed below, and a last tile that opens the
        // policy link in a view intent.
        assertEquals(8, grid.getAdapter().getItemCount());
        layOut(grid);
        // Tiles 4 and 5 both open GradientMakerActivity and differ only in the mode extra. For
        // example, i = 4 gives mode 1 and i = 5 gives mode 2, which is i - 3.
        Class<?>[] screens = {NameWallpaperActivity.class, AnimatedNameActivity.class, Templates2.class,
                WallpaperGenerator.class, GradientMakerActivity.class, GradientMakerActivity.class, SavedForLater.class};
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == 4 || i == 5) assertEquals(i - 3, started.getIntExtra("mode", 0));
        }
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals("https://policy.example/privacy", nextStarted().getDataString());
    }

    @Test
    public void privacyLinksOpenThePolicyInTheBrowser() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The policy opens from both the terms screen and the home menu. The first check only
        // requires an https view intent; the second requires the exact address.
        terms.findViewById(R.id.privacy).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https", link.getData().getScheme());

        shadowOf(home()).clickMenuItem(R.id.privacy);
        link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://policy.example/privacy", link.getDataString());
    }

    @Test
    public void homeMenuOpensSettingsSavedAndLanguage() {
        MainActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.setting);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.saved);
        assertEquals(SavedForLater.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.language);
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exitMenuFinishesHome() {
        MainActivity activity = home();
        assertFalse(activity.isFinishing());
        // clickMenuItem runs the activity's option handler. exit finishes home instead of starting
        // any screen.
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsApplyThemeAndQuality() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment is looked up by its container id, R.id.settings. Its preferences
        // carry the listeners under test.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        // callChangeListener runs the preference's listener without storing the value, and true
        // means the listener accepted it.
        assertTrue(fragment.findPreference("theme").callChangeListener("night"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        fragment.findPreference("quality").callChangeListener("medium");
        // Quality is checked through the static AppSettings.qualityLevel rather than the
        // preference, because the editors read that field.
        assertEquals("medium", AppSettings.qualityLevel);
    }

    @Test
    public void optionLabelsSettingHidesTheEditorStripLabels() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        try {
            // The listener changes a process-wide setting, so the finally block restores both and
            // the other editor tests keep their labels.
            fragment.findPreference("option_visibility").callChangeListener("icon_only");
            // The editor is built after the change, so its strip binds with icon_only in effect:
            // the first row shows its icon and hides its text.
            RecyclerView strip = Robolectric.buildActivity(NameWallpaperActivity.class).setup().get().findViewById(R.id.recyclerView);
            layOut(strip);
            View row = strip.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(View.GONE, row.findViewById(R.id.textView).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.imageView).getVisibility());
        } finally {
            fragment.findPreference("option_visibility").callChangeListener("both");
        }
    }

    @Test
    public void settingsLanguageRestartsHomeInThatLanguage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The language listener finishes settings and starts home. Home is then built from that
        // same intent, after initial_saved is set so it skips the first-run copy.
        fragment.findPreference("language").callChangeListener("es");
        assertTrue(activity.isFinishing());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Arte de nombre", main.getResources().getStringArray(R.array.category)[0]);
    }

    @Test
    public void clearDataDeletesUserFolders() throws Exception {
        File texture = new File(app.getExternalFilesDir(null), "user texture/t.png");
        File font = new File(app.getExternalFilesDir(null), "user fonts/f.ttf");
        // The folder may already exist from another test, so mkdirs or isDirectory each counts.
        // The non-short-circuit | runs both calls.
        assertTrue(texture.getParentFile().mkdirs() | texture.getParentFile().isDirectory());
        assertTrue(font.getParentFile().mkdirs() | font.getParentFile().isDirectory());
        assertTrue(texture.createNewFile() && font.createNewFile());
        // The insert runs on its own thread, joined for up to 5 s, so one row exists before
        // clear_data runs.
        Thread insert = new Thread(() -> MyDatabase.getInstance(app).getWallDao().insert(new app.template.data.WallpaperEntity("{}")));
        insert.start();
        insert.join(5000);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        androidx.preference.Preference clear = fragment.findPreference("clear_data");
        // Calls the click listener directly, as a tap on the preference would.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        // Deletion happens asynchronously, so it is polled up to 100 times 50 ms apart (5 s in
        // all), stopping once both files are gone.
        for (int i = 0; i < 100 && (texture.exists() || font.exists()); i++) Thread.sleep(50);
        assertFalse(texture.exists());
        assertFalse(font.exists());
        // A one-element array lets the lambda hand the count back. If the thread never finishes,
        // -1 remains and fails the zero check.
        int[] rows = {-1};
        Thread count = new Thread(() -> rows[0] = MyDatabase.getInstance(app).getWallDao().getAll().size());
        count.start();
        count.join(5000);
        assertEquals(0, rows[0]);
    }
}
