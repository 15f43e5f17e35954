/*
 * Concrete Room database that Room.databaseBuilder creates for MyDatabase, finding it by the _Impl
 * suffix. createOpenHelper pairs a SchemaDelegate with the schema hashes, and the invalidation
 * tracker watches name_wall and template_wall. Each DAO is built once, on first request, with
 * double-checked locking. clearAllTables empties both tables off the main thread and then compacts
 * the file.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;

import app.template.data.TemplateDao;
import app.template.data.TemplateWallDao;

import app.interstitial.InterstitialManager;

import androidx.room.InvalidationTracker;
import migration.SchemaDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Volatile, so a DAO built under the lock is fully visible to threads that read it on the
     * unlocked fast path.
     */
    public volatile TemplateDao wallDao;

    public volatile TemplateWallDao templateDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has a shadow table and there are no views to track.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "name_wall",
                "template_wall");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // On open, RoomOpenHelper compares the two hash strings with the identity stored in the
        // file to tell whether the schema changed.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaDelegate(this, 4), "774634d03be5100c37306d10e5e626fa", "bf94a790f14e2b20675141f757d8a624");
        final Context context = config.context;
        // Fails fast with a NullPointerException naming context when the configuration has none.
        java.util.Objects.requireNonNull(context, "context");
        final Configuration _conf = Configuration.builder(context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_conf);
    }

    @Override
    public final List getAutoMigrations(final Map autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList();
        // No auto-migration step is known; an older database is recreated (destructive fallback).
        return _autoMigrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    /**
     * Neither DAO needs a type converter, hence the two empty lists.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _daoTypesMap = new HashMap<Class<?>, List<Class<?>>>();
        _daoTypesMap.put(TemplateDao.class, Collections.emptyList());
        _daoTypesMap.put(TemplateWallDao.class, Collections.emptyList());
        return _daoTypesMap;
    }

    @Override
    public final TemplateDao getWallDao() {
        // Reads without the lock first. The second check inside the lock stops two threads that
        // both saw null from building two instances.
        if (wallDao != null) {
            return wallDao;
        } else {
            synchronized(this) {
                if(wallDao == null) {
                    wallDao = new TemplateDao(this);
                }
                return wallDao;
            }
        }
    }

    @Override
    public final TemplateWallDao getTemplateDao() {
        if (templateDao != null) {
            return templateDao;
        } else {
            synchronized(this) {
                if(templateDao == null) {
                    templateDao = new TemplateWallDao(this);
                }
                return templateDao;
            }
        }
    }

    /** Called by the schema delegate each time the database file is opened. */
    public final void onDatabaseOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    /** Empties both tables in one transaction, then compacts the file. */
    @Override
    public final void clearAllTables() {
        // Room's assertNotMainThread throws when called on the main thread, unless main-thread
        // queries were allowed.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `name_wall`");
            _db.execSQL("DELETE FROM `template_wall`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction, a full WAL checkpoint moves the changes into the main file.
            // VACUUM runs only outside any enclosing transaction, since SQLite rejects VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
