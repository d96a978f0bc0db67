package cn.veldara.and.libapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.data.dao.LocalWorkDao;
import app.data.dao.LocalWorkDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The table SQL, the expected column map in g and the identity hash must all change together.
 */
public final class DBLocalWork_Impl extends DBLocalWork {
    private volatile LocalWorkDao mLocalWorkDao;

    @Override
    public LocalWorkDao getDao() {
        // Double-checked creation. The volatile field lets the unlocked read see a fully built
        // dao, and the second check under the lock keeps it to one instance.
        if (mLocalWorkDao != null) {
            return mLocalWorkDao;
        } else {
            synchronized (this) {
                if (mLocalWorkDao == null) {
                    mLocalWorkDao = new LocalWorkDaoImpl(this);
                }
                return mLocalWorkDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `jf_local_works`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker(
    ) {
        // Both maps are empty: no shadow tables and no views. Only jf_local_works is passed by
        // name.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jf_local_works");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `jf_local_works` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `timeMillis` INTEGER NOT NULL, `filePath` TEXT, `originPath` TEXT, `cachePath` TEXT, `fileSize` INTEGER, `duration` INTEGER, `mimeType` TEXT, `customData` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the same identity hash that is passed to the constructor below, so
                // editing one without the other puts them out of step.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39a17d1e3ed18bfcc96151a6adec9146')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table and all its rows are dropped before each entry in f gets b called on
                // it.
                db.execSQL("DROP TABLE IF EXISTS `jf_local_works`");
                if (DBLocalWork_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DBLocalWork_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (DBLocalWork_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DBLocalWork_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // a is set before t runs and before any callback sees the db.
                DBLocalWork_Impl.this.mDatabase = db;
                DBLocalWork_Impl.this.internalInitInvalidationTracker(db);
                if (DBLocalWork_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DBLocalWork_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The boolean matches NOT NULL in the CREATE statement above: true for mId, type
                // and timeMillis. Only mId has 1 in the fourth argument, matching its role as the
                // sole primary key.
                final HashMap<String, TableInfo.Column> _columnsJfLocalWorks = new HashMap<String, TableInfo.Column>(12);
                _columnsJfLocalWorks.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
                _columnsJfLocalWorks.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsJfLocalWorks.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1));
                _columnsJfLocalWorks.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("originPath", new TableInfo.Column("originPath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, 1));
                _columnsJfLocalWorks.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                _columnsJfLocalWorks.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("customData", new TableInfo.Column("customData", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysJfLocalWorks = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesJfLocalWorks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoJfLocalWorks = new TableInfo("jf_local_works", _columnsJfLocalWorks, _foreignKeysJfLocalWorks, _indicesJfLocalWorks);
                final TableInfo _existingJfLocalWorks = TableInfo.read(db, "jf_local_works");
                // Any difference in columns, foreign keys or indices between the expected table
                // and the one read from db gives a false result. Its message shows both versions.
                if (!_infoJfLocalWorks.equals(_existingJfLocalWorks)) {
                    return new RoomOpenHelper.ValidationResult(false, "jf_local_works(cn.veldara.and.libapp.db.LocalWork).\n"
                            + " Expected:\n" + _infoJfLocalWorks + "\n"
                            + " Found:\n" + _existingJfLocalWorks);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "39a17d1e3ed18bfcc96151a6adec9146", "3d9552a85dcf2997be05fc373fb72a86");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations. This list is empty, and so is the set from n.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The dao is the only entry, with the converters that LocalWorkDaoImpl reports.
        _typeConvertersMap.put(LocalWorkDao.class, LocalWorkDaoImpl.requiredDependencies());
        return _typeConvertersMap;
    }
}
