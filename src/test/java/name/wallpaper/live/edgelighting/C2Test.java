/*
 * Robolectric tests of the template screens: Templates2, reached from home tile 38, plus Templates
 * and LiveTemplates. On first open, Templates2 imports the bundled templates into the database,
 * keyed by a stored asset version. It then shows them either as a ViewPager2 of TemplatesFragment
 * grids, one per tab (style 34), or as one RecyclerView holding the selected tab (style 35).
 * Exclusive templates stay locked until a reward dialog unlocks them, and ads show only while that
 * unlock lasts. Much of this state is static: AppSettings, Templates2.rewardLoaded,
 * RewardedAdHolder, Templates.adsEnabled. Therefore setUp resets it, and tearDown destroys the
 * activity and closes the database.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static name.wallpaper.live.edgelighting.C1Test.await;
import static name.wallpaper.live.edgelighting.C1Test.offMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.blend.WallpaperSettings;
import app.edge.ui.EdgeAdapter;
import app.interstitial.InterstitialManager;
import app.settings.ui.TemplatesFragment;
import app.template.data.TemplateEntity;
import app.template.data.TemplateWallDao;
import app.template.data.WallpaperEntity;
import app.ui.AppSettings;

/** Templates screens (issue 5, area C2): Templates2 from the home grid, Templates, LiveTemplates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class C2Test {
    private Application app;
    /**
     * The Templates2 controller is kept so tearDown, reopen and some tests can destroy the
     * activity; it is null when none is open.
     */
    private ActivityController<Templates2> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        MyDatabase.instance = null;
        // Every test starts in the paged style 34 with no unlock, so locks show.
        AppSettings.templateStyle = 34;
        AppSettings.exclusiveUnlockActive = false;
        // The reward and ad-load flags are static, so they are reset or a test would inherit an
        // earlier test's loaded or failed ad.
        Templates2.rewardLoaded = false;
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        com.bumptech.glide.RewardedAdHolder.loading = false;
        com.bumptech.glide.RewardedAdHolder.rewardedAd = null;
    }

    @After
    public void tearDown() {
        Launcher.background();
        // The activity is driven through pause, stop and destroy so nothing keeps running into the
        // next test.
        if (controller != null) controller.pause().stop().destroy();
        if (MyDatabase.instance != null) MyDatabase.instance.close();
        MyDatabase.instance = null;
    }

    /** Opens Templates2 as the home tile does and waits for the import and the first grid page. */
    private Templates2 open() throws Exception {
        controller = Robolectric.buildActivity(Templates2.class).setup().visible();
        Templates2 activity = controller.get();
        // The wait ends once the import has run and the first page's grid shows at least one tile.
        await(() -> page(activity) != null && page(activity).getChildCount() > 0);
        return activity;
    }

    /** The grid of the style-34 page on screen. */
    private static RecyclerView page(Templates2 activity) {
        // The ViewPager2 can keep neighbouring pages' fragments alive, so only the resumed one
        // whose list is attached and has an adapter counts as on screen. Null while none qualifies
        // makes await keep polling.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplatesFragment && f.isResumed() && ((TemplatesFragment) f).recyclerView != null
                    && ((TemplatesFragment) f).recyclerView.isAttachedToWindow()
                    && ((TemplatesFragment) f).recyclerView.getAdapter() != null) {
                return ((TemplatesFragment) f).recyclerView;
            }
        }
        return null;
    }

    /** Position of the first row whose exclusive flag is as asked, or -1. */
    private static int rowWithExclusive(RecyclerView grid, int exclusive) {
        // Only attached children are scanned. Each child is mapped to its adapter position to read
        // its item, but the returned value is the child index, so callers pass it to getChildAt;
        // -1 means no visible tile matches.
        List items = ((EdgeAdapter) grid.getAdapter()).items;
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            if (((WallpaperSettings) items.get(position)).getExclusive() == exclusive) return i;
        }
        return -1;
    }

    @Test
    public void firstOpenImportsTemplatesAndShowsATabPerCategory() throws Exception {
        // Tile 38 is the home tile that leads to Templates2, as the next assertion checks.
        Activity opened = C1Test.openFromHome(38);
        assertTrue(opened instanceof Templates2);
        Templates2 activity = (Templates2) opened;
        await(() -> page(activity) != null && page(activity).getChildCount() > 0);
        // After the import, the bundled asset version 48 is stored under saved_asset_version in
        // saved_setting.
        assertEquals(48, app.getSharedPreferences("saved_setting", 0).getInt("saved_asset_version", 0));
        int tabs = app.getResources().getStringArray(R.array.template_tabs).length;
        assertEquals(tabs, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        // The pager holds one page per entry of template_tabs, the same count as the tab strip.
        assertEquals(tabs, ((ViewPager2) activity.findViewById(R.id.viewPager2)).getAdapter().getItemCount());
        assertTrue(offMain(() -> MyDatabase.getInstance(app).getTemplateDao().getAllTemplates().size()) > 0);
    }

    /** Style 34: picking a tab pages to that category's grid, holding its rows from the database. */
    @Test
    public void eachTabPagesToItsCategoryGrid() throws Exception {
        Templates2 activity = open();
        // The template_id array gives the category shown at each tab index, so tab 1 shows ids[1].
        int category = app.getResources().getIntArray(R.array.template_id)[1];
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The adapter's alignment field holds the category of its page, which tells when the pager
        // has reached the selected tab.
        await(() -> page(activity) != null && ((EdgeAdapter) page(activity).getAdapter()).alignment == category
                && page(activity).getChildCount() > 0);
        List items = ((EdgeAdapter) page(activity).getAdapter()).items;
        List<TemplateEntity> rows = offMain(() -> MyDatabase.getInstance(app).getTemplateDao().getByTemplate(category));
        assertEquals(rows.size(), items.size());
        // The grid keeps the DAO's row order, and each item's id is its row's uid.
        assertEquals(rows.get(0).uid, ((WallpaperSettings) items.get(0)).getId());
    }

    /** Style 35: the selected tab's templates in the one grid. */
    @Test
    public void style35ShowsTheSelectedTabInOneGrid() throws Exception {
        // The style is set before the activity is built, so it starts in the one-grid layout.
        AppSettings.templateStyle = 35;
        controller = Robolectric.buildActivity(Templates2.class).setup().visible();
        Templates2 activity = controller.get();
        // templateAdapter is created after the asynchronous load, so it is polled for along with
        // the first laid-out tiles.
        await(() -> activity.templateAdapter != null && activity.recyclerView.getChildCount() > 0);
        RecyclerView grid = activity.recyclerView;
        int category = app.getResources().getIntArray(R.array.template_id)[3];
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        await(() -> activity.templateAdapter.alignment == category && grid.getChildCount() > 0);
        List<TemplateEntity> rows = offMain(() -> MyDatabase.getInstance(app).getTemplateDao().getByTemplate(category));
        assertEquals(rows.size(), activity.templateAdapter.items.size());
        // The adapter's items and the activity's itemList both hold exactly the selected tab's
        // rows.
        assertEquals(rows.size(), activity.itemList.size());
    }

    @Test
    public void openingATemplateLandsInTheEditorWithThatDesign() throws Exception {
        Templates2 activity = open();
        RecyclerView grid = page(activity);
        // Exclusive 0 picks an unlocked tile, so the click goes straight to the editor without a
        // dialog.
        int row = rowWithExclusive(grid, 0);
        View tile = grid.getChildAt(row);
        WallpaperSettings shown = (WallpaperSettings) ((EdgeAdapter) grid.getAdapter()).items.get(grid.getChildAdapterPosition(tile));
        tile.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(shown.getText(), new Gson().fromJson(opened.getStringExtra("model"), WallpaperSettings.class).getText());
    }

    /** No ad fills: the dialog offers the free unlock, which opens every lock on this screen. */
    @Test
    public void lockedTemplateUnlocksThroughTheRewardDialog() throws Exception {
        Templates2 activity = open();
        // With no ad fill, the rewarded load fails; the dialog's text depends on this outcome.
        await(() -> com.bumptech.glide.RewardedAdHolder.loadFailed);
        RecyclerView grid = page(activity);
        int row = rowWithExclusive(grid, 1);
        assertTrue("a locked template on the first tab", row >= 0);
        assertEquals(View.VISIBLE, grid.getChildAt(row).findViewById(R.id.lock).getVisibility());
        grid.getChildAt(row).performClick();
        // A locked tile starts nothing and shows the reward dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.unlock_for_free), ((android.widget.TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
        dialog.findViewById(R.id.watch_ad).performClick();
        // The free unlock sets rewardLoaded at once, and the pages are rebuilt with their locks
        // hidden.
        assertTrue(Templates2.rewardLoaded);
        await(() -> page(activity) != null && ((EdgeAdapter) page(activity).getAdapter()).hideLocks
                && page(activity).getChildCount() > 0);
        // The grid is looked up again because the rebuilt page holds a new list.
        RecyclerView rebuilt = page(activity);
        int unlocked = rowWithExclusive(rebuilt, 1);
        assertEquals(View.GONE, rebuilt.getChildAt(unlocked).findViewById(R.id.lock).getVisibility());
        rebuilt.getChildAt(unlocked).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** An ad fills: watching it grants the reward window (kept in settings) and opens the template. */
    @Test
    public void watchedRewardStartsTheUnlockWindowAndOpensTheTemplate() throws Exception {
        // Ad fill is turned on for this test only; the finally block turns it off so later tests
        // see failed loads again.
        com.google.android.gms.ads.MobileAds.setFillForTest(true);
        try {
            Templates2 activity = open();
            await(com.bumptech.glide.RewardedAdHolder::isLoaded);
            RecyclerView grid = page(activity);
            grid.getChildAt(rowWithExclusive(grid, 1)).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.watch_ad), ((android.widget.TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
            // Taken before the tap, this is a lower bound for the unlock time stored in the
            // preferences.
            long before = System.currentTimeMillis();
            dialog.findViewById(R.id.watch_ad).performClick();
            // rewardPending is set once the reward is earned; idling the looper then runs the
            // posted unlock and the template launch.
            await(() -> activity.rewardPending);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Templates2.rewardLoaded);
            assertTrue(AppSettings.exclusiveUnlockActive);
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("exclusive_unlock", 0) >= before);
            // The granted window length is copied from the remote reward_hour value into
            // reward_granted_for, which unlockLastsForTheRewardWindow relies on.
            assertEquals(config.RemoteConfig.getInstance().getLong("reward_hour"),
                    PreferenceManager.getDefaultSharedPreferences(app).getLong("reward_granted_for", -1));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(NameWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            com.google.android.gms.ads.MobileAds.setFillForTest(false);
        }
    }

    @Test
    public void styleSwitchShowsTheTabAsOneGridAndIsSaved() throws Exception {
        Templates2 activity = open();
        // pager_icon switches to style 35 and saves it under template_style in the default
        // preferences.
        activity.findViewById(R.id.pager_icon).performClick();
        assertEquals(35, AppSettings.templateStyle);
        assertEquals(35, PreferenceManager.getDefaultSharedPreferences(app).getInt("template_style", 0));
        // The screen's own list shows (the pager's pages hold lists with the same id), with the first tab's templates.
        RecyclerView grid = activity.recyclerView;
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertTrue(grid.isShown());
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        // The one grid opens on the first tab's category, ids[0].
        assertEquals(app.getResources().getIntArray(R.array.template_id)[0], activity.templateAdapter.alignment);
        assertEquals(activity.itemList.size(), grid.getAdapter().getItemCount());
        // grid_icon switches back to 34: the pager shows again and the one grid hides.
        activity.findViewById(R.id.grid_icon).performClick();
        assertEquals(34, AppSettings.templateStyle);
        assertTrue(activity.viewPager.isShown());
        assertFalse(grid.isShown());
    }

    @Test
    public void deletingATemplateRemovesItsRow() throws Exception {
        Templates2 activity = open();
        RecyclerView grid = page(activity);
        View tile = grid.getChildAt(0);
        // The template's key is the id of the item behind the first tile, which is the row's uid.
        int key = ((WallpaperSettings) ((EdgeAdapter) grid.getAdapter()).items.get(grid.getChildAdapterPosition(tile))).getId();
        tile.findViewById(R.id.delete).performClick();
        // The row goes away in the database; the wait polls the DAO until getById finds nothing.
        await(() -> offMain(() -> MyDatabase.getInstance(app).getTemplateDao().getById(key)) == null);
    }

    @Test
    public void deleteAllFromTheMenuEmptiesSavedDesigns() throws Exception {
        Templates2 activity = open();
        offMain(() -> {
            // The saved design is added after opening, so only the menu action can remove it.
            MyDatabase.getInstance(app).getWallDao().insert(new WallpaperEntity("{}"));
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.delete, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> offMain(() -> MyDatabase.getInstance(app).getWallDao().getAll()).isEmpty());
        // The progress dialog shown during the deletion must be dismissed at the end.
        await(() -> !activity.deleteProgressDialog.isShowing());
    }

    /** Templates in style 35: the tab's templates as slide pages; a page's card opens the editor. */
    @Test
    public void templatesSlidePagesOpenTheEditor() throws Exception {
        // In style 35 Templates shows the tab's templates as slide pages through a
        // WallpaperPagerAdapter, each with a card.
        AppSettings.templateStyle = 35;
        ActivityController<Templates> templates = Robolectric.buildActivity(Templates.class).setup().visible();
        Templates activity = templates.get();
        await(() -> {
            ViewPager2 pager = activity.findViewById(R.id.viewPager2);
            return pager != null && pager.getAdapter() instanceof app.edge.ui.WallpaperPagerAdapter
                    && pager.getAdapter().getItemCount() > 0 && activity.findViewById(R.id.card) != null;
        });
        activity.findViewById(R.id.card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // The started intent is marked with from_templates set to true.
        assertTrue(opened.getBooleanExtra("from_templates", false));
        // This controller is not the field, so the test destroys it itself.
        templates.pause().stop().destroy();
    }

    @Test
    public void templatesAndLiveTemplatesOpenByExplicitIntent() throws Exception {
        ActivityController<Templates> templates = Robolectric.buildActivity(Templates.class).setup().visible();
        await(() -> templates.get().findViewById(R.id.tabLayout) != null);
        assertEquals(app.getResources().getStringArray(R.array.template_tabs).length,
                ((TabLayout) templates.get().findViewById(R.id.tabLayout)).getTabCount());
        templates.pause().stop().destroy();
        // LiveTemplates is only set up, and must not finish itself while starting.
        ActivityController<LiveTemplates> live = Robolectric.buildActivity(LiveTemplates.class).setup();
        assertFalse(live.get().isFinishing());
        live.pause().stop().destroy();
    }

    /** Builds the home screen once, as the app does before its tiles: AppSettings read from the preferences. */
    private void home() {
        // With initialized cleared, building MainActivity reads AppSettings from the preferences
        // again, picking up the unlock values a test wrote.
        AppSettings.initialized = false;
        // commit writes synchronously, so the flag is stored before MainActivity is built.
        app.getSharedPreferences("main_pref", 0).edit().putBoolean("initial_saved", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void reopen() throws Exception {
        // The field is cleared after destroying so tearDown does not destroy the same activity
        // twice.
        controller.pause().stop().destroy();
        controller = null;
        open();
    }

    /**
     * The grid page's own reward dialog (TemplatesFragment; taps reach the activity's, C-4): opened while the
     * rewarded ad loads, it spins until the load ends, then offers the free unlock.
     */
    @Test
    public void gridPageRewardDialogUnlocksThePage() throws Exception {
        // adsEnabled starts false so the later assertion shows that the free unlock set it.
        Templates.adsEnabled = false;
        Templates2 activity = open();
        await(() -> com.bumptech.glide.RewardedAdHolder.loadFailed);
        TemplatesFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment is the one whose list is the page on screen.
            if (f instanceof TemplatesFragment && ((TemplatesFragment) f).recyclerView == page(activity)) fragment = (TemplatesFragment) f;
        }
        com.bumptech.glide.RewardedAdHolder.loadFailed = false;
        // These flags fake a rewarded load still in progress when the template is picked.
        com.bumptech.glide.RewardedAdHolder.loading = true;
        // Picking a locked template directly on the fragment opens its own reward dialog with the
        // spinner and starts nothing.
        fragment.onTemplateSelected("{}", 0, 0, 1, null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_circular).getVisibility());
        com.bumptech.glide.RewardedAdHolder.loading = false;
        // The load is then made to fail; advancing the looper 200 ms lets the dialog's posted
        // checks see it, hide the spinner and offer the free unlock.
        com.bumptech.glide.RewardedAdHolder.loadFailed = true;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_circular).getVisibility());
        assertEquals(app.getString(R.string.unlock_for_free), ((android.widget.TextView) dialog.findViewById(R.id.watch_ad)).getText().toString());
        dialog.findViewById(R.id.watch_ad).performClick();
        assertTrue(Templates.adsEnabled);
        // The free unlock enables ads and hides the locks on this page's adapter.
        assertTrue(((EdgeAdapter) fragment.recyclerView.getAdapter()).hideLocks);
        // The static flag is put back, or later tests would start with it set.
        Templates.adsEnabled = false;
    }

    /** Ads show only while the unlock is active: the native ad under the pager in style 34, in the grid's ad rows in 35. */
    @Test
    public void adsShowOnlyWhileTheUnlockIsActive() throws Exception {
        com.google.android.gms.ads.MobileAds.setFillForTest(true);
        try {
            // With no unlock time stored, even a filled ad is not loaded: both the native and the
            // banner slots stay null.
            home();
            Templates2 locked = open();
            assertNull(locked.nativeAd);
            assertNull(locked.bannerAd);
            controller.pause().stop().destroy();
            controller = null;

            // An unlock time of now makes the unlock active once home() has read it, so the native
            // ad loads under the pager.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("exclusive_unlock", System.currentTimeMillis()).commit();
            home();
            Templates2 activity = open();
            await(() -> activity.nativeAd != null);
            assertTrue(activity.nativeTemplate.isShown());
            // In style 35 the native ad under the pager hides and the ads move into grid rows
            // listed in adPositions.
            activity.findViewById(R.id.pager_icon).performClick();
            assertFalse(activity.nativeTemplate.isShown());
            RecyclerView grid = activity.recyclerView;
            await(() -> activity.templateAdapter != null && !activity.adPositions.isEmpty()
                    && grid.getLayoutManager().findViewByPosition(activity.adPositions.get(0)) != null);
            View adRow = grid.getLayoutManager().findViewByPosition(activity.adPositions.get(0));
            assertTrue(adRow.findViewById(R.id.my_template).isShown());

            // The row rebound with a banner twice, then with the native ad again, still holds its template.
            EdgeAdapter adapter = activity.templateAdapter;
            // The same ad row is rebound directly: twice with a banner in place of the native ad,
            // then with the native ad again. The native template view must still be present and
            // shown.
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(adRow);
            ads.NativeAd nativeAd = adapter.nativeAd;
            adapter.nativeAd = null;
            adapter.adView = new banner.BannerAdView(activity);
            adapter.onBindViewHolder(holder, activity.adPositions.get(0));
            adapter.onBindViewHolder(holder, activity.adPositions.get(0));
            adapter.nativeAd = nativeAd;
            adapter.onBindViewHolder(holder, activity.adPositions.get(0));
            assertNotNull(adRow.findViewById(R.id.my_template));
            assertTrue(adRow.findViewById(R.id.my_template).isShown());
        } finally {
            com.google.android.gms.ads.MobileAds.setFillForTest(false);
            // The interstitial is static, so it is cleared for later tests.
            InterstitialManager.interstitialAd = null;
        }
    }

    /** The bundled templates are imported again only when the stored asset version differs. */
    @Test
    public void importRunsOnlyForANewAssetVersion() throws Exception {
        open();
        TemplateWallDao dao = MyDatabase.getInstance(app).getTemplateDao();
        // This count is the table's size right after the first import.
        int bundled = offMain(() -> dao.getAllTemplates().size());
        offMain(() -> {
            // One extra row, category 99 with key 999, is added outside the import.
            dao.insertTemplate(new TemplateEntity("{}", 99, 999));
            return null;
        });
        // Reopening with the stored version unchanged skips the import, so the count is bundled +
        // 1.
        reopen();
        assertEquals(bundled + 1, (int) offMain(() -> dao.getAllTemplates().size()));
        // A stored version of 47 differs from 48, so the next open replaces the table: the extra
        // row goes, the count is back to bundled, and 48 is stored again.
        app.getSharedPreferences("saved_setting", 0).edit().putInt("saved_asset_version", 47).commit();
        reopen();
        assertEquals(bundled, (int) offMain(() -> dao.getAllTemplates().size()));
        assertEquals(48, app.getSharedPreferences("saved_setting", 0).getInt("saved_asset_version", 0));
    }

    /** An unlock lasts for the hours granted with it: inside the window no lock shows, past it they return. */
    @Test
    public void unlockLastsForTheRewardWindow() throws Exception {
        // The window is 6 hours. An unlock 5 hours old is inside it, so locks are hidden; at 7
        // hours it has passed, so locks show again.
        long hour = 3600_000L;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("reward_granted_for", 6)
                .putLong("exclusive_unlock", System.currentTimeMillis() - 5 * hour).commit();
        home();
        RecyclerView grid = page(open());
        // Unlock values take effect only after home() has read them into AppSettings before the
        // screen opens.
        assertEquals(View.GONE, grid.getChildAt(rowWithExclusive(grid, 1)).findViewById(R.id.lock).getVisibility());
        controller.pause().stop().destroy();
        controller = null;

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("exclusive_unlock", System.currentTimeMillis() - 7 * hour).commit();
        home();
        grid = page(open());
        assertEquals(View.VISIBLE, grid.getChildAt(rowWithExclusive(grid, 1)).findViewById(R.id.lock).getVisibility());
    }

    /** Templates of the gradient (id 1) and colour (id 2) tabs open the gradient maker in modes 2 and 1. */
    @Test
    public void gradientAndColourTemplatesOpenTheGradientMaker() throws Exception {
        Templates2 activity = open();
        int[] ids = app.getResources().getIntArray(R.array.template_id);
        // mode 2 gives category 3 - 2 = 1, the gradient tab, and mode 1 gives category 2, the
        // colour tab; the tab index is found by searching the template_id array.
        for (int mode = 2; mode >= 1; mode--) {
            int category = 3 - mode;
            int tab = 0;
            while (ids[tab] != category) tab++;
            ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            await(() -> page(activity) != null && ((EdgeAdapter) page(activity).getAdapter()).alignment == category
                    && page(activity).getChildCount() > 0);
            RecyclerView grid = page(activity);
            // An unlocked tile on that tab starts GradientMakerActivity with the mode extra, not
            // the editor.
            grid.getChildAt(rowWithExclusive(grid, 0)).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(GradientMakerActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(mode, opened.getIntExtra("mode", 0));
        }
    }

    /** The names tab (id 8) shows the app language's word for "name" on every row, however many. */
    @Test
    public void namesTabIsLocalisedOnEveryRow() throws Exception {
        open();
        TemplateWallDao dao = MyDatabase.getInstance(app).getTemplateDao();
        // The JSON of the first bundled names row is copied into 10 more rows, keys 500 to 509.
        String json = offMain(() -> dao.getByTemplate(8).get(0).dataJson);
        offMain(() -> {
            for (int i = 0; i < 10; i++) dao.insertTemplate(new TemplateEntity(json, 8, 500 + i));
            return null;
        });
        controller.pause().stop().destroy();
        // The activity is destroyed and rebuilt with the Vietnamese language code, so the names
        // text is localised on load.
        com.bumptech.glide.LocaleHelper.languageCode = "vi";
        controller = Robolectric.buildActivity(Templates2.class).setup().visible();
        Templates2 activity = controller.get();
        int[] ids = app.getResources().getIntArray(R.array.template_id);
        int tab = 0;
        while (ids[tab] != 8) tab++;
        // The tab strip is polled for before the names tab is selected.
        await(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)) != null);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        await(() -> page(activity) != null && ((EdgeAdapter) page(activity).getAdapter()).alignment == 8
                && page(activity).getChildCount() > 0);
        List items = ((EdgeAdapter) page(activity).getAdapter()).items;
        // The tab holds 14 rows, the 10 added here included; row 0 and row 12 must both show the
        // same localised text, trimmed of the padding.
        assertEquals(14, items.size());
        // The grid pads each shown text with a space at each end.
        assertEquals("Ti\u1ebfng\nVi\u1ec7t", ((WallpaperSettings) items.get(0)).getText().trim());
        assertEquals("Ti\u1ebfng\nVi\u1ec7t", ((WallpaperSettings) items.get(12)).getText().trim());
    }
}
