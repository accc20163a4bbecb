/*
 * Implements SpeedDialDao on a RoomDatabase. Three adapters are built once in the constructor and
 * hold the insert, delete-by-id and update-by-id statements; all of them bind through __bindAll,
 * and each write runs in its own transaction. Reads acquire a pooled RoomSQLiteQuery, bind the
 * argument and pass it to __queryOne or __queryList. Those run the query, turn each row into a
 * FileItem with __readFileItem, and always close the cursor and release the query. Writes return
 * what the adapters report: the new row id, or the number of rows hit.
 */
package app.dao;

import android.database.Cursor;

import app.model.FileItem;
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
 * Reads and writes FileItem rows in table speed_dial. Lists come in ordinal order.
 */
public final class SpeedDialDaoImpl implements SpeedDialDao {
  /**
   * All statements and transactions run on this database, and the adapters below are bound to it
   * at construction.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR ABORT makes a constraint conflict throw, so insert leaves without
   * setTransactionSuccessful and the transaction rolls back.
   */
  public final EntityInsertionAdapter<FileItem> __insertionAdapterOfFileItem;

  public final EntityDeletionOrUpdateAdapter<FileItem> __deletionAdapterOfFileItem;

  public final EntityDeletionOrUpdateAdapter<FileItem> __updateAdapterOfFileItem;

  public SpeedDialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileItem = new EntityInsertionAdapter<FileItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `speed_dial` (`title`,`url`,`icon`,`ordinal`,`type`,`parent`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileItem value) {
        // The column list above follows the order in which __bindAll binds, with title first and
        // id seventh, so changing one means changing the other.
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfFileItem = new EntityDeletionOrUpdateAdapter<FileItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `speed_dial` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileItem value) {
        // A FileItem without an id binds NULL, and id = NULL matches no row, so delete returns 0
        // for it.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfFileItem = new EntityDeletionOrUpdateAdapter<FileItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `speed_dial` SET `title` = ?,`url` = ?,`icon` = ?,`ordinal` = ?,`type` = ?,`parent` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileItem value) {
        // Positions 1 to 7 rewrite every column, setting id to its own value. Position 8 is the
        // WHERE id, which is bound here because __bindAll fills only 1 to 7.
        __bindAll(stmt, value);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.id);
        }
      }
    };
  }

  // Binds the seven columns at positions 1 to 7, nulls as NULL.
  static void __bindAll(SupportSQLiteStatement stmt, FileItem value) {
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
    if (value.ordinal == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.ordinal);
    }
    // type is stored as 1 or 0, and findByTypeAndTitle's type = 1 selects the true ones.
    final int _tmp = value.type ? 1 : 0;
    stmt.bindLong(5, _tmp);
    if (value.parent == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.parent);
    }
    if (value.id == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.id);
    }
  }

  @Override
  public long insert(final FileItem item) {
    // Room refuses this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFileItem.insertAndReturnId(item);
      // This line is reached only when insertAndReturnId did not throw. endTransaction then
      // commits; otherwise it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FileItem item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has item.id.
      _total +=__deletionAdapterOfFileItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FileItem item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // This is the number of rows whose id matched item.id; 0 means nothing was written.
      _total +=__updateAdapterOfFileItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FileItem findByUrl(final String url) {
    final String _sql = "SELECT * FROM speed_dial WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null url binds NULL, and url = NULL is never true in SQL, so the method returns null then.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    // When several rows share the url, LIMIT 1 returns whichever row SQLite reads first.
    return __queryOne(_statement);
  }

  // Folders are the rows with type 1; their title is unique among folders.
  @Override
  public FileItem findByTypeAndTitle(final String title) {
    final String _sql = "SELECT * FROM speed_dial WHERE type = 1 AND title = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    return __queryOne(_statement);
  }

  @Override
  public List<FileItem> getByParent(final String parent) {
    final String _sql = "SELECT * FROM speed_dial WHERE parent = ? ORDER BY ordinal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null parent likewise matches nothing, so rows without a parent never appear here, while
    // getAll includes them.
    if (parent == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parent);
    }
    return __queryList(_statement);
  }

  @Override
  public List<FileItem> getAll() {
    // SQLite sorts NULL ordinals before all numbers, so items without an ordinal come first.
    final String _sql = "SELECT * FROM speed_dial ORDER BY ordinal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public long count() {
    final String _sql = "SELECT COUNT(*) FROM speed_dial";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) yields exactly one row, so column 0 of the first row holds the count.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private FileItem __queryOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return __readFileItem(_cursor);
      }
      return null;
    } finally {
      // The finally block closes the cursor and returns the query to Room's pool even when reading
      // throws, so _statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  private ArrayList<FileItem> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count, so adding never grows it.
      final ArrayList<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readFileItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private FileItem __readFileItem(final Cursor _cursor) {
    // Indexes are looked up by name again for every row, so table column order does not matter. A
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final Integer _tmpOrdinal;
    // ordinal keeps NULL as a null Integer instead of the 0 that getInt would give.
    if (_cursor.isNull(_cursorIndexOfOrdinal)) {
      _tmpOrdinal = null;
    } else {
      _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
    }
    // type becomes true for any nonzero value, and title, url, icon and parent stay null when
    // their column is NULL.
    final FileItem _item = new FileItem(_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfIcon), _tmpOrdinal, _cursor.getInt(_cursorIndexOfType) != 0, _cursor.getString(_cursorIndexOfParent));
    if (_cursor.isNull(_cursorIndexOfId)) {
      _item.id = null;
    } else {
      _item.id = _cursor.getLong(_cursorIndexOfId);
    }
    return _item;
  }
}
