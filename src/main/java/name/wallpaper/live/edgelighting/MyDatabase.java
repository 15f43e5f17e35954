package name.wallpaper.live.edgelighting;

import android.content.Context;

import app.template.data.TemplateDao;
import app.template.data.TemplateWallDao;

import factory.DatabaseBuilders;

import persistence.BaseDatabase;
import persistence.DatabaseBuilder;

public abstract class MyDatabase  extends BaseDatabase {
    public static MyDatabase instance;

    public abstract TemplateDao getWallDao();

    /**
     * Built once under the class lock from the application context, so the cached instance never
     * holds an Activity.
     */
    public static synchronized MyDatabase getInstance(Context context) {
        if (instance == null) {
            DatabaseBuilder databaseBuilder = DatabaseBuilders.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "nameWall.db");
            databaseBuilder.requireMigration = false;
            databaseBuilder.allowDestructiveMigrationOnDowngrade = true;
            instance = (MyDatabase) databaseBuilder.build();
        }
        return instance;
    }

    public abstract TemplateWallDao getTemplateDao();
}
