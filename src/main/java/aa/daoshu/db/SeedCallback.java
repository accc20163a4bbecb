/*
 * Seeds four sample events through a Room creation callback that the generated database runs once,
 * right after the EventBean table is created. Each row's targetDay is computed from the clock at
 * creation time, so the sample dates depend on when the app first builds its database.
 */
package aa.daoshu.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Inserts the sample events when the database is first created.
public final class SeedCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase database = db;
        // All four inserts run in one transaction, so a failure partway leaves no sample rows;
        // endTransaction in finally commits only if setTransactionSuccessful was reached.
        database.beginTransaction();
        try {
            // The lowercase table name still matches EventBean because SQLite table names are
            // case-insensitive. Each row has an empty path, isLunarDate false and repeatNum 1;
            // only repeatUnits differs between rows (2, 3, 4 and 0), and targetDay uses
            // targetMillis indexes 0 to 3.
            db.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"星期六", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 0)), Boolean.FALSE, "", 1, 2});
            db.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"还花呗", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 1)), Boolean.FALSE, "", 1, 3});
            db.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"我的生日 ", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 2)), Boolean.FALSE, "", 1, 4});
            db.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"大学毕业", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 3)), Boolean.FALSE, "", 1, 0});
            db.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
