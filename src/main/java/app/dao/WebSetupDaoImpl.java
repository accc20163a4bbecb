/*
 * Persists SiteRule rows in the web_setup2 table through Room: a url, four integer settings, a
 * popup flag kept as 0 or 1, and an id. The constructor builds insertion, deletion and update
 * adapters plus one shared DELETE-all statement. insert, delete, update and clear each run one of
 * these inside a transaction of their own. findByUrl, getAll and getAllUrls run pooled SELECT
 * queries and map each cursor row back into a SiteRule or a url string, and each returns its
 * pooled query only after closing the cursor.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import entity.SiteRule;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each write method begins its own transaction; called inside a transaction already begun on the
 * same database, it nests inside it, and nothing commits until the outermost endTransaction.
 */
public final class WebSetupDaoImpl implements WebSetupDao {
    public final RoomDatabase __db;

    /**
     * Binds the seven columns in the order of the INSERT column list; popup becomes 1 or 0 because
     * SQLite has no boolean type.
     */
    public final EntityInsertionAdapter<SiteRule> __insertionAdapterOfWebSetupEntity;

    /**
     * Deletes by id only, so the other fields of the SiteRule passed in have no effect.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<SiteRule> __deletionAdapterOfWebSetupEntity;

    /**
     * Rewrites every column of the row whose id matches, id included, which is set to the same
     * value.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<SiteRule> __updateAdapterOfWebSetupEntity;

    /**
     * A single compiled DELETE-all statement that clear reuses on each call through acquire and
     * release.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public WebSetupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWebSetupEntity = new EntityInsertionAdapter<SiteRule>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation throws out of insertAndReturnId, so insert
                // skips setTransactionSuccessful while the endTransaction in its finally still runs.
                return "INSERT OR ABORT INTO `web_setup2` (`url`,`javascript`,`cookies`,`image`,`uaChoice`,`popup`,`id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SiteRule entity) {
                // url may be null and is stored as NULL; the four integer settings are primitives
                // and are bound directly.
                if (entity.url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.url);
                }
                statement.bindLong(2, entity.javascript);
                statement.bindLong(3, entity.cookies);
                statement.bindLong(4, entity.image);
                statement.bindLong(5, entity.uaChoice);
                // true is stored as 1 and false as 0; findByUrl and getAll read any nonzero value
                // back as true.
                final int _tmp = entity.popup ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (entity.id == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
        this.__deletionAdapterOfWebSetupEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SiteRule>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `web_setup2` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SiteRule entity) {
                // A null id binds NULL, and WHERE id = NULL matches no row, so deleting a SiteRule
                // that has no id returns 0.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
            }
        };
        this.__updateAdapterOfWebSetupEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SiteRule>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `web_setup2` SET `url` = ?,`javascript` = ?,`cookies` = ?,`image` = ?,`uaChoice` = ?,`popup` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SiteRule entity) {
                if (entity.url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.url);
                }
                statement.bindLong(2, entity.javascript);
                statement.bindLong(3, entity.cookies);
                statement.bindLong(4, entity.image);
                statement.bindLong(5, entity.uaChoice);
                final int _tmp = entity.popup ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (entity.id == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.id);
                }
                // Placeholder 8 is the WHERE id; as with delete, a null id changes no rows and
                // update returns 0.
                if (entity.id == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.id);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every rule in the table is removed.
                final String _query = "DELETE FROM web_setup2";
                return _query;
            }
        };
    }

    @Override
    public SiteRule findByUrl(String url) {
        // LIMIT 1 keeps only one row when several share a url, and without an ORDER BY, SQLite
        // does not fix which row that is.
        final String _sql = "SELECT `web_setup2`.`url` AS `url`, `web_setup2`.`javascript` AS `javascript`, `web_setup2`.`cookies` AS `cookies`, `web_setup2`.`image` AS `image`, `web_setup2`.`uaChoice` AS `uaChoice`, `web_setup2`.`popup` AS `popup`, `web_setup2`.`id` AS `id` FROM web_setup2 WHERE url = ? LIMIT 1";
        // Borrowed from Room's pool with one argument slot and handed back by release once the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as it is rather than a copy, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once by the column aliases; getColumnIndexOrThrow throws if
            // the result lacks one.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfJavascript = CursorUtil.getColumnIndexOrThrow(_cursor, "javascript");
            final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUaChoice = CursorUtil.getColumnIndexOrThrow(_cursor, "uaChoice");
            final int _cursorIndexOfPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "popup");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final SiteRule _result;
            // Only the first row is read; with no match the method returns null rather than a
            // default SiteRule.
            if(_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpJavascript;
                _tmpJavascript = _cursor.getInt(_cursorIndexOfJavascript);
                final int _tmpCookies;
                _tmpCookies = _cursor.getInt(_cursorIndexOfCookies);
                final int _tmpImage;
                _tmpImage = _cursor.getInt(_cursorIndexOfImage);
                final int _tmpUaChoice;
                _tmpUaChoice = _cursor.getInt(_cursorIndexOfUaChoice);
                final boolean _tmpPopup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPopup);
                _tmpPopup = _tmp != 0;
                _result = new SiteRule(_tmpUrl,_tmpJavascript,_tmpCookies,_tmpImage,_tmpUaChoice,_tmpPopup);
                // id is set after construction because the constructor does not take it; a NULL id
                // stays null instead of becoming 0.
                _result.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SiteRule> getAll() {
        // Same column list as findByUrl with no filter, so every stored rule is returned.
        final String _sql = "SELECT `web_setup2`.`url` AS `url`, `web_setup2`.`javascript` AS `javascript`, `web_setup2`.`cookies` AS `cookies`, `web_setup2`.`image` AS `image`, `web_setup2`.`uaChoice` AS `uaChoice`, `web_setup2`.`popup` AS `popup`, `web_setup2`.`id` AS `id` FROM web_setup2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfJavascript = CursorUtil.getColumnIndexOrThrow(_cursor, "javascript");
            final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUaChoice = CursorUtil.getColumnIndexOrThrow(_cursor, "uaChoice");
            final int _cursorIndexOfPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "popup");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            final List<SiteRule> _result = new ArrayList<SiteRule>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one,
            // and the loop ends after the last row.
            while(_cursor.moveToNext()) {
                final SiteRule _item;
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpJavascript;
                _tmpJavascript = _cursor.getInt(_cursorIndexOfJavascript);
                final int _tmpCookies;
                _tmpCookies = _cursor.getInt(_cursorIndexOfCookies);
                final int _tmpImage;
                _tmpImage = _cursor.getInt(_cursorIndexOfImage);
                final int _tmpUaChoice;
                _tmpUaChoice = _cursor.getInt(_cursorIndexOfUaChoice);
                final boolean _tmpPopup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPopup);
                _tmpPopup = _tmp != 0;
                _item = new SiteRule(_tmpUrl,_tmpJavascript,_tmpCookies,_tmpImage,_tmpUaChoice,_tmpPopup);
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction and handed back through release in the
        // finally, after endTransaction, whether or not the delete threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful is reached only when the delete returned without throwing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release hands the statement back to the SharedSQLiteStatement so the next clear can
            // reuse it.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public long insert(final SiteRule entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id of the inserted row.
            long _result = __insertionAdapterOfWebSetupEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(SiteRule entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle runs the DELETE once and returns the number of rows it removed.
            _total += __deletionAdapterOfWebSetupEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final SiteRule entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // Returns how many rows the UPDATE changed, 0 if no row has the entity's id.
            _total += __updateAdapterOfWebSetupEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<String> getAllUrls() {
        // Only the url column is selected, so each value is read by position 0 rather than by
        // name.
        final String _sql = "SELECT url FROM web_setup2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
