/*
 * Implements UserAgentDao on a RoomDatabase for rows that are either search engines or user
 * agents, told apart by type. Inserts, deletes and updates go through adapters that share
 * __bindAll, and each runs in one transaction. Selection works by position: setSelectedIndex marks
 * the row at a position of the id-ordered getAll list with a single UPDATE, findEngine reads the
 * marked row back, and count turns it back into a position. getEnabled, getEngines, countEnabled
 * and setChecked only forward to these methods.
 */
package app.dao;

import android.database.Cursor;

import app.model.EngineEntry;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes EngineEntry rows in table user_agent. type false rows are search engines, type
 * true rows user agents; lists of one type come in id order, and a position is an index in that
 * list.
 */
public final class UserAgentDaoImpl implements UserAgentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EngineEntry> __insertionAdapterOfEngineEntry;

  public final EntityDeletionOrUpdateAdapter<EngineEntry> __deletionAdapterOfEngineEntry;

  public final EntityDeletionOrUpdateAdapter<EngineEntry> __updateAdapterOfEngineEntry;

  /**
   * This one compiled UPDATE is reused across calls. Every acquire in setSelectedIndex must be
   * paired with a release so the next call can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetSelectedIndex;

  public UserAgentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEngineEntry = new EntityInsertionAdapter<EngineEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user_agent` (`type`,`title`,`url`,`selected`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngineEntry value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfEngineEntry = new EntityDeletionOrUpdateAdapter<EngineEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_agent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngineEntry value) {
        // A null id binds NULL, which matches no row, so delete returns 0.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfEngineEntry = new EntityDeletionOrUpdateAdapter<EngineEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_agent` SET `type` = ?,`title` = ?,`url` = ?,`selected` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngineEntry value) {
        // Position 6 is the WHERE id, while positions 1 to 5 rewrite every column, including id
        // itself.
        __bindAll(stmt, value);
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id);
        }
      }
    };
    // Example: type false has rows with ids 3, 7 and 9, and position is 1. The subquery skips id 3
    // and yields 7, so row 7 gets selected = 1, rows 3 and 9 get 0, and rows of the other type are
    // untouched. A position past the last row makes the subquery NULL, so no row of the type keeps
    // selected = 1.
    this.__preparedStmtOfSetSelectedIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row of the type gets selected = 0 except the one at the given position, which
        // gets 1.
        return "UPDATE user_agent SET selected = (id = (SELECT id FROM user_agent WHERE type = ? ORDER BY id LIMIT 1 OFFSET ?)) WHERE type = ?";
      }
    };
  }

  // Binds the five columns at positions 1 to 5, nulls as NULL.
  static void __bindAll(SupportSQLiteStatement stmt, EngineEntry value) {
    // Columns bind in the order of the insert and update column lists (type, title, url, selected,
    // id), with booleans stored as 1 or 0.
    final int _tmp = value.type ? 1 : 0;
    stmt.bindLong(1, _tmp);
    if (value.title == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.title);
    }
    if (value.url == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.url);
    }
    final int _tmp_1 = value.selected ? 1 : 0;
    stmt.bindLong(4, _tmp_1);
    if (value.id == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.id);
    }
  }

  @Override
  public long insert(final EngineEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row id. A constraint conflict throws instead, so
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      final long _result = __insertionAdapterOfEngineEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final EngineEntry entry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has entry.id.
      _total +=__deletionAdapterOfEngineEntry.handle(entry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final EngineEntry entry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // This is the number of rows whose id matched entry.id; 0 means nothing changed.
      _total +=__updateAdapterOfEngineEntry.handle(entry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setSelectedIndex(final boolean type, final int position) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedIndex.acquire();
    // The type value fills placeholders 1 and 3: once to find the row at the offset among that
    // type, and once to limit the UPDATE to that type. position fills the OFFSET.
    final int _tmp = type ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    _stmt.bindLong(2, position);
    _stmt.bindLong(3, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released in finally, even when the UPDATE throws and the
      // transaction rolls back.
      __preparedStmtOfSetSelectedIndex.release(_stmt);
    }
  }

  @Override
  public void setChecked(final boolean type, final int position) {
    // This is the same as setSelectedIndex, because checked and selected are one flag.
    setSelectedIndex(type, position);
  }

  @Override
  public List<EngineEntry> getAll(final boolean type) {
    // setSelectedIndex and count refer to positions in this id order, so changing the ordering
    // here breaks that match.
    final String _sql = "SELECT * FROM user_agent WHERE type = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = type ? 1 : 0;
    _statement.bindLong(1, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count, so adding never grows it.
      final List<EngineEntry> _result = new ArrayList<EngineEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readEngineEntry(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EngineEntry> getEnabled(final boolean type) {
    // No enabled flag is read here: every row of the type is returned, exactly as getAll returns
    // it.
    return getAll(type);
  }

  @Override
  public List<EngineEntry> getEngines(final boolean type) {
    return getAll(type);
  }

  // The selected row of the type, or null when none is selected.
  @Override
  public EngineEntry findEngine(final boolean type) {
    // When several rows of the type have selected = 1, LIMIT 1 returns just one of them.
    final String _sql = "SELECT * FROM user_agent WHERE type = ? AND selected = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = type ? 1 : 0;
    _statement.bindLong(1, _tmp);
    return __queryOne(_statement);
  }

  @Override
  public EngineEntry findByUrl(final String url) {
    final String _sql = "SELECT * FROM user_agent WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null url binds NULL, which never equals anything, so the result is null.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    return __queryOne(_statement);
  }

  // Position of the selected row in getAll(type): the number of rows of the type before it. 0
  // when none is selected.
  @Override
  public int count(final boolean type) {
    // Example: ids 3, 7 and 9 of the type, with 7 selected. Only id 3 is below 7, so the result is
    // 1, the same position that setSelectedIndex(type, 1) would set.
    final String _sql = "SELECT COUNT(*) FROM user_agent WHERE type = ? AND id < (SELECT id FROM user_agent WHERE type = ? AND selected = 1 LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final int _tmp = type ? 1 : 0;
    _statement.bindLong(1, _tmp);
    _statement.bindLong(2, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so column 0 of the first row holds the count.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEnabled(final boolean type) {
    // This forwards to count, so it yields the selected row's position, not a number of enabled
    // rows.
    return count(type);
  }

  private EngineEntry __queryOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return __readEngineEntry(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      // The finally block closes the cursor and returns the query to Room's pool even when reading
      // throws.
      _statement.release();
    }
  }

  private EngineEntry __readEngineEntry(final Cursor _cursor) {
    // Columns are found by name, and a missing column throws IllegalArgumentException.
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    // type and selected become true for any nonzero value, and title and url stay null when their
    // columns are NULL.
    final EngineEntry _item = new EngineEntry(_cursor.getInt(_cursorIndexOfType) != 0, _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfUrl), _cursor.getInt(_cursorIndexOfSelected) != 0);
    if (_cursor.isNull(_cursorIndexOfId)) {
      _item.id = null;
    } else {
      _item.id = _cursor.getLong(_cursorIndexOfId);
    }
    return _item;
  }
}
