/*
 * Room implementation of the event database. Its open helper's delegate creates, validates and
 * drops the single EventBean table, and the DAO is created lazily. On first creation
 * createAllTables runs and then onCreate forwards to the registered callbacks, which is where
 * seeding happens. Every open stores the database handle and starts the invalidation tracker. The
 * schema version is 1, and the identity hash written into room_master_table must equal the one
 * passed to RoomOpenHelper, or Room refuses to open the file.
 */
package aa.daoshu.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.event.EventDao;
import app.event.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class EventDatabase_Impl extends EventDatabase {

    /**
     * Volatile so the unsynchronized first read in getEventDao sees a fully built DAO published by
     * another thread.
     */
    public volatile EventDao _eventDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the Delegate is the schema version; the two hashes after the delegate
        // are the identity hash and the legacy hash that RoomOpenHelper checks against
        // room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase tablesDb = db;
                // These columns must match the expected table built in onValidateSchema(), or validation fails on
                // open.
                tablesDb.execSQL("CREATE TABLE IF NOT EXISTS `EventBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `targetDay` INTEGER NOT NULL, `isLunarDate` INTEGER NOT NULL, `path` TEXT NOT NULL, `repeatNum` INTEGER NOT NULL, `repeatUnits` INTEGER NOT NULL)");
                SupportSQLiteDatabase masterDb = db;
                // room_master_table holds one row with the fixed id 42; INSERT OR REPLACE keeps it
                // a single row holding the current identity hash.
                masterDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                masterDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a312fb1d0da86b697d62775ebcf702e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `EventBean`");
                // The loop only checks that each registered callback is non-null, so a null entry
                // throws NullPointerException; no callback method is called here.
                List<RoomDatabase.Callback> list = EventDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(EventDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Every registered callback gets onCreate(db); SeedCallback uses this to insert the
                // sample rows.
                List<RoomDatabase.Callback> list = EventDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EventDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the tracker is initialised, because the tracker
                // setup works on this same open database.
                EventDatabase_Impl.this.mDatabase = db;
                EventDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = EventDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(EventDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Run before any migration step; this schema has no FTS tables, so the call finds
                // no triggers to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column is not-null, and only id has primary-key position 1 (the others have
                // 0), mirroring the CREATE statement in createAllTables.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap.put("targetDay", new TableInfo.Column("targetDay", "INTEGER", true, 0, null, 1));
                hashMap.put("isLunarDate", new TableInfo.Column("isLunarDate", "INTEGER", true, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap.put("repeatNum", new TableInfo.Column("repeatNum", "INTEGER", true, 0, null, 1));
                hashMap.put("repeatUnits", new TableInfo.Column("repeatUnits", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                Set<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo expected = new TableInfo("EventBean", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "EventBean");
                // A mismatch returns a failed result whose message lists both the expected and the
                // found table; RoomOpenHelper then throws, so the database does not open.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "EventBean(aa.daoshu.db.EventBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5a312fb1d0da86b697d62775ebcf702e", "9586e6c53afd920dc3e0f917cc36d432");
        Context context = config.context;
        String name = config.name;
        // Without a context no helper can be built, and the cast throws ClassCastException if the
        // configuration uses any other helper factory.
        if (context != null) {
            // The configured helper factory must be the framework one.
            FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
            return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
      // Throws if called on the main thread. Rows are deleted inside a transaction, and the
      // finally block ends it, so a failed delete is rolled back instead of leaving the
      // transaction open.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
        super.beginTransaction();
        _db.execSQL("DELETE FROM `EventBean`");
        super.setTransactionSuccessful();
      } finally {
        super.endTransaction();
      }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // EventBean is tracked with no shadow tables and no views, so observers are told only when
        // that table changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "EventBean");
    }

    @Override
    public EventDao getEventDao() {
        EventDao eventDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
        // is repeated inside the lock so two threads cannot each create an EventDaoImpl.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new EventDaoImpl(this);
            }
            eventDao = this._eventDao;
        }
        return eventDao;
    }
}
