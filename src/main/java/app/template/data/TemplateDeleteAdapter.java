package app.template.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The two shared delete statements of table template_wall. Kind 0 deletes every row (the import
 * empties the table with it); kind 1 deletes the template whose template_key is bound at index 1.
 */
public final class TemplateDeleteAdapter extends SharedSQLiteStatement {
    public final int kind;

    public TemplateDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind == 0) {
            return "DELETE FROM template_wall";
        }
        return "DELETE FROM template_wall WHERE template_key = ?";
    }
}
