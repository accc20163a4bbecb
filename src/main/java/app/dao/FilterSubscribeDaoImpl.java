/*
 * Keeps FilterItem subscriptions in the filter_subscribe table, each with a title, url, enabled
 * flag and id. The constructor prepares insert, delete-by-id and update-by-id adapters, which the
 * matching public methods run, each inside its own transaction. getAll reads every row and
 * getByUrl reads at most one; both map columns onto a FilterItem and free the cursor and pooled
 * query in a finally block. enabled is stored as 1 or 0 and read back as true for any nonzero
 * value.
 */
package app.dao;

import android.database.Cursor;

import app.entity.FilterItem;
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

public final class FilterSubscribeDaoImpl implements FilterSubscribeDao {
  public final RoomDatabase __db;

  /**
   * Binds title, url, enabled and id to placeholders 1 to 4; null strings and a null id become SQL
   * NULL, and enabled becomes 1 or 0.
   */
  public final EntityInsertionAdapter<FilterItem> __insertionAdapterOfFilterItem;

  public final EntityDeletionOrUpdateAdapter<FilterItem> __deletionAdapterOfFilterItem;

  /**
   * SET and WHERE both take the item's id, so title, url and enabled are rewritten on the row
   * found by id; an item with a null id updates nothing.
   */
  public final EntityDeletionOrUpdateAdapter<FilterItem> __updateAdapterOfFilterItem;

  public FilterSubscribeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterItem = new EntityInsertionAdapter<FilterItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `filter_subscribe` (`title`,`url`,`enabled`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterItem value) {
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
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
      }
    };
    // statement lock that is created but never kept
    new AtomicBoolean(false);
    this.__deletionAdapterOfFilterItem = new EntityDeletionOrUpdateAdapter<FilterItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filter_subscribe` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfFilterItem = new EntityDeletionOrUpdateAdapter<FilterItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `filter_subscribe` SET `title` = ?,`url` = ?,`enabled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterItem value) {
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
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public long insert(final FilterItem subscribe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception skips setTransactionSuccessful, so endTransaction rolls the insert back;
      // otherwise the assigned row id is returned.
      final long _result = __insertionAdapterOfFilterItem.insertAndReturnId(subscribe);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FilterItem subscribe) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows; an item with a null id matches no row and returns 0.
      _total +=__deletionAdapterOfFilterItem.handle(subscribe);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FilterItem subscribe) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the rows updated, for example 1 when the id exists and 0 when it does not.
      _total +=__updateAdapterOfFilterItem.handle(subscribe);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public List<FilterItem> getAll() {
    final String _sql = "SELECT `filter_subscribe`.`title` AS `title`, `filter_subscribe`.`url` AS `url`, `filter_subscribe`.`enabled` AS `enabled`, `filter_subscribe`.`id` AS `id` FROM filter_subscribe";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the pooled statement are freed in finally, even when a column lookup
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized from getCount so the list does not grow while rows are added.
      final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterItem _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        // A stored 0 reads as false, and any other value, say 1 or 5, reads as true.
        _tmpEnabled = _tmp != 0;
        _item = new FilterItem(_tmpTitle,_tmpUrl,_tmpEnabled);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // FilterItem's constructor takes no id, so it is copied in after construction.
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public FilterItem getByUrl(String url) {
    // LIMIT 1 returns only the first match when several subscriptions share a url.
    final String _sql = "SELECT `filter_subscribe`.`title` AS `title`, `filter_subscribe`.`url` AS `url`, `filter_subscribe`.`enabled` AS `enabled`, `filter_subscribe`.`id` AS `id` FROM filter_subscribe WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes url = NULL match nothing, so a null url yields a null result.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final FilterItem _result;
      // With no row, moveToFirst is false and the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result = new FilterItem(_tmpTitle,_tmpUrl,_tmpEnabled);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.id = _tmpId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
