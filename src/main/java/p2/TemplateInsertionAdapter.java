package p2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.template.data.TemplateEntity;

/**
 * The app's insertion adapter for table template_wall, merged into this package by the build
 * (TemplateWallDao builds it as {@code new p2.TemplateInsertionAdapter(dao, database, 8)}). The
 * row's uid is bound through nullif(?, 0), so an entity with uid 0 gets a new auto-generated key.
 */
public final class TemplateInsertionAdapter extends EntityInsertionAdapter<TemplateEntity> {
    /** owner (the DAO) and kind (8) only select this adapter in the merged build; unused. */
    public TemplateInsertionAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `template_wall` (`uid`,`data_json`,`template_id`,`template_key`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, TemplateEntity entity) {
        statement.bindLong(1, entity.a);
        if (entity.dataJson == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.dataJson);
        }
        statement.bindLong(3, entity.category);
        statement.bindLong(4, entity.uid);
    }
}
