package aa.daoshu.db;

import a3.h_2;

// Inserts the sample events when the database is first created.
public final class SeedCallback extends h_2.b_2 {
    @Override
    public void a(d3.a_2 db) {
        e3.a_2 database = (e3.a_2) db;
        // All four rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back.
        database.a.beginTransaction();
        // The lowercase table name still reaches EventBean because SQLite table names are
        // case-insensitive. Boolean.FALSE is bound as 0 for isLunarDate.
        try {
            ((e3.a_2) db).a.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"星期六", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 0)), Boolean.FALSE, "", 1, 2});
            ((e3.a_2) db).a.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"还花呗", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 1)), Boolean.FALSE, "", 1, 3});
            ((e3.a_2) db).a.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"我的生日 ", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 2)), Boolean.FALSE, "", 1, 4});
            ((e3.a_2) db).a.execSQL("INSERT INTO eventbean(content, targetDay, isLunarDate, path, repeatNum, repeatUnits) VALUES (?,?,?,?,?,?)", new Object[]{"大学毕业", Long.valueOf(EventDatabase.Companion.targetMillis(EventDatabase.companion, 3)), Boolean.FALSE, "", 1, 0});
            ((e3.a_2) db).a.setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws, so the transaction is never left open.
            database.a.endTransaction();
        }
    }
}
