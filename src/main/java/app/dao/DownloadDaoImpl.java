/*
 * Maps DownloadItem objects to rows of the download2 table on a RoomDatabase and back. The
 * constructor builds two statement adapters, one that inserts all five columns and one that
 * deletes by id. insert and delete each run their adapter inside a transaction, and getAll reads
 * every row through a pooled query and a cursor. All three public methods share the one database
 * handle and first assert that they are not inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import downloads.DownloadItem;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadDaoImpl implements DownloadDao {
  public final RoomDatabase __db;

  /**
   * Binds url, filename, path, time and id to placeholders 1 to 5 in that order, with a null field
   * becoming SQL NULL; with OR ABORT a constraint clash throws instead of replacing the row.
   */
  public final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownload;

  /**
   * Deletes by id alone; no other field of the passed item is read.
   */
  public final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownload;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `download2` (`url`,`filename`,`path`,`time`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.filename == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filename);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        // time and id are boxed Long, so they need the null check before bindLong unboxes them.
        if (value.time == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.time);
        }
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
    this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download2` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // statement locks that are created but never kept
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public long insert(final DownloadItem download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned; if this throws, setTransactionSuccessful is skipped
      // and endTransaction in finally rolls the insert back.
      final long _result = __insertionAdapterOfDownload.insertAndReturnId(download);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DownloadItem download) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed; an item whose id is null binds NULL, and id =
      // NULL matches no row, so the result is 0.
      _total +=__deletionAdapterOfDownload.handle(download);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public List<DownloadItem> getAll() {
    final String _sql = "SELECT `download2`.`url` AS `url`, `download2`.`filename` AS `filename`, `download2`.`path` AS `path`, `download2`.`time` AS `time`, `download2`.`id` AS `id` FROM download2";
    // Takes a pooled query object with no bind arguments; release in the finally block hands it
    // back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by alias, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final Long _tmpTime;
        // getLong would give 0 for a NULL time, so the null check keeps no time apart from time 0.
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item = new DownloadItem(_tmpUrl,_tmpFilename,_tmpPath,_tmpTime);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // The constructor takes only the four data fields, so id is set afterwards and a NULL id
        // stays null.
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
