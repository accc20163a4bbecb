/*
 * Each write runs one adapter inside its own transaction. Each read binds a RoomSQLiteQuery, turns
 * the cursor rows into Bookmark objects through __readBookmark, then closes the cursor and
 * releases the statement. Insert and update share __bindAll, so columns 1 to 9 line up in both
 * statements, and update adds the id again at position 10 for its WHERE clause. The folder reads
 * all go through getByParent, and findByLink goes through findByUrl, so their results always
 * agree.
 */
package app.dao;

import android.database.Cursor;

import app.entity.Bookmark;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes Bookmark rows in table bookmark. Folder contents come in ordinal order.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  /**
   * The one database that all adapters, transactions and queries of this class use.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  public final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  public final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a constraint, such as an existing id, makes the insert
        // fail with an exception rather than replace the row.
        return "INSERT OR ABORT INTO `bookmark` (`title`,`url`,`icon`,`time`,`type`,`parent`,`ordinal`,`id`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // Deletion matches on id alone; a null id binds NULL, and id = NULL is never true in SQL,
        // so nothing is deleted and the count is 0.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bookmark` SET `title` = ?,`url` = ?,`icon` = ?,`time` = ?,`type` = ?,`parent` = ?,`ordinal` = ?,`id` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // The nine SET values come from __bindAll, and position 10 repeats the id for WHERE, so a
        // row keeps its id and a null id updates nothing.
        __bindAll(stmt, value);
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.id);
        }
      }
    };
  }

  // Binds the nine columns at positions 1 to 9, nulls as NULL.
  static void __bindAll(SupportSQLiteStatement stmt, Bookmark value) {
    if (value.title == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.title);
    }
    if (value.url == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.url);
    }
    if (value.icon == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.icon);
    }
    if (value.time == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.time);
    }
    // Booleans are stored as 1 or 0; __readBookmark reads any nonzero value back as true.
    final int _tmp = value.type ? 1 : 0;
    stmt.bindLong(5, _tmp);
    if (value.parent == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.parent);
    }
    if (value.ordinal == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.ordinal);
    }
    if (value.id == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.id);
    }
    final int _tmp_1 = value.isSelected ? 1 : 0;
    stmt.bindLong(9, _tmp_1);
  }

  @Override
  public long insert(final Bookmark bookmark) {
    // Room's check that this is not called inside a suspending transaction; it throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookmark.insertAndReturnId(bookmark);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // finally rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows affected, so one bookmark yields 0 or 1.
      _total +=__deletionAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Bookmark findByUrl(final String url) {
    // With no ORDER BY, if several rows share a url, SQLite decides which one LIMIT 1 returns.
    final String _sql = "SELECT * FROM bookmark WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null url binds NULL, which url = ? never matches, so the result is null.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return __readBookmark(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Bookmark findByLink(final String url) {
    return findByUrl(url);
  }

  @Override
  public List<Bookmark> query() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns.
    final String _sql = "SELECT * FROM bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public List<Bookmark> getByParent(final String parent) {
    // SQLite sorts NULL ordinals first, so ordinals 2, null, 0 come back as null, 0, 2. A null
    // parent matches no rows.
    final String _sql = "SELECT * FROM bookmark WHERE parent = ? ORDER BY ordinal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parent == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parent);
    }
    return __queryList(_statement);
  }

  @Override
  public List<Bookmark> getChildren(final String parent) {
    // Same query as getByParent, as are getBookmarksByFolder and findByPath; changing getByParent
    // changes all four.
    return getByParent(parent);
  }

  @Override
  public List<Bookmark> getBookmarksByFolder(final String parent) {
    return getByParent(parent);
  }

  @Override
  public List<Bookmark> findByPath(final String parent) {
    return getByParent(parent);
  }

  // A folder is a row with type 1; its title names it within its parent.
  @Override
  public boolean folderExists(final String parent, final String title) {
    // type = 1 matches the 1 that __bindAll stores for a true type; a null parent or title matches
    // nothing, which gives false.
    final String _sql = "SELECT COUNT(*) FROM bookmark WHERE type = 1 AND parent = ? AND title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (parent == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parent);
    }
    if (title == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private ArrayList<Bookmark> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. The cursor starts before the first row, so moveToNext reads
      // each row once, and no rows gives an empty list, not null.
      final ArrayList<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readBookmark(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Bookmark __readBookmark(final Cursor _cursor) {
    // Column indices are found by name for each row, so column order in the table doesn't matter;
    // a missing column throws.
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
    final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
    final Long _tmpTime;
    // A NULL time or ordinal stays null, since getLong and getInt would read NULL as 0.
    if (_cursor.isNull(_cursorIndexOfTime)) {
      _tmpTime = null;
    } else {
      _tmpTime = _cursor.getLong(_cursorIndexOfTime);
    }
    final Integer _tmpOrdinal;
    if (_cursor.isNull(_cursorIndexOfOrdinal)) {
      _tmpOrdinal = null;
    } else {
      _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
    }
    final Bookmark _item = new Bookmark(_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfIcon), _tmpTime, _cursor.getInt(_cursorIndexOfType) != 0, _cursor.getString(_cursorIndexOfParent), _tmpOrdinal);
    // id and isSelected are not constructor arguments, so they are set on the new object
    // afterwards.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _item.id = null;
    } else {
      _item.id = _cursor.getLong(_cursorIndexOfId);
    }
    _item.isSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
    return _item;
  }
}
