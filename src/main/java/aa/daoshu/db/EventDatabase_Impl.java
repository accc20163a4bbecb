package aa.daoshu.db;

import a3.f_2;
import a3.h_2;
import a3.i_2;

import android.content.Context;

import c3.c_2;

import e3.d_2;

import app.event.EventDao;
import event.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class EventDatabase_Impl extends EventDatabase {

    /**
     * Volatile so the unlocked read in getEventDao sees a fully built DAO.
     */
    public volatile EventDao _eventDao;

    @Override
    public d3.b_2 e(a3.a_2 config) {
        i_2 openHelper = new i_2(config, new i_2.a_2(1) {
            @Override
            public void a(d3.a_2 db) {
                e3.a_2 tablesDb = (e3.a_2) db;
                // These columns must match the expected table built in g(), or validation fails on
                // open.
                tablesDb.a.execSQL("CREATE TABLE IF NOT EXISTS `EventBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `targetDay` INTEGER NOT NULL, `isLunarDate` INTEGER NOT NULL, `path` TEXT NOT NULL, `repeatNum` INTEGER NOT NULL, `repeatUnits` INTEGER NOT NULL)");
                e3.a_2 masterDb = (e3.a_2) db;
                masterDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash is the same string as the first hash passed to the
                // helper below, so a schema change must update both.
                masterDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a312fb1d0da86b697d62775ebcf702e')");
            }

            @Override
            public void b(d3.a_2 db) {
                ((e3.a_2) db).a.execSQL("DROP TABLE IF EXISTS `EventBean`");
                // The table is dropped before the callback list is walked. Each callback is only
                // checked for null here.
                List<h_2.b_2> list = EventDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(EventDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void c(d3.a_2 db) {
                // Every registered callback gets a(db); SeedCallback uses this to insert the
                // sample rows.
                List<h_2.b_2> list = EventDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EventDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void d(d3.a_2 db) {
                EventDatabase_Impl.this.a_6 = db;
                EventDatabase_Impl.this.h(db);
                List<h_2.b_2> list = EventDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(EventDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void e(d3.a_2 db) {
            }

            @Override
            public void f(d3.a_2 db) {
                c3.b_2.a(db);
            }

            @Override
            public i_2.b_2 g(d3.a_2 db) {
                // Seven entries, one per column in the CREATE TABLE statement above.
                HashMap<String, c_2.a_2> hashMap = new HashMap<>(7);
                // The fourth argument is 1 only for id, the only PRIMARY KEY column.
                hashMap.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("content", new c_2.a_2("content", "TEXT", true, 0, null, 1));
                hashMap.put("targetDay", new c_2.a_2("targetDay", "INTEGER", true, 0, null, 1));
                hashMap.put("isLunarDate", new c_2.a_2("isLunarDate", "INTEGER", true, 0, null, 1));
                hashMap.put("path", new c_2.a_2("path", "TEXT", true, 0, null, 1));
                hashMap.put("repeatNum", new c_2.a_2("repeatNum", "INTEGER", true, 0, null, 1));
                hashMap.put("repeatUnits", new c_2.a_2("repeatUnits", "INTEGER", true, 0, null, 1));
                // Both sets are empty, so the expected table has nothing beyond its columns.
                Set<c_2.b_2> hashSet = new HashSet<>(0);
                Set<c_2.d_2> hashSet2 = new HashSet<>(0);
                c_2 expected = new c_2("EventBean", hashMap, hashSet, hashSet2);
                c_2 existing = c_2.a(db, "EventBean");
                // On a mismatch the result carries both the expected and the found table
                // descriptions for the error message.
                if (!expected.equals(existing)) {
                    return new i_2.b_2(false, "EventBean(aa.daoshu.db.EventBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new i_2.b_2(true, null);
            }
        }, "5a312fb1d0da86b697d62775ebcf702e", "9586e6c53afd920dc3e0f917cc36d432");
        Context context = config.b;
        String name = config.c;
        // A null context ends in IllegalArgumentException instead of building a helper.
        if (context != null) {
            // The configured helper factory must be the framework one.
            d_2 factory = (d_2) config.a;
            return new e3.c_2(context, name, openHelper);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public f_2 d() {
        // No extra maps are registered; EventBean is the only table given.
        return new f_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "EventBean");
    }

    @Override
    public EventDao getEventDao() {
        EventDao eventDao;
        // Fast path without locking once the DAO exists.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads never create two EventDaoImpl instances.
            if (this._eventDao == null) {
                this._eventDao = new EventDaoImpl(this);
            }
            eventDao = this._eventDao;
        }
        return eventDao;
    }
}
