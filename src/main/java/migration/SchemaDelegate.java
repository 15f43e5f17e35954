package migration;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import name.wallpaper.live.edgelighting.MyDatabase_Impl;

/**
 * The app's Room schema delegate for nameWall.db, merged into this package by the build: tables
 * name_wall (saved designs) and template_wall (bundled templates), plus Room's master table with
 * the schema's identity hash. An older or unknown version is dropped and recreated.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "774634d03be5100c37306d10e5e626fa";
    public final MyDatabase_Impl database;

    public SchemaDelegate(MyDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `name_wall` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_json` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `template_wall` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_json` TEXT, `template_id` INTEGER NOT NULL, `template_key` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `name_wall`");
        db.execSQL("DROP TABLE IF EXISTS `template_wall`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpen(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
