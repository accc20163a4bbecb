/*
 * Stores Rule objects in the filter_rule table of a RoomDatabase and reads them back. The
 * constructor prepares four reusable statements: insert, delete by id, update by id, and delete of
 * every row. Each write method wraps one statement in its own transaction, while each read method
 * runs a query, walks the cursor and releases the pooled query in a finally block. The checked
 * flag is written as 1 or 0 and read back as true for any nonzero value.
 */
package app.dao;

import android.database.Cursor;

import app.entity.Rule;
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
import java.util.concurrent.atomic.AtomicBoolean;

public final class FilterRuleDaoImpl implements FilterRuleDao {
  public final RoomDatabase __db;

  /**
   * Binds url, checked and id to placeholders 1 to 3; checked is a primitive boolean, so it needs
   * no null check and is stored as 1 or 0.
   */
  public final EntityInsertionAdapter<Rule> __insertionAdapterOfRule;

  public final EntityDeletionOrUpdateAdapter<Rule> __deletionAdapterOfRule;

  /**
   * Placeholder 3 sets id and placeholder 4 selects the row, both bound from the same value, so
   * the id is written back unchanged; a null id selects no row and the update returns 0.
   */
  public final EntityDeletionOrUpdateAdapter<Rule> __updateAdapterOfRule;

  /**
   * One compiled DELETE reused across calls; deleteAll acquires it and must release it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterRuleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRule = new EntityInsertionAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `filter_rule` (`url`,`checked`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        final int _tmp;
        _tmp = value.checked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.id);
        }
      }
    };
    // statement lock that is created but never kept
    new AtomicBoolean(false);
    this.__deletionAdapterOfRule = new EntityDeletionOrUpdateAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filter_rule` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfRule = new EntityDeletionOrUpdateAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `filter_rule` SET `url` = ?,`checked` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        final int _tmp;
        _tmp = value.checked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.id);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM filter_rule";
        return query;
      }
    };
  }

  @Override
  public long insert(Rule target) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; an OR ABORT constraint failure throws, and the finally block then
      // ends the transaction without marking it successful, so nothing is kept.
      final long _result = __insertionAdapterOfRule.insertAndReturnId(target);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Rule target) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows removed: 0 when no row matches the rule's id or the id is null.
      _total +=__deletionAdapterOfRule.handle(target);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Rule target) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the rows changed; 0 means no row had this id.
      _total +=__updateAdapterOfRule.handle(target);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, and callers get no result.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public List<Rule> getAll() {
    final String _sql = "SELECT `filter_rule`.`url` AS `url`, `filter_rule`.`checked` AS `checked`, `filter_rule`.`id` AS `id` FROM filter_rule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Rule> _result = new ArrayList<Rule>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Rule _item;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpChecked = _tmp != 0;
        _item = new Rule(_tmpUrl,_tmpChecked);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Rule is built from url and checked only, so id is set after construction.
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public Rule getByUrl(String url) {
    // LIMIT 1 means the first matching row wins when several rules share a url.
    final String _sql = "SELECT `filter_rule`.`url` AS `url`, `filter_rule`.`checked` AS `checked`, `filter_rule`.`id` AS `id` FROM filter_rule WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and url = NULL matches no row, so getByUrl(null) returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Rule _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        _result = new Rule(_tmpUrl,_tmpChecked);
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

  public List<String> getUrls() {
    final String _sql = "SELECT url FROM filter_rule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only one column is selected, so each url is read at index 0 without a name lookup; a NULL
      // url is added to the list as null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Saves a rule after its checked state was toggled.
  public int updateState(Rule target) {
    // Delegates to update, so it runs in its own transaction and returns the changed-row count.
    return update(target);
  }
}
