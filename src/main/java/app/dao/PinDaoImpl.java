/*
 * Reads and writes rows of the pin table as app.entity.BrushSizeHolder objects. The constructor
 * builds insert, delete and update adapters that bind title, url, fixed and id by position.
 * insert, update and delete each run their adapter inside a begin, mark-successful and end
 * transaction. findByUrl runs a pooled one-argument query and copies the first matching row into a
 * new holder. Each method first checks, through assertNotSuspendingTransaction, that it is not
 * called inside a suspending Room transaction.
 */
package app.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps the pin table to app.entity.BrushSizeHolder. fixed is stored as 1 or 0, and any nonzero value reads
 * back as true.
 */
public final class PinDaoImpl implements app.dao.PinDao {
    /**
     * The single database that all three adapters and every query here use.
     */
    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<app.entity.BrushSizeHolder> insertionAdapter;

    public final androidx.room.EntityDeletionOrUpdateAdapter<app.entity.BrushSizeHolder> deleteAdapter;

    public final androidx.room.EntityDeletionOrUpdateAdapter<app.entity.BrushSizeHolder> updateAdapter;

    public PinDaoImpl(androidx.room.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<app.entity.BrushSizeHolder>($database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw, so insert leaves its transaction
                // unmarked and nothing is committed.
                return "INSERT OR ABORT INTO `pin` (`title`,`url`,`fixed`,`id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, app.entity.BrushSizeHolder entity) {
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
                final int _tmp = entity.getFixed() ? 1 : 0;
                statement.bindLong(3, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<app.entity.BrushSizeHolder>($database) {
            @Override
            public String createQuery() {
                // Only the id selects the row. A null id compares to NULL, matches nothing, and
                // the delete reports 0.
                return "DELETE FROM `pin` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, app.entity.BrushSizeHolder entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<app.entity.BrushSizeHolder>($database) {
            @Override
            public String createQuery() {
                // id is both set and matched. Parameters 4 and 5 both receive getId, so the row's
                // id stays unchanged while the other columns are overwritten.
                return "UPDATE OR ABORT `pin` SET `title` = ?,`url` = ?,`fixed` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, app.entity.BrushSizeHolder entity) {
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
                final int _tmp = entity.getFixed() ? 1 : 0;
                statement.bindLong(3, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, ((long) entity.getId()));
                }
                // The same id is bound again for the WHERE clause. A null id makes the update
                // match no row.
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public int update(app.entity.BrushSizeHolder item) {
        final app.entity.BrushSizeHolder pin = (app.entity.BrushSizeHolder) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count is the number of rows the UPDATE changed, 0 when no pin has this id.
            int count = this.updateAdapter.handle(pin) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(app.entity.BrushSizeHolder item) {
        final app.entity.BrushSizeHolder pin = (app.entity.BrushSizeHolder) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id SQLite assigned. If the insert throws, endTransaction runs
            // without the transaction being marked successful.
            long id = this.insertionAdapter.insertAndReturnId(pin);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(app.entity.BrushSizeHolder item) {
        final app.entity.BrushSizeHolder pin = (app.entity.BrushSizeHolder) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns how many rows the DELETE removed.
            int count = this.deleteAdapter.handle(pin) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    public app.entity.BrushSizeHolder findByUrl(String url) {
        // LIMIT 1 with no ORDER BY returns one matching row, whichever SQLite yields first, even
        // if several pins share the url.
        final String _sql = "SELECT `pin`.`title` AS `title`, `pin`.`url` AS `url`, `pin`.`fixed` AS `fixed`, `pin`.`id` AS `id` FROM pin WHERE url = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, url);
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final app.entity.BrushSizeHolder _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpFixed = _cursor.getInt(_cursorIndexOfFixed) == 0 ? false : true;
                // The holder's constructor has no id parameter, so the id is read separately and
                // applied with setId.
                _result = new app.entity.BrushSizeHolder(_tmpTitle, _tmpUrl, _tmpFixed);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
            } else {
                // When no pin has this url, the method returns null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
