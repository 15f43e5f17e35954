/*
 * Room database for the template data, reached through two abstract DAO getters and a lazily
 * built, process-wide instance. getInstance builds nameWall.db on the application context under
 * the class lock. The destructive fallback recreates the tables when no migration matches the
 * stored version.
 */
package name.wallpaper.live.edgelighting;

import android.content.Context;

import app.template.data.TemplateDao;
import app.template.data.TemplateWallDao;

import androidx.room.Room;

import androidx.room.RoomDatabase;

public abstract class MyDatabase  extends RoomDatabase {
    public static MyDatabase instance;

    public abstract TemplateDao getWallDao();

    public static synchronized MyDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<MyDatabase> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "nameWall.db");
            databaseBuilder.fallbackToDestructiveMigration();
            instance = databaseBuilder.build();
        }
        return instance;
    }

    public abstract TemplateWallDao getTemplateDao();
}
