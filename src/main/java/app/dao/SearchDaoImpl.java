/*
 * Each write wraps one adapter call in its own transaction and commits only when that call
 * returns. findByTitle and count run a RoomSQLiteQuery and always close the cursor and release the
 * statement. The two shared statements hold fixed SQL, one to empty the table and one to trim it
 * to the newest 1000 rows by id. An entry's id is a nullable Long, so every bind checks for null
 * before unboxing it.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads and writes the searches table as b0.SearchEntry rows. Newer searches have larger ids.
 */
public final class SearchDaoImpl implements app.dao.SearchHistoryDao {
    /**
     * The database that every adapter, statement and query of this class is built on and run
     * against.
     */
    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<b0.SearchEntry> insertionAdapter;

    public final androidx.room.EntityDeletionOrUpdateAdapter<b0.SearchEntry> deleteAdapter;

    public final androidx.room.EntityDeletionOrUpdateAdapter<b0.SearchEntry> updateAdapter;

    public final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public final androidx.room.SharedSQLiteStatement deleteOldestStatement;

    public SearchDaoImpl(androidx.room.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<b0.SearchEntry>($database) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict, such as a taken id, fails the insert with
                // an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `searches` (`title`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.SearchEntry entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                // The null check comes first because the (long) cast unboxes getId() and would
                // throw on null.
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, ((long) entity.getId()));
                }
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<b0.SearchEntry>($database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `searches` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.SearchEntry entity) {
                // A null id binds NULL, which id = ? never matches, so the delete removes nothing.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<b0.SearchEntry>($database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `searches` SET `title` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, b0.SearchEntry entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                // The id goes to both SET and WHERE, so the row keeps its id; a null id matches no
                // row, and update returns 0.
                if (entity.getId() == null) {
                    statement.bindNull(2);
                    statement.bindNull(3);
                } else {
                    statement.bindLong(2, ((long) entity.getId()));
                    statement.bindLong(3, ((long) entity.getId()));
                }
            }
        };
        // SharedSQLiteStatement compiles this SQL once and hands the same statement out again on
        // later uses.
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement($database) {
            @Override
            public String createQuery() {
                return "DELETE FROM searches";
            }
        };
        // With ids 1 to 1005, the subquery picks 6 to 1005, so ids 1 to 5 are deleted; with 1000
        // rows or fewer, nothing is deleted.
        this.deleteOldestStatement = new androidx.room.SharedSQLiteStatement($database) {
            @Override
            public String createQuery() {
                // Keeps the 1000 newest searches.
                return "DELETE FROM searches WHERE id NOT IN (SELECT id FROM searches ORDER BY id DESC LIMIT 1000)";
            }
        };
    }

    @Override
    public long insert(b0.SearchEntry entry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the row id SQLite assigned; a throw skips
            // setTransactionSuccessful, so endTransaction rolls back.
            long id = this.insertionAdapter.insertAndReturnId(entry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(b0.SearchEntry entry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the rows deleted, 0 or 1 for a single entry.
            int count = this.deleteAdapter.handle(entry) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(b0.SearchEntry entry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Rows changed, 0 or 1 for one entry; endTransaction in finally commits only when the
            // transaction was marked successful.
            int count = this.updateAdapter.handle(entry) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row with exactly this title, or null.
     */
    public b0.SearchEntry findByTitle(String title) {
        // Columns are aliased to title and id so the index lookups below find them; without ORDER
        // BY, LIMIT 1 takes any one of several equal titles.
        final String _sql = "SELECT `searches`.`title` AS `title`, `searches`.`id` AS `id` FROM searches WHERE title = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null title binds NULL, which never equals anything, so the result is null.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final b0.SearchEntry _result;
            if (_cursor.moveToFirst()) {
                // The entry is built from the title and its id is set afterwards; a NULL id stays
                // null rather than becoming 0.
                _result = new b0.SearchEntry(_cursor.getString(_cursorIndexOfTitle));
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

    public long count() {
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM searches", 0);
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // COUNT(*) always returns one row; the 0 fallback only covers a cursor with none.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
