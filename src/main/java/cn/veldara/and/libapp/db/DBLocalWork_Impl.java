package cn.veldara.and.libapp.db;

import androidx.room.m_2;
import androidx.room.p0_2;
import androidx.room.r0_2;
import androidx.room.v_2;

import app.data.dao.LocalWorkDao;
import app.data.dao.LocalWorkDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z0.g_2;
import z0.h_2;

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
    protected v_2 g(
    ) {
        // Both maps are empty: no shadow tables and no views. Only jf_local_works is passed by
        // name.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new v_2(this, _shadowTablesMap, _viewTables, "jf_local_works");
    }

    @Override
    protected h_2 h(m_2 configuration) {
        r0_2 _openCallback = new r0_2(configuration, new r0_2.a_2(1) {
            @Override
            public void a(g_2 db) {
                db.n("CREATE TABLE IF NOT EXISTS `jf_local_works` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `timeMillis` INTEGER NOT NULL, `filePath` TEXT, `originPath` TEXT, `cachePath` TEXT, `fileSize` INTEGER, `duration` INTEGER, `mimeType` TEXT, `customData` TEXT)");
                db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the same identity hash that is passed to the constructor below, so
                // editing one without the other puts them out of step.
                db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39a17d1e3ed18bfcc96151a6adec9146')");
            }

            @Override
            public void b(g_2 db) {
                // The table and all its rows are dropped before each entry in f gets b called on
                // it.
                db.n("DROP TABLE IF EXISTS `jf_local_works`");
                if (DBLocalWork_Impl.this.f != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.f.size(); _i < _size; _i++) {
                        ((p0_2.b_2) DBLocalWork_Impl.this.f.get(_i)).b(db);
                    }
                }
            }

            @Override
            protected void c(g_2 db) {
                if (DBLocalWork_Impl.this.f != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.f.size(); _i < _size; _i++) {
                        ((p0_2.b_2) DBLocalWork_Impl.this.f.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void d(g_2 db) {
                // a is set before t runs and before any callback sees the db.
                DBLocalWork_Impl.this.a = db;
                DBLocalWork_Impl.this.t(db);
                if (DBLocalWork_Impl.this.f != null) {
                    for (int _i = 0, _size = DBLocalWork_Impl.this.f.size(); _i < _size; _i++) {
                        ((p0_2.b_2) DBLocalWork_Impl.this.f.get(_i)).c(db);
                    }
                }
            }

            @Override
            public void e(g_2 db) {
            }

            @Override
            public void f(g_2 db) {
                y0.c_2.a(db);
            }

            @Override
            protected r0_2.b_2 g(g_2 db) {
                // The boolean matches NOT NULL in the CREATE statement above: true for mId, type
                // and timeMillis. Only mId has 1 in the fourth argument, matching its role as the
                // sole primary key.
                final HashMap<String, y0.f_2.a_2> _columnsJfLocalWorks = new HashMap<String, y0.f_2.a_2>(12);
                _columnsJfLocalWorks.put("mId", new y0.f_2.a_2("mId", "INTEGER", true, 1, null, 1));
                _columnsJfLocalWorks.put("title", new y0.f_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("type", new y0.f_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsJfLocalWorks.put("time", new y0.f_2.a_2("time", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("timeMillis", new y0.f_2.a_2("timeMillis", "INTEGER", true, 0, null, 1));
                _columnsJfLocalWorks.put("filePath", new y0.f_2.a_2("filePath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("originPath", new y0.f_2.a_2("originPath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("cachePath", new y0.f_2.a_2("cachePath", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("fileSize", new y0.f_2.a_2("fileSize", "INTEGER", false, 0, null, 1));
                _columnsJfLocalWorks.put("duration", new y0.f_2.a_2("duration", "INTEGER", false, 0, null, 1));
                _columnsJfLocalWorks.put("mimeType", new y0.f_2.a_2("mimeType", "TEXT", false, 0, null, 1));
                _columnsJfLocalWorks.put("customData", new y0.f_2.a_2("customData", "TEXT", false, 0, null, 1));
                final HashSet<y0.f_2.b_2> _foreignKeysJfLocalWorks = new HashSet<y0.f_2.b_2>(0);
                final HashSet<y0.f_2.d_2> _indicesJfLocalWorks = new HashSet<y0.f_2.d_2>(0);
                final y0.f_2 _infoJfLocalWorks = new y0.f_2("jf_local_works", _columnsJfLocalWorks, _foreignKeysJfLocalWorks, _indicesJfLocalWorks);
                final y0.f_2 _existingJfLocalWorks = y0.f_2.a(db, "jf_local_works");
                // Any difference in columns, foreign keys or indices between the expected table
                // and the one read from db gives a false result. Its message shows both versions.
                if (!_infoJfLocalWorks.equals(_existingJfLocalWorks)) {
                    return new r0_2.b_2(false, "jf_local_works(cn.veldara.and.libapp.db.LocalWork).\n"
                            + " Expected:\n" + _infoJfLocalWorks + "\n"
                            + " Found:\n" + _existingJfLocalWorks);
                }
                return new r0_2.b_2(true, null);
            }
        }, "39a17d1e3ed18bfcc96151a6adec9146", "3d9552a85dcf2997be05fc373fb72a86");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        final h_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<x0.b_2> j(Map<Class<? extends x0.a_2>, x0.a_2> autoMigrationSpecsMap) {
        // No auto-migrations. This list is empty, and so is the set from n.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends x0.a_2>> n() {
        final HashSet<Class<? extends x0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends x0.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> o() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The dao is the only entry, with the converters that LocalWorkDaoImpl reports.
        _typeConvertersMap.put(LocalWorkDao.class, LocalWorkDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
