/*
 * Maps rows of the history2 table to b0.HistoryEntry objects and back, through Room. The
 * constructor builds insert, delete and update adapters and a shared clear statement, each binding
 * entity fields to SQL parameters by position. Reads acquire a pooled RoomSQLiteQuery, walk a
 * Cursor and copy each row into a new entry, then set its id. Each write method wraps its
 * statement in beginTransaction, setTransactionSuccessful and endTransaction. replaceByUrl and
 * queryByNameAndFlag call the lower-level methods inside their own outer transaction.
 */
package app.dao;

import b0.HistoryEntry;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All methods share one RoomDatabase. The adapters and the clear statement are created once in the
 * constructor and reused across calls.
 */
public final class HistoryDaoImpl implements app.dao.RecordDao {
    /**
     * The database that every query, adapter and transaction here runs against.
     */
    public final androidx.room.RoomDatabase database;

    /**
     * Holds the INSERT for history2, and binds title, url, time and id as parameters 1 to 4.
     */
    public final androidx.room.EntityInsertionAdapter<b0.HistoryEntry> insertionAdapter;

    /**
     * Deletes one history2 row chosen by the entity's id alone. The other fields play no part in
     * which row is removed.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<b0.HistoryEntry> deleteAdapter;

    /**
     * Clears the whole history2 table. It is acquired and released around each deleteAll call.
     */
    public final androidx.room.SharedSQLiteStatement clearStatement;

    /**
     * Rewrites all four columns of the history2 row whose id matches the entity's id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<b0.HistoryEntry> updateAdapter;

    public HistoryDaoImpl(androidx.room.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<b0.HistoryEntry>($database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict aborts this statement and throws, so insert
                // never reaches setTransactionSuccessful.
                return "INSERT OR ABORT INTO `history2` (`title`,`url`,`time`,`id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.HistoryEntry entity) {
                // Parameter positions follow the column list in createQuery: title 1, url 2, time
                // 3, id 4. A null field binds SQL NULL instead of a value.
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(3);
                } else {
                    // time is a nullable Long, so it is unboxed only after the null check.
                    statement.bindLong(3, ((long) entity.getTime()));
                }
                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<b0.HistoryEntry>($database) {
            @Override
            public String createQuery() {
                // If the entity's id is null, the WHERE clause compares id to NULL, which matches
                // no row, and handle reports 0.
                return "DELETE FROM `history2` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.HistoryEntry entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<b0.HistoryEntry>($database) {
            @Override
            public String createQuery() {
                // The id appears twice. Parameter 4 writes the new id and parameter 5 selects the
                // row, and bind fills both from the same getId, so the row keeps its id.
                return "UPDATE OR ABORT `history2` SET `title` = ?,`url` = ?,`time` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.HistoryEntry entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, ((long) entity.getTime()));
                }
                // With a null id, WHERE `id` = NULL matches nothing, so the update changes no row.
                if (entity.getId() == null) {
                    statement.bindNull(4);
                    statement.bindNull(5);
                } else {
                    statement.bindLong(4, ((long) entity.getId()));
                    statement.bindLong(5, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new androidx.room.SharedSQLiteStatement($database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in history2 is removed.
                return "DELETE FROM history2";
            }
        };
    }

    @Override
    public java.util.List<b0.HistoryEntry> getAll() {
        // Takes no arguments, so it acquires zero slots. Rows come back sorted by time, newest
        // first.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `history2`.`title` AS `title`, `history2`.`url` AS `url`, `history2`.`time` AS `time`, `history2`.`id` AS `id` FROM history2 ORDER BY time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        // Passes no cancellation signal. The cursor is closed and the query released in the
        // finally block, even if mapping throws.
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Looks up column positions once, by the SELECT aliases. The lookup throws if an alias
            // is missing from the cursor.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized to the cursor's row count, so adding every row never grows it.
            final java.util.List<b0.HistoryEntry> _result = new java.util.ArrayList<b0.HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                // The constructor takes only title, url and time, so the id is read afterward and
                // set with setId.
                final b0.HistoryEntry _item = new b0.HistoryEntry(_tmpTitle, _tmpUrl, _tmpTime);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful is reached only when the statement ran without throwing;
            // endTransaction and the release in finally run either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public long insert(b0.HistoryEntry item) {
        final b0.HistoryEntry entry = (b0.HistoryEntry) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the row id SQLite assigned to the new row. If the insert
            // throws, the transaction ends without being marked successful.
            long id = this.insertionAdapter.insertAndReturnId(entry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Moves an entry to the front by url. A row with the same url is deleted, then entry is
     * inserted. The lookup, delete and insert all sit between beginTransaction and endTransaction,
     * so setTransactionSuccessful is reached only if none of them threw. findByUrl yields at most one row, so at most one older row is removed
     * per call.
     */
    @Override
    public void replaceByUrl(String url, b0.HistoryEntry entry) {
        // insert and delete each begin and end their own transaction. On Android these nest inside
        // this one, so nothing is committed until this endTransaction runs after
        // setTransactionSuccessful.
        this.database.beginTransaction();
        try {
            // A null url throws here, inside the try, so endTransaction still runs and the
            // transaction is not marked successful.
            Intrinsics.checkNotNullParameter(url, "url");
            if (this.findByUrl(url) != null) {
                b0.HistoryEntry e = this.findByUrl(url);
                if (e != null) {
                    this.delete(e);
                }
                this.insert(entry);
            } else {
                this.insert(entry);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public java.util.List<b0.HistoryEntry> queryByFlag(int offset, Integer limit) {
        // The SQLite form LIMIT offset, count binds the offset first. For example, offset 20 with
        // limit 10 returns the 21st to 30th newest rows.
        final String _sql = "SELECT `history2`.`title` AS `title`, `history2`.`url` AS `url`, `history2`.`time` AS `time`, `history2`.`id` AS `id` FROM history2 ORDER BY time DESC LIMIT ?, ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, offset);
        if (limit == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, limit);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final java.util.List<b0.HistoryEntry> _result = new java.util.ArrayList<b0.HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                final b0.HistoryEntry _item = new b0.HistoryEntry(_tmpTitle, _tmpUrl, _tmpTime);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int update(b0.HistoryEntry item) {
        final b0.HistoryEntry entry = (b0.HistoryEntry) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed: 1 when a row with that id
            // exists, 0 when none does.
            int count = this.updateAdapter.handle(entry) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(b0.HistoryEntry item) {
        final b0.HistoryEntry entry = (b0.HistoryEntry) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned count is the number of rows the DELETE removed by id.
            int count = this.deleteAdapter.handle(entry) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<b0.HistoryEntry> queryByNameAndFlag(String text, int offset, Integer limit) {
        this.database.beginTransaction();
        try {
            List<b0.HistoryEntry> result;
            Intrinsics.checkNotNullParameter(this, "this");
            // Escape the LIKE wildcards with '$', the ESCAPE character of the search query
            result = this.searchByText(text == null ? null : kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(text, "%", "$%", false), "_", "$_", false), offset, limit);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A null url binds NULL, and url = NULL never matches, so the result is null. LIMIT 1 with no
     * ORDER BY returns whichever matching row SQLite yields first.
     */
    public HistoryEntry findByUrl(String url) {
        final String _sql = "SELECT `history2`.`title` AS `title`, `history2`.`url` AS `url`, `history2`.`time` AS `time`, `history2`.`id` AS `id` FROM history2 WHERE url = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final b0.HistoryEntry _result;
            // When the cursor has no row, moveToFirst is false and the method returns null instead
            // of an entry.
            if (_cursor.moveToFirst()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                _result = new b0.HistoryEntry(_tmpTitle, _tmpUrl, _tmpTime);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public java.util.List<b0.HistoryEntry> searchByText(String text, int offset, Integer limit) {
        // The same text fills both LIKE patterns, so a row matches if either its title or its url
        // contains the text. SQLite's default LIKE ignores ASCII case. Null text makes both
        // patterns NULL, so no row matches.
        final String _sql = "\n            SELECT `history2`.`title` AS `title`, `history2`.`url` AS `url`, `history2`.`time` AS `time`, `history2`.`id` AS `id` FROM history2 WHERE\n            title LIKE '%' || ? || '%' ESCAPE '$' OR\n            url LIKE '%' || ? || '%' ESCAPE '$'\n            ORDER BY time DESC\n            LIMIT ?, ?\n    ";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
        if (text == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, text);
        }
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        // Parameters 3 and 4 feed LIMIT ?, ?, so offset skips rows and limit caps the count, as in
        // queryByFlag.
        _statement.bindLong(3, offset);
        if (limit == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindLong(4, limit);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final java.util.List<b0.HistoryEntry> _result = new java.util.ArrayList<b0.HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                final b0.HistoryEntry _item = new b0.HistoryEntry(_tmpTitle, _tmpUrl, _tmpTime);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
