/*
 * Wraps Room access to table name_wall. insert binds one entity through the insertion adapter
 * inside a transaction, getAll maps each cursor row to a WallpaperEntity, and deleteAll runs the
 * shared delete statement inside a transaction. The statements are built once in the constructor
 * and reused. A SharedSQLiteStatement hands out its compiled statement through acquire, so each
 * acquire must be paired with a release.
 */
package app.template.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import name.wallpaper.live.edgelighting.MyDatabase;

/**
 * DAO of table name_wall, the designs saved for later (MyDatabase.getWallDao()). Some callers run
 * the statements through the public fields themselves. Every call must run off the main thread.
 */
public final class TemplateDao {
    public final RoomDatabase database;
    /** INSERT of one WallpaperEntity; uid 0 gets a new auto-generated key. */
    public final EntityInsertionAdapter<WallpaperEntity> insertionAdapter;
    /** DELETE of the row whose uid is bound at index 1. */
    public final SharedSQLiteStatement deleteByUidStatement;
    /** DELETE of every row. */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Each anonymous subclass only supplies its SQL through createQuery, which the Room base
     * classes call when the statement is needed.
     */
    public TemplateDao(MyDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WallpaperEntity>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound uid of 0 into NULL so that SQLite assigns the key,
                // while uid 7 is inserted as 7. OR ABORT makes a uid that already exists fail the
                // statement with a constraint error.
                return "INSERT OR ABORT INTO `name_wall` (`uid`,`data_json`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WallpaperEntity entity) {
                statement.bindLong(1, entity.uid);
                // A null JSON is bound as SQL NULL, and getAll maps it back to null through
                // isNull.
                if (entity.dataJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.dataJson);
                }
            }
        };
        this.deleteByUidStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM name_wall WHERE uid = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM name_wall";
            }
        };
    }

    public final void insert(WallpaperEntity entity) {
        database.assertNotMainThread();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final ArrayList<WallpaperEntity> getAll() {
        // The query has no bind arguments. It is taken from Room's pool and given back in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from name_wall", 0);
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up once by column name. A missing column throws
            // IllegalArgumentException rather than reading the wrong column.
            int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int dataJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data_json");
            ArrayList<WallpaperEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WallpaperEntity entity = new WallpaperEntity(cursor.isNull(dataJsonColumn) ? null : cursor.getString(dataJsonColumn));
                // uid is not a constructor parameter, so it is set after construction.
                entity.uid = cursor.getInt(uidColumn);
                entities.add(entity);
            }
            return entities;
        } finally {
            // The cursor is closed and the query released even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    public final void deleteAll() {
        database.assertNotMainThread();
        // The statement is acquired outside the transaction, and the outer finally releases it
        // even if beginTransaction throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllStatement.release(statement);
        }
    }
}
