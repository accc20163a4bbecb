/*
 * Supplies the concrete Room database behind AppDatabase: twelve tables, each keyed by an
 * AUTOINCREMENT integer id, plus Room's one-row room_master_table. createOpenHelper wraps a
 * RoomOpenHelper delegate in a framework SQLite helper, so opening the file drives the delegate:
 * createAllTables and onCreate for a new file, onPreMigrate and onValidateSchema around
 * migrations, and onOpen, which stores the connection and starts invalidation tracking.
 * clearAllTables empties every table inside one transaction on a background thread. Each DAO
 * getter builds its implementation on first use and caches it in a volatile field, and all twelve
 * getters lock on this database instance.
 */
package aa.youhou.database;

import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;
import app.dao.DownloadDao;
import app.dao.DownloadDaoImpl;
import app.dao.ExtraDao;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.dao.FilterSubscribeDao;
import app.dao.FilterSubscribeDaoImpl;
import app.dao.HistoryDaoImpl;
import app.dao.PinDao;
import app.dao.PinDaoImpl;
import app.dao.RecordDao;
import app.dao.ScriptDao;
import app.dao.ScriptDaoImpl;
import app.dao.SearchDaoImpl;
import app.dao.SearchHistoryDao;
import app.dao.SpeedDialDao;
import app.dao.SpeedDialDaoImpl;
import app.dao.UserAgentDao;
import app.dao.UserAgentDaoImpl;
import app.dao.VideoInfoDaoImpl;
import app.dao.WebSetupDao;
import app.dao.WebSetupDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Each DAO implementation built below receives this instance as its only constructor argument, and
 * the same instance serves as the lock for all lazy DAO construction.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Used only as the initial capacity of the two empty maps in createInvalidationTracker().
   */
  public static final int ZERO = 0;

  /**
   * Null until the first bookmarkDao() call, then holds the one instance that call built. volatile
   * makes the value written inside the getter's lock visible to the unlocked first read on other
   * threads; the eleven fields below follow the same rule with their own getters.
   */
  public volatile BookmarkDao bookmarkDao;

  public volatile DownloadDao downloadDao;

  public volatile FilterRuleDao filterRuleDao;

  public volatile FilterSubscribeDao filterSubscribeDao;

  /**
   * Typed as RecordDao but filled with a HistoryDaoImpl by recordDao().
   */
  public volatile RecordDao recordDao;

  public volatile PinDao pinDao;

  public volatile ScriptDao scriptDao;

  /**
   * Filled with a SearchDaoImpl by searchHistoryDao().
   */
  public volatile SearchHistoryDao searchHistoryDao;

  public volatile SpeedDialDao speedDialDao;

  public volatile UserAgentDao userAgentDao;

  /**
   * Filled with a VideoInfoDaoImpl by extraDao().
   */
  public volatile ExtraDao extraDao;

  public volatile WebSetupDao webSetupDao;

  @Override
  public void clearAllTables() {
    // Checked before the database is opened, so a main-thread call fails without starting a
    // transaction or deleting anything.
    super.assertNotMainThread();
    // Obtained outside the try block, so if opening the database throws, there is no transaction
    // for the finally block to end.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through the database object rather than on _db, so all twelve DELETE statements
      // commit together; if any of them throws, none of the deletions persist.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `history2`");
      _db.execSQL("DELETE FROM `speed_dial`");
      _db.execSQL("DELETE FROM `javascript2`");
      _db.execSQL("DELETE FROM `user_agent`");
      _db.execSQL("DELETE FROM `web_setup2`");
      _db.execSQL("DELETE FROM `searches`");
      _db.execSQL("DELETE FROM `filter_rule`");
      _db.execSQL("DELETE FROM `filter_subscribe`");
      _db.execSQL("DELETE FROM `video_info`");
      _db.execSQL("DELETE FROM `download2`");
      _db.execSQL("DELETE FROM `pin`");
      // Reached only after the last DELETE succeeds; ending the transaction without this mark
      // rolls back every delete made so far.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both the success and the exception path, so the transaction is always closed; an
      // exception from a DELETE still reaches the caller after the rollback.
      super.endTransaction();
    }
  }

  /**
   * Hands this database, two empty maps and the full list of table names to InvalidationTracker.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(ZERO);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(ZERO);
    // These are the same twelve table names that createAllTables() creates and onValidateSchema() checks. A new entity table
    // has to be added in all three places. Both maps are passed empty.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "bookmark","history2","speed_dial","javascript2","user_agent","web_setup2","searches","filter_rule","filter_subscribe","video_info","download2","pin");
  }

  /**
   * Builds the helper the base class uses to open the database. The RoomOpenHelper created here
   * becomes the callback of the final framework helper, so SQLite's create, upgrade and open
   * events are routed into the delegate methods defined inline below.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. A file stored with a different version goes
    // through Room's migration handling, which calls onPreMigrate before running migrations and
    // checks the result with onValidateSchema afterwards.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Builds the full schema on a file that has none yet, and again after dropAllTables when
      // Room recreates the tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // IF NOT EXISTS lets this run against a file that already holds some of these tables
        // without failing. Each column's type, NOT NULL flag and key here must match the expected
        // layout built in onValidateSchema().
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`title` TEXT, `url` TEXT, `icon` TEXT, `time` INTEGER, `type` INTEGER NOT NULL, `parent` TEXT, `ordinal` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `isSelected` INTEGER NOT NULL)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `history2` (`title` TEXT, `url` TEXT, `time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `speed_dial` (`title` TEXT, `url` TEXT, `icon` TEXT, `ordinal` INTEGER, `type` INTEGER NOT NULL, `parent` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `javascript2` (`title` TEXT, `domain` TEXT, `code` TEXT, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `user_agent` (`type` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `selected` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `web_setup2` (`url` TEXT, `javascript` INTEGER NOT NULL, `cookies` INTEGER NOT NULL, `image` INTEGER NOT NULL, `uaChoice` INTEGER NOT NULL, `popup` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `searches` (`title` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `filter_rule` (`url` TEXT, `checked` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `filter_subscribe` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `video_info` (`url` TEXT NOT NULL, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `download2` (`url` TEXT NOT NULL, `filename` TEXT NOT NULL, `path` TEXT NOT NULL, `time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `pin` (`title` TEXT, `url` TEXT, `fixed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // room_master_table records the identity hash of the schema that built the file; Room
        // compares it with its expected hash on open, so a file created from a different schema is
        // detected instead of used.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps this table at one row however often
        // creation runs. The hash is the same literal passed as the first string to the RoomOpenHelper
        // constructor below, so keep the two in step when the schema changes.
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7c21292845cee8acdb45921aada1e12')");
      }

      // Drops the twelve tables; IF EXISTS lets this run on a file that is missing some of them.
      // room_master_table is left in place, and any later createAllTables overwrites its single
      // row through INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `history2`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `speed_dial`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `javascript2`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `user_agent`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `web_setup2`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `searches`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `filter_rule`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `filter_subscribe`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `video_info`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `download2`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `pin`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs for a file created from scratch, after createAllTables has built the tables, so
      // registered callbacks can already read or write them.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Calls onCreate(_db) on every registered callback in list order. A null list means there are
        // none to call.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in mDatabase before internalInitInvalidationTracker(_db) is called.
        AppDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection for the twelve tables named in
        // createInvalidationTracker, so later writes to those tables can be reported to observers.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs before migrations and removes any triggers Room uses to keep full-text tables in
      // sync, so those triggers cannot fire while a migration changes tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: this schema has no full-text tables, so there are no sync triggers to recreate
      // after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in the same order as createAllTables, builds the expected layout and
      // compares it with what TableInfo.read finds in the live file. The first table that differs
      // ends the check with a false result; its message names the table and its entity class and
      // prints both layouts. A true result is returned only when all twelve tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 9 equals bookmark's nine columns. Each Column takes the name, declared
        // type, not-null flag, position in the primary key (0 means not part of the key) and
        // default value; for example, `type` INTEGER NOT NULL becomes ("type", "INTEGER", true, 0,
        // null).
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(9);
        _columnsBookmark.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, 1));
        // id is the only key column, so it alone has key position 1. Its not-null flag is false
        // because the CREATE statement declares INTEGER PRIMARY KEY AUTOINCREMENT without NOT
        // NULL, and the two sides must agree for equals to pass.
        _columnsBookmark.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBookmark.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        // The CREATE statement declares no foreign keys or indices, so both expected sets stay
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        // Reads the table's actual columns, foreign keys and indices from the open file. A missing
        // table gives an info with no columns, which fails equals like any other mismatch.
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          // Returning here skips the remaining tables, so each call reports only one mismatch, the
          // earliest in check order. The message lists Expected before Found so the two layouts
          // can be compared line by line.
          return new RoomOpenHelper.ValidationResult(false, "bookmark(aa.youhou.database.entity.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, TableInfo.Column> _columnsHistory2 = new HashMap<String, TableInfo.Column>(4);
        _columnsHistory2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsHistory2.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsHistory2.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        _columnsHistory2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory2 = new TableInfo("history2", _columnsHistory2, _foreignKeysHistory2, _indicesHistory2);
        final TableInfo _existingHistory2 = TableInfo.read(_db, "history2");
        if (! _infoHistory2.equals(_existingHistory2)) {
          return new RoomOpenHelper.ValidationResult(false, "history2(aa.youhou.database.entity.History).\n"
                  + " Expected:\n" + _infoHistory2 + "\n"
                  + " Found:\n" + _existingHistory2);
        }
        final HashMap<String, TableInfo.Column> _columnsSpeedDial = new HashMap<String, TableInfo.Column>(7);
        _columnsSpeedDial.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSpeedDial.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsSpeedDial.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsSpeedDial.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, 1));
        _columnsSpeedDial.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSpeedDial.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        _columnsSpeedDial.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedDial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeedDial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeedDial = new TableInfo("speed_dial", _columnsSpeedDial, _foreignKeysSpeedDial, _indicesSpeedDial);
        final TableInfo _existingSpeedDial = TableInfo.read(_db, "speed_dial");
        if (! _infoSpeedDial.equals(_existingSpeedDial)) {
          return new RoomOpenHelper.ValidationResult(false, "speed_dial(aa.youhou.database.entity.SpeedDial).\n"
                  + " Expected:\n" + _infoSpeedDial + "\n"
                  + " Found:\n" + _existingSpeedDial);
        }
        final HashMap<String, TableInfo.Column> _columnsJavascript2 = new HashMap<String, TableInfo.Column>(5);
        _columnsJavascript2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsJavascript2.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, 1));
        _columnsJavascript2.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsJavascript2.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsJavascript2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJavascript2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJavascript2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJavascript2 = new TableInfo("javascript2", _columnsJavascript2, _foreignKeysJavascript2, _indicesJavascript2);
        final TableInfo _existingJavascript2 = TableInfo.read(_db, "javascript2");
        if (! _infoJavascript2.equals(_existingJavascript2)) {
          return new RoomOpenHelper.ValidationResult(false, "javascript2(aa.youhou.database.entity.Script).\n"
                  + " Expected:\n" + _infoJavascript2 + "\n"
                  + " Found:\n" + _existingJavascript2);
        }
        final HashMap<String, TableInfo.Column> _columnsUserAgent = new HashMap<String, TableInfo.Column>(5);
        _columnsUserAgent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsUserAgent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsUserAgent.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsUserAgent.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsUserAgent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAgent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAgent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAgent = new TableInfo("user_agent", _columnsUserAgent, _foreignKeysUserAgent, _indicesUserAgent);
        final TableInfo _existingUserAgent = TableInfo.read(_db, "user_agent");
        if (! _infoUserAgent.equals(_existingUserAgent)) {
          return new RoomOpenHelper.ValidationResult(false, "user_agent(aa.youhou.database.entity.UserAgent).\n"
                  + " Expected:\n" + _infoUserAgent + "\n"
                  + " Found:\n" + _existingUserAgent);
        }
        final HashMap<String, TableInfo.Column> _columnsWebSetup2 = new HashMap<String, TableInfo.Column>(7);
        _columnsWebSetup2.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsWebSetup2.put("javascript", new TableInfo.Column("javascript", "INTEGER", true, 0, null, 1));
        _columnsWebSetup2.put("cookies", new TableInfo.Column("cookies", "INTEGER", true, 0, null, 1));
        _columnsWebSetup2.put("image", new TableInfo.Column("image", "INTEGER", true, 0, null, 1));
        _columnsWebSetup2.put("uaChoice", new TableInfo.Column("uaChoice", "INTEGER", true, 0, null, 1));
        _columnsWebSetup2.put("popup", new TableInfo.Column("popup", "INTEGER", true, 0, null, 1));
        _columnsWebSetup2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebSetup2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebSetup2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebSetup2 = new TableInfo("web_setup2", _columnsWebSetup2, _foreignKeysWebSetup2, _indicesWebSetup2);
        final TableInfo _existingWebSetup2 = TableInfo.read(_db, "web_setup2");
        if (! _infoWebSetup2.equals(_existingWebSetup2)) {
          return new RoomOpenHelper.ValidationResult(false, "web_setup2(aa.youhou.database.entity.WebSetup).\n"
                  + " Expected:\n" + _infoWebSetup2 + "\n"
                  + " Found:\n" + _existingWebSetup2);
        }
        // searches is the smallest table. title TEXT NOT NULL maps to a not-null flag of true and
        // id to key position 1; a file whose title column allows NULL fails at this step.
        final HashMap<String, TableInfo.Column> _columnsSearches = new HashMap<String, TableInfo.Column>(2);
        _columnsSearches.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSearches.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearches = new TableInfo("searches", _columnsSearches, _foreignKeysSearches, _indicesSearches);
        final TableInfo _existingSearches = TableInfo.read(_db, "searches");
        if (! _infoSearches.equals(_existingSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "searches(aa.youhou.database.entity.Searches).\n"
                  + " Expected:\n" + _infoSearches + "\n"
                  + " Found:\n" + _existingSearches);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterRule = new HashMap<String, TableInfo.Column>(3);
        _columnsFilterRule.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsFilterRule.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
        _columnsFilterRule.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterRule = new TableInfo("filter_rule", _columnsFilterRule, _foreignKeysFilterRule, _indicesFilterRule);
        final TableInfo _existingFilterRule = TableInfo.read(_db, "filter_rule");
        if (! _infoFilterRule.equals(_existingFilterRule)) {
          return new RoomOpenHelper.ValidationResult(false, "filter_rule(aa.youhou.database.entity.FilterRule).\n"
                  + " Expected:\n" + _infoFilterRule + "\n"
                  + " Found:\n" + _existingFilterRule);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterSubscribe = new HashMap<String, TableInfo.Column>(4);
        _columnsFilterSubscribe.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFilterSubscribe.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsFilterSubscribe.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsFilterSubscribe.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterSubscribe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterSubscribe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterSubscribe = new TableInfo("filter_subscribe", _columnsFilterSubscribe, _foreignKeysFilterSubscribe, _indicesFilterSubscribe);
        final TableInfo _existingFilterSubscribe = TableInfo.read(_db, "filter_subscribe");
        if (! _infoFilterSubscribe.equals(_existingFilterSubscribe)) {
          return new RoomOpenHelper.ValidationResult(false, "filter_subscribe(aa.youhou.database.entity.FilterSubscribe).\n"
                  + " Expected:\n" + _infoFilterSubscribe + "\n"
                  + " Found:\n" + _existingFilterSubscribe);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsVideoInfo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsVideoInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoInfo = new TableInfo("video_info", _columnsVideoInfo, _foreignKeysVideoInfo, _indicesVideoInfo);
        final TableInfo _existingVideoInfo = TableInfo.read(_db, "video_info");
        if (! _infoVideoInfo.equals(_existingVideoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "video_info(aa.youhou.database.entity.VideoInfo).\n"
                  + " Expected:\n" + _infoVideoInfo + "\n"
                  + " Found:\n" + _existingVideoInfo);
        }
        // download2 declares url, filename and path NOT NULL but leaves time nullable, so only
        // time carries false among the non-key columns.
        final HashMap<String, TableInfo.Column> _columnsDownload2 = new HashMap<String, TableInfo.Column>(5);
        _columnsDownload2.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsDownload2.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, 1));
        _columnsDownload2.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsDownload2.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        _columnsDownload2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload2 = new TableInfo("download2", _columnsDownload2, _foreignKeysDownload2, _indicesDownload2);
        final TableInfo _existingDownload2 = TableInfo.read(_db, "download2");
        if (! _infoDownload2.equals(_existingDownload2)) {
          return new RoomOpenHelper.ValidationResult(false, "download2(aa.youhou.database.entity.Download).\n"
                  + " Expected:\n" + _infoDownload2 + "\n"
                  + " Found:\n" + _existingDownload2);
        }
        // pin is the last table checked; its single NOT NULL column, fixed, carries the true flag.
        final HashMap<String, TableInfo.Column> _columnsPin = new HashMap<String, TableInfo.Column>(4);
        _columnsPin.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPin.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsPin.put("fixed", new TableInfo.Column("fixed", "INTEGER", true, 0, null, 1));
        _columnsPin.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPin = new TableInfo("pin", _columnsPin, _foreignKeysPin, _indicesPin);
        final TableInfo _existingPin = TableInfo.read(_db, "pin");
        if (! _infoPin.equals(_existingPin)) {
          return new RoomOpenHelper.ValidationResult(false, "pin(aa.youhou.database.entity.Pin).\n"
                  + " Expected:\n" + _infoPin + "\n"
                  + " Found:\n" + _existingPin);
        }
        // Reached only when every one of the twelve comparisons above found equal layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7c21292845cee8acdb45921aada1e12", "6b4f301aadc0e6d8d2d2cc3c54b6576a");
    final Context _context = configuration.context;
    // A null name is passed through as is; SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    final String _name = configuration.name;
    // Checked before the factory cast, so a missing context fails with this message rather than as
    // a cast error or later failure.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the configured factory must be the framework one; any other type fails this cast
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    // Hands _openHelper to the framework helper as its callback, so every create, upgrade and open
    // of the file reaches the delegate above, and returns that framework helper to the base class.
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build());
  }

  /**
   * The first read takes no lock and returns the cached instance when one exists. On null, the
   * method enters synchronized(this) and checks again, so two threads racing on the first call
   * still produce one BookmarkDaoImpl: thread A builds and stores it, and thread B, once inside
   * the lock, sees the stored value and returns the same object.
   */
  @Override
  public BookmarkDao bookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        // This second check is what stops a thread that waited on the lock from replacing the
        // instance another thread has just stored.
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  /**
   * Same lazy, locked construction as bookmarkDao(), producing a DownloadDaoImpl.
   */
  @Override
  public DownloadDao downloadDao() {
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  /**
   * Same pattern, producing a FilterRuleDaoImpl. Because every getter locks on this, a first call
   * here waits if another getter is building its DAO at that moment.
   */
  @Override
  public FilterRuleDao filterRuleDao() {
    if (filterRuleDao != null) {
      return filterRuleDao;
    } else {
      synchronized(this) {
        if(filterRuleDao == null) {
          filterRuleDao = new FilterRuleDaoImpl(this);
        }
        return filterRuleDao;
      }
    }
  }

  /**
   * Same pattern, producing a FilterSubscribeDaoImpl.
   */
  @Override
  public FilterSubscribeDao filterSubscribeDao() {
    if (filterSubscribeDao != null) {
      return filterSubscribeDao;
    } else {
      synchronized(this) {
        if(filterSubscribeDao == null) {
          filterSubscribeDao = new FilterSubscribeDaoImpl(this);
        }
        return filterSubscribeDao;
      }
    }
  }

  /**
   * Returns a HistoryDaoImpl under the RecordDao type, built once and cached in recordDao.
   */
  @Override
  public RecordDao recordDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new HistoryDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  /**
   * Same pattern, producing a PinDaoImpl.
   */
  @Override
  public PinDao pinDao() {
    if (pinDao != null) {
      return pinDao;
    } else {
      synchronized(this) {
        if(pinDao == null) {
          pinDao = new PinDaoImpl(this);
        }
        return pinDao;
      }
    }
  }

  /**
   * Same pattern, producing a ScriptDaoImpl.
   */
  @Override
  public ScriptDao scriptDao() {
    if (scriptDao != null) {
      return scriptDao;
    } else {
      synchronized(this) {
        if(scriptDao == null) {
          scriptDao = new ScriptDaoImpl(this);
        }
        return scriptDao;
      }
    }
  }

  /**
   * Returns a SearchDaoImpl under the SearchHistoryDao type, built once and cached in
   * searchHistoryDao.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  /**
   * Same pattern, producing a SpeedDialDaoImpl.
   */
  @Override
  public SpeedDialDao speedDialDao() {
    if (speedDialDao != null) {
      return speedDialDao;
    } else {
      synchronized(this) {
        if(speedDialDao == null) {
          speedDialDao = new SpeedDialDaoImpl(this);
        }
        return speedDialDao;
      }
    }
  }

  /**
   * Same pattern, producing a UserAgentDaoImpl.
   */
  @Override
  public UserAgentDao userAgentDao() {
    if (userAgentDao != null) {
      return userAgentDao;
    } else {
      synchronized(this) {
        if(userAgentDao == null) {
          userAgentDao = new UserAgentDaoImpl(this);
        }
        return userAgentDao;
      }
    }
  }

  /**
   * Returns a VideoInfoDaoImpl under the ExtraDao type, built once and cached in extraDao.
   */
  @Override
  public ExtraDao extraDao() {
    if (extraDao != null) {
      return extraDao;
    } else {
      synchronized(this) {
        if(extraDao == null) {
          extraDao = new VideoInfoDaoImpl(this);
        }
        return extraDao;
      }
    }
  }

  /**
   * Same pattern, producing a WebSetupDaoImpl; after the first call every later call returns from
   * the unlocked branch.
   */
  @Override
  public WebSetupDao webSetupDao() {
    if (webSetupDao != null) {
      return webSetupDao;
    } else {
      synchronized(this) {
        if(webSetupDao == null) {
          webSetupDao = new WebSetupDaoImpl(this);
        }
        return webSetupDao;
      }
    }
  }
}
