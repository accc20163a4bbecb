package app.dao;

import android.database.Cursor;

import entity.ExtraEntry;

import a3.c_2;
import a3.h_2;
import a3.j_2;

import e3.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the video_info table, where each row holds a url, an int position and a nullable
 * id.
 */
public final class VideoInfoDaoImpl implements ExtraDao {
    public final h_2 __db;

    public final c_2<ExtraEntry> __insertionAdapterOfVideoInfoEntity;

    public final a3.b_2<ExtraEntry> __updateAdapterOfVideoInfoEntity;

    public VideoInfoDaoImpl(h_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoInfoEntity = new c_2<ExtraEntry>(__db) {
            @Override
            public String c() {
                // OR ABORT means a constraint violation throws out of f, so insert below skips k()
                // and only the f() in its finally runs.
                return "INSERT OR ABORT INTO `video_info` (`url`,`position`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void e(f_2 statement, ExtraEntry entity) {
                if (entity.url == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.url);
                }
                statement.a.bindLong(2, entity.position);
                if (entity.id == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindLong(3, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfVideoInfoEntity = new a3.b_2<ExtraEntry>(__db) {
            @Override
            public String c() {
                // The id is bound in both SET and WHERE, so a matched row keeps its own id. A null
                // id matches no row because id = NULL is never true in SQL, and update then
                // returns 0.
                return "UPDATE OR ABORT `video_info` SET `url` = ?,`position` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void e(f_2 statement, ExtraEntry entity) {
                if (entity.url == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.url);
                }
                statement.a.bindLong(2, entity.position);
                if (entity.id == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindLong(3, entity.id);
                }
                // Placeholder 4 is the WHERE id. It must be bound after the three SET values to
                // match the order of the statement.
                if (entity.id == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindLong(4, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(ExtraEntry videoInfo) {
        this.__db.b();
        this.__db.c();
        try {
            long _result = this.__insertionAdapterOfVideoInfoEntity.f(videoInfo);
            this.__db.k();
            return _result;
        } finally {
            this.__db.f();
        }
    }

    @Override
    public int update(ExtraEntry videoInfo) {
        this.__db.b();
        this.__db.c();
        try {
            int _total = 0;
            _total += this.__updateAdapterOfVideoInfoEntity.f(videoInfo);
            this.__db.k();
            return _total;
        } finally {
            this.__db.f();
        }
    }

    /**
     * Returns the first row whose url equals the argument, or null when none matches. With no
     * ORDER BY, which of several rows sharing a url is returned is not fixed, and a null url never
     * matches.
     */
    public ExtraEntry findByUrl(String url) {
        final String _sql = "SELECT `video_info`.`url` AS `url`, `video_info`.`position` AS `position`, `video_info`.`id` AS `id` FROM video_info WHERE url = ? LIMIT 1";
        final j_2 _statement = j_2.b(_sql, 1);
        if (url == null) {
            _statement.D(1);
        } else {
            _statement.E(1, url);
        }
        this.__db.b();
        final Cursor _cursor = c3.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = x0.b_2.m(_cursor, "url");
            final int _cursorIndexOfPosition = x0.b_2.m(_cursor, "position");
            final int _cursorIndexOfId = x0.b_2.m(_cursor, "id");
            final ExtraEntry _result;
            if(_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result = new ExtraEntry(_tmpUrl,_tmpPosition);
                // getLong cannot yield null, so the isNull check keeps a missing id as null
                // instead of turning it into a number.
                _result.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanup steps run even when reading a column throws.
            _cursor.close();
            _statement.F();
        }
    }

    // Updates the stored position for the url, or inserts a new row if none exists
    public void upsertPosition(String url, int position) {
        this.__db.c();
        try {
            // A null url never matches in findByUrl, so every call with a null url takes the
            // insert branch and adds another row.
            if(findByUrl(url) != null){
                ExtraEntry videoInfoEntity = findByUrl(url);
                if(videoInfoEntity != null){
                    // Only position changes here. The update writes url and id back with the
                    // values just read.
                    videoInfoEntity.position = position;
                    update(videoInfoEntity);
                }
            }else{
                insert(new ExtraEntry(url,position));
            }
            // insert and update each run their own b/c/k/f sequence nested inside this one. This
            // k() is reached only if neither of them threw.
            this.__db.k();
        } finally {
            this.__db.f();
        }
    }
}
