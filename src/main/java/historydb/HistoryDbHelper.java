/*
 * A SQLiteOpenHelper whose onCreate builds the history table the first time the database is
 * created, with id assigned by SQLite. The static instance field is not set here. onUpgrade does
 * nothing, so a version bump keeps the existing table as it is.
 */
package historydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The shared history database: one row per visited page (title, url, visit time). */
public final class HistoryDbHelper extends SQLiteOpenHelper {
    public static HistoryDbHelper instance;

    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this statement from failing when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`title` TEXT, `url` TEXT, `time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
