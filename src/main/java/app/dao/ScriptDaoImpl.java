/*
 * Reads and writes rows of the javascript2 table as UserScript objects through Room. The
 * constructor builds insert, delete and update adapters plus one shared statement that empties the
 * table. findByCode and getAll acquire pooled queries and copy cursor rows into new UserScript
 * objects, setting each id after construction. Each write method runs inside its own begin,
 * mark-successful and end transaction.
 */
package app.dao;

import app.model.UserScript;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All five methods share one RoomDatabase. The adapters and the clear statement are built once and
 * reused.
 */
public final class ScriptDaoImpl implements app.dao.ScriptDao {
    public final androidx.room.RoomDatabase database;

    /**
     * Holds the INSERT that binds title, domain, code, enabled and id as parameters 1 to 5.
     */
    public final androidx.room.EntityInsertionAdapter<UserScript> insertionAdapter;

    /**
     * Deletes the javascript2 row whose id equals the entity's id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<UserScript> deleteAdapter;

    /**
     * Overwrites every column of the row with a matching id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<UserScript> updateAdapter;

    /**
     * Shared DELETE with no WHERE clause. clear acquires it and then releases it in finally.
     */
    public final androidx.room.SharedSQLiteStatement clearStatement;

    public ScriptDaoImpl(androidx.room.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<UserScript>($database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw, so insert never marks its
                // transaction successful in that case.
                return "INSERT OR ABORT INTO `javascript2` (`title`,`domain`,`code`,`enabled`,`id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserScript entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getDomain() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDomain());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCode());
                }
                // enabled is stored as 1 for true and 0 for false. Reads turn any nonzero value
                // back into true.
                final int _tmp = entity.getEnabled() ? 1 : 0;
                statement.bindLong(4, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<UserScript>($database) {
            @Override
            public String createQuery() {
                // A null id binds NULL, which equals no row, so nothing is deleted and handle
                // returns 0.
                return "DELETE FROM `javascript2` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserScript entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<UserScript>($database) {
            @Override
            public String createQuery() {
                // Parameter 5 sets id and parameter 6 selects the row. Both come from getId, so
                // the update never moves a script to another id.
                return "UPDATE OR ABORT `javascript2` SET `title` = ?,`domain` = ?,`code` = ?,`enabled` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserScript entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getDomain() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDomain());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCode());
                }
                final int _tmp = entity.getEnabled() ? 1 : 0;
                statement.bindLong(4, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, ((long) entity.getId()));
                }
                if (entity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, ((long) entity.getId()));
                }
            }
        };
        this.clearStatement = new androidx.room.SharedSQLiteStatement($database) {
            @Override
            public String createQuery() {
                // Removes every script row in one statement.
                return "DELETE FROM javascript2";
            }
        };
    }

    @Override
    public UserScript findByCode(String code) {
        // Matches the whole stored code text exactly. A null code binds NULL, which matches no
        // row, so the result is null. LIMIT 1 returns only one row if several share the code.
        final String _sql = "SELECT `javascript2`.`title` AS `title`, `javascript2`.`domain` AS `domain`, `javascript2`.`code` AS `code`, `javascript2`.`enabled` AS `enabled`, `javascript2`.`id` AS `id` FROM javascript2 WHERE code = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final UserScript _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                // A stored 0 reads as false, and any other integer reads as true.
                final boolean _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) == 0 ? false : true;
                // UserScript's constructor has no id, so the id column is applied afterward with
                // setId.
                _result = new UserScript(_tmpTitle, _tmpDomain, _tmpCode, _tmpEnabled);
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
            // The cursor is closed and the pooled query returned even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public java.util.List<UserScript> getAll() {
        // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
        final String _sql = "SELECT `javascript2`.`title` AS `title`, `javascript2`.`domain` AS `domain`, `javascript2`.`code` AS `code`, `javascript2`.`enabled` AS `enabled`, `javascript2`.`id` AS `id` FROM javascript2";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final java.util.List<UserScript> _result = new java.util.ArrayList<UserScript>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final boolean _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
                final UserScript _item = new UserScript(_tmpTitle, _tmpDomain, _tmpCode, _tmpEnabled);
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
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts. The finally block releases it
        // so later clear calls can reuse it.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful is reached only when the delete ran without throwing;
            // endTransaction and the release run either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public int update(UserScript item) {
        final UserScript script = (UserScript) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the number of rows updated: 0 when no script has this id.
            int count = this.updateAdapter.handle(script) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(UserScript item) {
        final UserScript script = (UserScript) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id SQLite assigned to the inserted script. If the insert throws, the
            // transaction ends unmarked.
            long id = this.insertionAdapter.insertAndReturnId(script);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(UserScript item) {
        final UserScript script = (UserScript) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns how many rows were deleted for this id, 0 or 1 when id is unique.
            int count = this.deleteAdapter.handle(script) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }
}
