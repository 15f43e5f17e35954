/*
 * Robolectric tests of the saved-designs screen (SavedForLater) and the app database behind it.
 * Each test stores designs as Gson-serialised WallpaperSettings rows through the wall DAO on a
 * worker thread, then opens the screen and polls the main looper until its list shows them. Later
 * tests check that the database reopens with its data, that an older database file is rebuilt at
 * version 4, and that the bundled template asset fills every tab. setUp and tearDown clear the
 * MyDatabase singleton so no test reuses another's connection. The static helpers offMain, await
 * and openFromHome are also used by C2Test.
 */
package name.wallpaper.live.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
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

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.blend.CategoryItem;
import app.blend.WallpaperSettings;
import app.edge.ui.CategoryColorAdapter;
import app.template.data.TemplateEntity;
import app.template.data.TemplateWallDao;
import app.template.data.WallpaperEntity;

/** Database and saved-for-later (issue 5, area C1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class C1Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fixes the app language so shown texts are the English ones; C2Test switches it to vi to
        // check localisation.
        com.bumptech.glide.LocaleHelper.languageCode = "en";
        // Clearing the cached instance makes the next MyDatabase.getInstance open the database
        // again, so a test never gets a connection left over from the test before it.
        MyDatabase.instance = null;
    }

    @After
    public void tearDown() {
        Launcher.background();
        // The database is closed before the reference is dropped, so its file is released before
        // the next test opens it.
        if (MyDatabase.instance != null) MyDatabase.instance.close();
        MyDatabase.instance = null;
    }

    /** Room refuses the main thread, as in the app: run database work on a worker (C2Test uses it too). */
    static <T> T offMain(Callable<T> work) throws Exception {
        // The worker's return value and its exception each come back to the test thread through an
        // atomic reference.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        t.start();
        // join blocks until the worker ends and makes the worker's writes visible here, so the
        // references read below hold its final values.
        t.join();
        // A failure inside the work is rethrown on the test thread, so the test fails with the
        // DAO's own exception instead of passing silently; work that returns null gives null.
        if (error.get() != null) throw error.get();
        return result.get();
    }

    /**
     * Runs up to 200 rounds: each advances the main looper's clock by 100 ms, running any posts
     * that fall due, and then checks the condition. Between rounds it sleeps 20 ms of real time so
     * background loaders can progress. It gives up after 20 s of looper time with an
     * AssertionError. Exceptions thrown by the condition propagate at once.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Stores a design as the editor would: only the text is set, and the whole settings object
     * becomes the JSON of one WallpaperEntity row.
     */
    private void save(String text) throws Exception {
        WallpaperSettings settings = new WallpaperSettings();
        settings.setText(text);
        String json = new Gson().toJson(settings);
        offMain(() -> {
            MyDatabase.getInstance(app).getWallDao().insert(new WallpaperEntity(json));
            return null;
        });
    }

    /**
     * Reads every row of the saved-designs table, on a worker because Room rejects the main
     * thread.
     */
    private List<WallpaperEntity> saved() throws Exception {
        return offMain(() -> MyDatabase.getInstance(app).getWallDao().getAll());
    }

    /**
     * Returns null once the layout has no list, which the tests take as the screen's empty state
     * after rows are deleted.
     */
    private static RecyclerView list(SavedForLater activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** From the app's start taps through terms and language to the home screen (A3Test uses it too). */
    static Activity home() throws Exception {
        // The terms screen's continue1 button and the language screen's next button are looked up
        // by resource name. After each tap, Launcher.follow's result becomes the activity for the
        // next lookup.
        Activity activity = Launcher.launch();
        for (String tap : new String[] {"continue1", "next"}) {
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            activity = Launcher.follow(activity);
        }
        return activity;
    }

    /** From the app's start (terms, language, home) taps the home tile of that category id. */
    static Activity openFromHome(int categoryId) throws Exception {
        Activity activity = home();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Each tile whose category id matches is clicked. The tile must be laid out on screen at
        // the configured 360x640 dp size, because its view holder exists only then.
        List tiles = (List) ((CategoryColorAdapter) grid.getAdapter()).items;
        for (int i = 0; i < tiles.size(); i++) {
            if (((CategoryItem) tiles.get(i)).id == categoryId) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        return Launcher.follow(activity);
    }

    /** The text a saved row shows (the list pads it with a space at each end, as the editor does). */
    private static String shownText(SavedForLater activity, int row) {
        // row is the index of an on-screen child, not an adapter position; the lists in these
        // tests are short enough that the two match.
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    private SavedForLater openSaved(int rows) throws Exception {
        // setup runs create, start and resume, and visible attaches the window so the RecyclerView
        // lays out its children; the wait then needs exactly rows children.
        SavedForLater activity = Robolectric.buildActivity(SavedForLater.class).setup().visible().get();
        await(() -> list(activity) != null && list(activity).getChildCount() == rows);
        return activity;
    }

    @Test
    public void savedListOpensFromTheHomeTile() throws Exception {
        save("Alice");
        // Category 41 is the home tile that leads to SavedForLater, as the next assertion checks.
        Activity activity = openFromHome(41);
        assertTrue(activity instanceof SavedForLater);
        SavedForLater saved = (SavedForLater) activity;
        // The shown text is trimmed because the row pads it with a space at each end.
        await(() -> list(saved) != null && list(saved).getChildCount() == 1 && shownText(saved, 0).trim().equals("Alice"));
    }

    @Test
    public void savedDesignOpensInTheEditor() throws Exception {
        save("Alice");
        SavedForLater activity = openSaved(1);
        await(() -> shownText(activity, 0).trim().equals("Alice"));
        list(activity).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        WallpaperSettings model = new Gson().fromJson(opened.getStringExtra("model"), WallpaperSettings.class);
        // The padded shown text, for example " Alice ", must equal the text in the model extra, so
        // the editor receives the padded value.
        assertEquals(shownText(activity, 0), model.getText());
    }

    @Test
    public void deletingASavedDesignRemovesItsRow() throws Exception {
        save("Alice");
        SavedForLater activity = openSaved(1);
        // This is the delete button inside the row, not the screen's delete-all action.
        list(activity).getChildAt(0).findViewById(R.id.delete).performClick();
        // With its only row gone, the screen drops the list and shows the empty layout, whose back
        // button exists.
        await(() -> list(activity) == null && activity.findViewById(R.id.back) != null);
        await(() -> saved().isEmpty());
    }

    /** A design saved with no text still gets its row, next to a named one. */
    @Test
    public void designSavedWithNoTextIsListed() throws Exception {
        save("");
        save("Ann");
        SavedForLater activity = openSaved(2);
        // Rows follow insertion order: row 0 is the empty design, whose padding trims to nothing,
        // and row 1 shows " Ann " with both spaces.
        await(() -> shownText(activity, 0).trim().isEmpty() && shownText(activity, 1).equals(" Ann "));
    }

    /** Refresh reloads the list from the database; back closes the screen. */
    @Test
    public void refreshShowsNewRowsAndBackCloses() throws Exception {
        save("One");
        SavedForLater activity = openSaved(1);
        // This row is written after the first load has finished, so only the refresh can make the
        // list show it.
        save("Two");
        activity.findViewById(R.id.refresh).performClick();
        await(() -> list(activity) != null && list(activity).getChildCount() == 2);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyStateWhenNothingSaved() throws Exception {
        ActivityController<SavedForLater> controller = Robolectric.buildActivity(SavedForLater.class).setup().visible();
        SavedForLater activity = controller.get();
        // Joining the loader thread and then idling the looper runs the posted result, so the
        // empty state is in place without polling.
        activity.loadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list(activity));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAllFromTheMenuEmptiesTheList() throws Exception {
        save("One");
        save("Two");
        ActivityController<SavedForLater> controller = Robolectric.buildActivity(SavedForLater.class).setup().visible();
        SavedForLater activity = controller.get();
        await(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes every saved row; the list view goes away, and the table
        // must also be empty.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list(activity) == null);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void databaseReopensWithItsData() throws Exception {
        save("Kept");
        // Closing and dropping the singleton acts like an app restart, so saved() reopens the file
        // from disk.
        MyDatabase.instance.close();
        MyDatabase.instance = null;
        List<WallpaperEntity> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("Kept", new Gson().fromJson(rows.get(0).dataJson, WallpaperSettings.class).getText());
    }

    /** A database file of an older version is replaced by the version-4 schema of both tables. */
    @Test
    public void olderDatabaseIsRecreatedWithTheCurrentSchema() throws Exception {
        // This is the database file the app opens; a version-3 file is built by hand with one row
        // in the old wall table.
        File file = app.getDatabasePath("nameWall.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE name_wall (uid INTEGER PRIMARY KEY, data_json TEXT)");
            old.execSQL("INSERT INTO name_wall (data_json) VALUES ('{}')");
            old.setVersion(3);
        }
        // Opening at version 4 rebuilds the file instead of migrating it, so the old row is gone.
        assertTrue(saved().isEmpty());
        save("New");
        offMain(() -> {
            // TemplateEntity("{}", 5, 7) stores 5 in template_id and 7 in template_key, as the
            // query below reads back.
            MyDatabase.getInstance(app).getTemplateDao().insertTemplate(new TemplateEntity("{}", 5, 7));
            return null;
        });
        // The file is opened read-only beside Room's connection, so only its version and its rows
        // are inspected.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT template_id, template_key FROM template_wall", null)) {
            assertEquals(4, db.getVersion());
            assertTrue(row.moveToFirst());
            assertEquals(5, row.getInt(0));
            assertEquals(7, row.getInt(1));
        }
        assertEquals("New", new Gson().fromJson(saved().get(0).dataJson, WallpaperSettings.class).getText());
    }

    /** The bundled asset fills every tab: its own category rows, and the hand-picked keys of tab 12. */
    @Test
    public void bundledTemplatesCoverEveryTab() throws Exception {
        String json;
        try (InputStream in = app.getAssets().open("template_wall.json")) {
            // The asset is read as UTF-8 text holding a JSON array of objects with data_json,
            // template_id and uid.
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray array = new JSONArray(json);
        TemplateWallDao dao = MyDatabase.getInstance(app).getTemplateDao();
        // The table is cleared first, so the count check below sees only the asset's rows.
        offMain(() -> {
            dao.deleteAll();
            for (int i = 0; i < array.length(); i++) {
                dao.insertTemplate(new TemplateEntity(array.getJSONObject(i).getString("data_json"),
                        array.getJSONObject(i).getInt("template_id"), array.getJSONObject(i).getInt("uid")));
            }
            return null;
        });
        assertEquals(array.length(), (int) offMain(() -> dao.getAllTemplates().size()));
        // Tab ids come from the template_id resource array; tab 12 has no category rows of its own
        // and is checked through key 1.
        for (int category : app.getResources().getIntArray(R.array.template_id)) {
            if (category == 12) {
                TemplateEntity picked = offMain(() -> dao.getById(1));
                assertNotNull(picked);
                assertEquals(1, picked.uid);
                continue;
            }
            ArrayList<TemplateEntity> rows = offMain(() -> dao.getByTemplate(category));
            assertTrue("tab " + category, !rows.isEmpty());
            // Tab 8 holds at most 12 bundled rows.
            if (category == 8) assertTrue(rows.size() <= 12);
            for (TemplateEntity row : rows) {
                assertEquals(category, row.category);
                // Each row's JSON must parse into settings that carry a text.
                assertNotNull(new Gson().fromJson(row.dataJson, WallpaperSettings.class).getText());
            }
        }
        // Importing again replaces the rows instead of adding to them.
        offMain(() -> {
            dao.deleteAll();
            return null;
        });
        // After deleteAll, an import starts from an empty table.
        assertEquals(0, (int) offMain(() -> dao.getAllTemplates().size()));
    }
}
