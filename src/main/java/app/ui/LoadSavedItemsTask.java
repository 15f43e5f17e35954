/*
 * Runs one of two database jobs for a SavedForLater screen, chosen by mode. Mode 0 reads every row
 * of name_wall, turns each row's data_json into a WallpaperSettings that carries the row's uid,
 * builds the list adapter and posts a follow-up to the UI thread. When there are no rows, it shows
 * the empty state and builds no adapter. Any other mode deletes every row, then posts a different
 * follow-up. Both modes touch the database, so they must run on a worker thread.
 */
package app.ui;

import android.database.Cursor;

import java.util.ArrayList;

import app.blend.WallpaperSettings;
import app.edge.ui.SavedItemsAdapter;
import app.template.data.TemplateDao;
import app.template.data.WallpaperEntity;
import androidx.room.util.CursorUtil;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.MyDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import oss.licenses.client.DeferredTask;

public final class LoadSavedItemsTask implements Runnable {
    public final int mode;
    public final name.wallpaper.live.edgelighting.SavedForLater activity;
    public LoadSavedItemsTask(name.wallpaper.live.edgelighting.SavedForLater activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        switch (mode) {
            case 0 -> {
                name.wallpaper.live.edgelighting.SavedForLater host = activity;
                // Skips all work if the screen is already closing.
                if (host.isFinishing()) {
                    return;
                }

                TemplateDao dao = MyDatabase.getInstance(host.getApplicationContext()).getWallDao();
                // The query has no bind arguments, so the count is 0.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from name_wall", 0);
                RoomDatabase database = dao.database;
                // Room throws here if this runs on the main thread.
                database.assertNotMainThread();
                Cursor cursor = database.query(statement, null);
                ArrayList<WallpaperEntity> entities;
                try {
                    int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int dataJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data_json");
                    // The list is sized to the cursor's row count up front.
                    entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL data_json column gives a null string, not an empty one.
                        String dataJson = cursor.isNull(dataJsonColumn) ? null : cursor.getString(dataJsonColumn);
                        WallpaperEntity entity = new WallpaperEntity(dataJson);
                        entity.uid = cursor.getInt(uidColumn);
                        entities.add(entity);
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }

                // With no saved rows, the method stops after showing the empty state, so no
                // adapter is built.
                if (entities.size() == 0) {
                    host.showEmptyState();
                    return;
                }

                java.util.ArrayList<WallpaperSettings> settingsList =
                        new java.util.ArrayList<>();
                for (WallpaperEntity e : entities) {
                    WallpaperSettings s =
                            new Gson().fromJson(
                                    e.dataJson, WallpaperSettings.class);
                    // The settings take the row's uid, which ties each list item back to its
                    // database row.
                    s.setId(e.uid);
                    settingsList.add(s);
                }

                // The adapter is built on this worker thread; showing the list happens in the task
                // posted to the UI thread.
                host.adapter =
                        new SavedItemsAdapter(
                                settingsList, host);

                // back on UI thread to show list
                host.runOnUiThread(
                        new DeferredTask(
                                8, this));
            }

            default -> {
                name.wallpaper.live.edgelighting.SavedForLater host = activity;
                // Deletes every saved row on the current thread, before the follow-up is posted to
                // the UI thread.
                MyDatabase.getInstance(
                                host.getApplicationContext())
                        .getWallDao()
                        .deleteAll();
                host.runOnUiThread(
                        new DeferredTask(
                                9, this));
            }
        }
    }
}
