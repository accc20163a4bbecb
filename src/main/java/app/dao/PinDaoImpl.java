package app.dao;

import c3.DBUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps the pin table to b0.BrushSizeHolder. fixed is stored as 1 or 0, and any nonzero value reads
 * back as true.
 */
public final class PinDaoImpl implements app.dao.PinDao {
    public final a3.RoomDatabase database;

    public final a3.EntityInsertionAdapter<b0.BrushSizeHolder> insertionAdapter;

    public final a3.EntityDeletionOrUpdateAdapter<b0.BrushSizeHolder> deleteAdapter;

    public final a3.EntityDeletionOrUpdateAdapter<b0.BrushSizeHolder> updateAdapter;

    public PinDaoImpl(a3.RoomDatabase $database) {
        super();
        this.database = $database;
        this.insertionAdapter = new a3.EntityInsertionAdapter<b0.BrushSizeHolder>($database) {
            @Override
            public String c() {
                // OR ABORT makes a key clash fail the insert instead of replacing the existing
                // pin.
                return "INSERT OR ABORT INTO `pin` (`title`,`url`,`fixed`,`id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, b0.BrushSizeHolder entity) {
                if (entity.getTitle() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.getUrl());
                }
                final int _tmp = entity.getFixed() ? 1 : 0;
                statement.a.bindLong(3, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindLong(4, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
        this.deleteAdapter = new a3.EntityDeletionOrUpdateAdapter<b0.BrushSizeHolder>($database) {
            @Override
            public String c() {
                return "DELETE FROM `pin` WHERE `id` = ?";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, b0.BrushSizeHolder entity) {
                if (entity.getId() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindLong(1, ((long) entity.getId()));
                }
            }
        };
        this.updateAdapter = new a3.EntityDeletionOrUpdateAdapter<b0.BrushSizeHolder>($database) {
            @Override
            public String c() {
                // id is set to the same value it is matched on, since it is bound at both 4 and 5,
                // so an update never moves a row to another key. A null id matches no row and
                // updates nothing.
                return "UPDATE OR ABORT `pin` SET `title` = ?,`url` = ?,`fixed` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(e3.FrameworkSQLiteStatement statement, b0.BrushSizeHolder entity) {
                if (entity.getTitle() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.getUrl());
                }
                final int _tmp = entity.getFixed() ? 1 : 0;
                statement.a.bindLong(3, ((long) _tmp));
                if (entity.getId() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindLong(4, ((long) entity.getId()));
                }
                if (entity.getId() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindLong(5, ((long) entity.getId()));
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public int update(Object item) {
        final b0.BrushSizeHolder pin = (b0.BrushSizeHolder) item;
        this.database.b();
        this.database.c();
        try {
            // Number of rows changed; 0 when no pin has this id.
            int count = this.updateAdapter.handle(pin) + 0;
            this.database.k();
            return count;
        } finally {
            this.database.f();
        }
    }

    @Override
    public long insert(Object item) {
        final b0.BrushSizeHolder pin = (b0.BrushSizeHolder) item;
        this.database.b();
        this.database.c();
        try {
            long id = this.insertionAdapter.f(pin);
            this.database.k();
            return id;
        } finally {
            this.database.f();
        }
    }

    @Override
    public int delete(Object item) {
        final b0.BrushSizeHolder pin = (b0.BrushSizeHolder) item;
        this.database.b();
        this.database.c();
        try {
            // Number of rows deleted; 0 when the id is null or no longer present.
            int count = this.deleteAdapter.handle(pin) + 0;
            this.database.k();
            return count;
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns the first pin whose url equals the argument exactly, or null when none does.
     */
    public b0.BrushSizeHolder findByUrl(String url) {
        final String _sql = "SELECT `pin`.`title` AS `title`, `pin`.`url` AS `url`, `pin`.`fixed` AS `fixed`, `pin`.`id` AS `id` FROM pin WHERE url = ? LIMIT 1";
        final a3.RoomSQLiteQuery _statement = a3.RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, url);
        this.database.b();
        final android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = x0.b_2.m(_cursor, "title");
            final int _cursorIndexOfUrl = x0.b_2.m(_cursor, "url");
            final int _cursorIndexOfFixed = x0.b_2.m(_cursor, "fixed");
            final int _cursorIndexOfId = x0.b_2.m(_cursor, "id");
            final b0.BrushSizeHolder _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpFixed = _cursor.getInt(_cursorIndexOfFixed) == 0 ? false : true;
                _result = new b0.BrushSizeHolder(_tmpTitle, _tmpUrl, _tmpFixed);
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
}
