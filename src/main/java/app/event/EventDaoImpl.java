/*
 * Hand-built Room data access for the EventBean table. The constructor prepares insert, delete and
 * update adapters, each pairing one SQL statement with a bind method that copies an entity's
 * fields into numbered parameters. updateEvent runs the update adapter inside a database
 * transaction. All adapters share the one RoomDatabase passed in, and each SQL string's column
 * order must match its bind indexes.
 */
package app.event;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
// 实现数据访问接口
public final class EventDaoImpl implements EventDao {
    
    /**
     * The database that every adapter prepares its statement against and that updateEvent opens
     * transactions on.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventBean> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<EventBean> deleteAdapter;
    /**
     * handle() binds each given entity and runs the statement, matching the row by id only.
     */
    public final EntityDeletionOrUpdateAdapter<EventBean> updateAdapter;
    
    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        
        // 初始化插入适配器
        this.insertAdapter = new EntityInsertionAdapter<EventBean>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id. A
                // nonzero id is inserted as given, and a duplicate aborts the insert.
                return "INSERT OR ABORT INTO `EventBean` (`id`,`content`,`targetDay`,`isLunarDate`,`path`,`repeatNum`,`repeatUnits`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, EventBean entity) {
                // Bind indexes follow the column order in the SQL above. Null content or path is
                // bound as SQL NULL.
                stmt.bindLong(1, entity.id);
                
                if (entity.content == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.content);
                }
                
                stmt.bindLong(3, entity.targetDay);
                // Booleans are stored as 1 or 0. EventListCallable treats any nonzero value as
                // true.
                stmt.bindLong(4, entity.lunarDate ? 1L : 0L);
                
                if (entity.path == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.path);
                }
                
                // Repeat count and unit are stored as plain integers; no range is checked here.
                stmt.bindLong(6, entity.repeatNum);
                stmt.bindLong(7, entity.repeatUnits);
            }
        };
        
        // 初始化删除适配器
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventBean>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the entity's other fields do not affect which row is
                // deleted.
                return "DELETE FROM `EventBean` WHERE `id` = ?";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, EventBean entity) {
                stmt.bindLong(1, entity.id);
            }
        };
        
        // 初始化更新适配器
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventBean>(database) {
            @Override
            public String createQuery() {
                // Parameter 8 is the WHERE id. Parameter 1 writes the same id back.
                return "UPDATE OR ABORT `EventBean` SET `id` = ?,`content` = ?,`targetDay` = ?,`isLunarDate` = ?,`path` = ?,`repeatNum` = ?,`repeatUnits` = ? WHERE `id` = ?";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, EventBean entity) {
                // The same id is bound to parameters 1 and 8, so an update never moves a row to
                // another id. An id with no matching row changes nothing and raises no error.
                stmt.bindLong(1, entity.id);
                
                if (entity.content == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.content);
                }
                
                stmt.bindLong(3, entity.targetDay);
                // Same 1/0 encoding as the insert, so both writes store isLunarDate the same way.
                stmt.bindLong(4, entity.lunarDate ? 1L : 0L);
                
                if (entity.path == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.path);
                }
                
                stmt.bindLong(6, entity.repeatNum);
                stmt.bindLong(7, entity.repeatUnits);
                stmt.bindLong(8, entity.id);
            }
        };
    }
    
    @Override
    public void updateEvent(EventBean event) {
        // Called before the try, so a failure here skips the finally call.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        
        try {
            this.updateAdapter.handle(event);
            // Without this mark endTransaction rolls back, so the update is kept only when handle
            // returned normally.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally so it is reached even when the update throws. setTransactionSuccessful() is skipped in that
            // case.
            this.database.endTransaction();
        }
    }
}
