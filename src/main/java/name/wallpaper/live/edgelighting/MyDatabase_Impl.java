package name.wallpaper.live.edgelighting;

import android.content.Context;

import app.template.data.TemplateDao;
import app.template.data.TemplateWallDao;

import app.interstitial.InterstitialManager;

import migration.AutoMigrationStep;
import migration.SchemaDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.DatabaseConfig;
import persistence.OpenCallback;
import persistence.TableTracker;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Both DAOs are created lazily by the getters below. volatile makes an instance built on one
     * thread visible to readers on others.
     */
    public volatile TemplateDao wallDao;

    public volatile TemplateWallDao templateDao;

    @Override
    public final TableTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Change notifications cover the name_wall and template_wall tables. There are no shadow
        // tables and no views.
        return new TableTracker(this, _shadowTablesMap, _viewTables, "name_wall",
                "template_wall");
    }

    @Override
    public final OpenHelper createOpenHelper(final DatabaseConfig config) {
        final OpenCallback _openCallback = new OpenCallback(config, new SchemaDelegate(this, 4, 1), "774634d03be5100c37306d10e5e626fa", "bf94a790f14e2b20675141f757d8a624");
        final Context context = config.context;
        // Fails here on a null context rather than inside the open helper factory.
        InterstitialManager.checkParameterNotNull(context, "context");
        final OpenHelperConfig _conf = new OpenHelperConfig(context, config.name, _openCallback, false);
        return config.openHelperFactory.create(_conf);
    }

    @Override
    public final List getAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList();
        // Exactly one auto-migration step is always returned. The specs map passed in is not read.
        _autoMigrations.add(new AutoMigrationStep());
        return _autoMigrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, so the set is always empty.
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getDaoTypes() {
        final HashMap<Class<?>, List<Class<?>>> _daoTypesMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO lists dependent classes.
        _daoTypesMap.put(TemplateDao.class, Collections.emptyList());
        _daoTypesMap.put(TemplateWallDao.class, Collections.emptyList());
        return _daoTypesMap;
    }

    @Override
    public final TemplateDao getWallDao() {
        // Double-checked locking: there is no lock once set, and the second check under the lock
        // keeps it to one DAO per database object.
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
}
