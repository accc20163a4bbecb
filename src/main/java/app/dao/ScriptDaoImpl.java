package app.dao;

import b0.UserScript;
import c3.DBUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps the javascript2 table to UserScript. enabled is stored as 1 or 0, and any nonzero value
 * reads back as true.
 */
public final class ScriptDaoImpl implements app.dao.ScriptDao {
    public final a3.RoomDatabase database;

    public final a3.EntityInsertionAdapter<UserScript> insertionAdapter;

    public final a3.EntityDeletionOrUpdateAdapter<UserScript> deleteAdapter;

    public final a3.EntityDeletionOrUpdateAdapter<UserScript> updateAdapter;

    public final a3.SharedSQLiteStatement clearStatement;

    public ScriptDaoImpl(a3.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new a3.EntityInsertionAdapter<UserScript>($database) {
            @Override
            public String c() {
                // OR ABORT makes a key clash fail the insert instead of replacing the existing
                // script. A null field is bound as NULL so positions 1 to 5 never shift.
                return "INSERT OR ABORT INTO `javascript2` (`title`,`domain`,`code`,`enabled`,`id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, UserScript entity) {
                if (entity.getTitle() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.getTitle());
                }
                if (entity.getDomain() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.getDomain());
                }
                if (entity.getCode() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, entity.getCode());
                }
                final int _tmp = entity.getEnabled() ? 1 : 0;
                statement.a.bindLong(4, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindLong(5, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.deleteAdapter = new a3.EntityDeletionOrUpdateAdapter<UserScript>($database) {
            @Override
            public String c() {
                return "DELETE FROM `javascript2` WHERE `id` = ?";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, UserScript entity) {
                if (entity.getId() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new a3.EntityDeletionOrUpdateAdapter<UserScript>($database) {
            @Override
            public String c() {
                // id is set to the same value it is matched on, since it is bound at both 5 and 6,
                // so the row keeps its key. A null id matches no row and the update count is 0.
                return "UPDATE OR ABORT `javascript2` SET `title` = ?,`domain` = ?,`code` = ?,`enabled` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, UserScript entity) {
                if (entity.getTitle() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.getTitle());
                }
                if (entity.getDomain() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.getDomain());
                }
                if (entity.getCode() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, entity.getCode());
                }
                final int _tmp = entity.getEnabled() ? 1 : 0;
                statement.a.bindLong(4, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindLong(5, ((long) entity.getId()));
                }
                if (entity.getId() == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindLong(6, ((long) entity.getId()));
                }
            }
        };
        this.clearStatement = new a3.SharedSQLiteStatement($database) {
            @Override
            public String c() {
                return "DELETE FROM javascript2";
            }
        };
    }

    @Override
    public UserScript findByCode(String code) {
        // Matches the whole code text, not a substring. Returns null when nothing matches, and
        // also when code is null, since "= NULL" never holds.
        final String _sql = "SELECT `javascript2`.`title` AS `title`, `javascript2`.`domain` AS `domain`, `javascript2`.`code` AS `code`, `javascript2`.`enabled` AS `enabled`, `javascript2`.`id` AS `id` FROM javascript2 WHERE code = ? LIMIT 1";
        final a3.RoomSQLiteQuery _statement = a3.RoomSQLiteQuery.acquire(_sql, 1);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        this.database.b();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = x0.b_2.m(_cursor, "title");
            final int _cursorIndexOfDomain = x0.b_2.m(_cursor, "domain");
            final int _cursorIndexOfCode = x0.b_2.m(_cursor, "code");
            final int _cursorIndexOfEnabled = x0.b_2.m(_cursor, "enabled");
            final int _cursorIndexOfId = x0.b_2.m(_cursor, "id");
            final UserScript _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final boolean _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) == 0 ? false : true;
                // The constructor takes no id, so the id is set after construction from its own
                // nullable column.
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
            _cursor.close();
            _statement.F();
        }
    }

    @Override
    public java.util.List<UserScript> getAll() {
        // There is no ORDER BY, so rows come back in whatever order SQLite yields; callers should
        // not rely on it.
        final String _sql = "SELECT `javascript2`.`title` AS `title`, `javascript2`.`domain` AS `domain`, `javascript2`.`code` AS `code`, `javascript2`.`enabled` AS `enabled`, `javascript2`.`id` AS `id` FROM javascript2";
        final a3.RoomSQLiteQuery _statement = a3.RoomSQLiteQuery.acquire(_sql, 0);
        this.database.b();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = x0.b_2.m(_cursor, "title");
            final int _cursorIndexOfDomain = x0.b_2.m(_cursor, "domain");
            final int _cursorIndexOfCode = x0.b_2.m(_cursor, "code");
            final int _cursorIndexOfEnabled = x0.b_2.m(_cursor, "enabled");
            final int _cursorIndexOfId = x0.b_2.m(_cursor, "id");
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
            _statement.F();
        }
    }

    @Override
    public void clear() {
        this.database.b();
        e3.FrameworkSQLiteStatement _stmt = this.clearStatement.a();
        this.database.c();
        try {
            _stmt.b();
            // k() is reached only when the delete ran without throwing; f() and the release run
            // either way.
            this.database.k();
        } finally {
            this.database.f();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public int update(Object item) {
        final UserScript script = (UserScript) item;
        this.database.b();
        this.database.c();
        try {
            // Number of rows changed; 0 when no script has this id.
            int count = this.updateAdapter.handle(script) + 0;
            this.database.k();
            return count;
        } finally {
            this.database.f();
        }
    }

    @Override
    public long insert(Object item) {
        final UserScript script = (UserScript) item;
        this.database.b();
        this.database.c();
        try {
            long id = this.insertionAdapter.f(script);
            this.database.k();
            return id;
        } finally {
            this.database.f();
        }
    }

    @Override
    public int delete(Object item) {
        final UserScript script = (UserScript) item;
        this.database.b();
        this.database.c();
        try {
            // Number of rows deleted; 0 when the id is null or already gone.
            int count = this.deleteAdapter.handle(script) + 0;
            this.database.k();
            return count;
        } finally {
            this.database.f();
        }
    }
}
