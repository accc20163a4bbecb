/*
 * Stores and reads an integer position for each url in the video_info table through Room. The
 * constructor builds two adapters that bind an ExtraEntry into INSERT and UPDATE statements.
 * insert and update each wrap one adapter call in a database transaction, and findByUrl reads the
 * first matching row back into an ExtraEntry. upsertPosition ties them together: it looks the url
 * up, then updates the found row or inserts a new one, all inside an outer transaction that the
 * lookup and the write share.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import entity.ExtraEntry;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method blocks the calling thread until its SQL has finished.
 */
public final class VideoInfoDaoImpl implements ExtraDao {
    public final RoomDatabase __db;

    /**
     * Binds url, position and id into the three INSERT placeholders in that order; only insert
     * uses it.
     */
    public final EntityInsertionAdapter<ExtraEntry> __insertionAdapterOfVideoInfoEntity;

    /**
     * Binds the same three columns plus the id a second time for the WHERE clause; only update
     * uses it.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<ExtraEntry> __updateAdapterOfVideoInfoEntity;

    public VideoInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoInfoEntity = new EntityInsertionAdapter<ExtraEntry>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation throws out of insertAndReturnId, so insert
                // below skips setTransactionSuccessful and only the endTransaction in its finally
                // runs.
                return "INSERT OR ABORT INTO `video_info` (`url`,`position`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExtraEntry entity) {
                // A null url is bound as SQL NULL rather than throwing, so an entry without a url
                // can still be written.
                if (entity.url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.url);
                }
                statement.bindLong(2, entity.position);
                if (entity.id == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfVideoInfoEntity = new androidx.room.EntityDeletionOrUpdateAdapter<ExtraEntry>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `video_info` SET `url` = ?,`position` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExtraEntry entity) {
                if (entity.url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.url);
                }
                statement.bindLong(2, entity.position);
                if (entity.id == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.id);
                }
                // The fourth placeholder is the WHERE id; a null id gives WHERE id = NULL, which
                // SQL never treats as true, so an entry with no id updates 0 rows.
                if (entity.id == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(ExtraEntry videoInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id of the new row, and that is what callers
            // get back.
            long _result = this.__insertionAdapterOfVideoInfoEntity.insertAndReturnId(videoInfo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(ExtraEntry videoInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = 0;
            // handle runs the UPDATE once and returns how many rows it changed, 0 when no row has
            // the entity's id or the id is null.
            _total += this.__updateAdapterOfVideoInfoEntity.handle(videoInfo);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first row whose url equals the argument, or null when none does; a null argument
     * binds NULL, and url = NULL matches nothing, so findByUrl(null) always returns null.
     */
    public ExtraEntry findByUrl(String url) {
        final String _sql = "SELECT `video_info`.`url` AS `url`, `video_info`.`position` AS `position`, `video_info`.`id` AS `id` FROM video_info WHERE url = ? LIMIT 1";
        // acquire takes a query with one bind slot from Room's pool; release in the finally hands
        // it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by alias once, before any row is read;
            // getColumnIndexOrThrow throws if the result lacks a column instead of reading the
            // wrong one.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final ExtraEntry _result;
            if(_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result = new ExtraEntry(_tmpUrl,_tmpPosition);
                // id is set after construction because the constructor takes only url and
                // position; the isNull check keeps a NULL id as null instead of turning it into 0.
                _result.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the return path
            // and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    // Updates the stored position for the url, or inserts a new row if none exists
    public void upsertPosition(String url, int position) {
        this.__db.beginTransaction();
        try {
            // A null url is never found by findByUrl, so upsertPosition(null, p) takes the else
            // branch and inserts a new row on every call.
            if(findByUrl(url) != null){
                ExtraEntry videoInfoEntity = findByUrl(url);
                if(videoInfoEntity != null){
                    videoInfoEntity.position = position;
                    update(videoInfoEntity);
                }
            }else{
                insert(new ExtraEntry(url,position));
            }
            // insert and update each run their own transaction sequence nested inside this one.
            // This setTransactionSuccessful is reached only if neither of them threw.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
