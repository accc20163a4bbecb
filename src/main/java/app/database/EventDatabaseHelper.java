/*
 * Keeps the habit tracker's three SQLite tables and maps their rows to HabitInfo, Record and
 * ExtendedItemInfo objects. The constructor opens the database at once, which runs onCreate on
 * first use and onUpgrade on a version change. Every query then goes through the shared db field
 * and builds its objects with one row mapper: toHabit, toRecords or toTag. Cursors are closed
 * before each method returns, and toRecords closes the cursor it is given.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.data.HabitInfo;
import model.ExtendedItemInfo;
import model.ItemInfo;
import model.Record;

/**
 * The habit tracker's database: habits (Habit), the days each was done (Habit_execs, date as
 * yyyy-MM-dd) and the habit categories (EventTags; icon is an IconAdapter code, deleted tags stay
 * in the table marked deleted). db is open for writing from construction on.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    public final SQLiteDatabase db;

    public EventDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // getWritableDatabase runs onCreate or onUpgrade before this assignment, so those
        // callbacks must use their db parameter, not this field.
        this.db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Habit (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, tag_id INTEGER,"
                + " repeat_unit INTEGER, repeat_times INTEGER, reminder_time TEXT, position INTEGER)");
        db.execSQL("CREATE TABLE Habit_execs (id INTEGER PRIMARY KEY AUTOINCREMENT, habit_id INTEGER NOT NULL, date TEXT NOT NULL)");
        db.execSQL("CREATE TABLE EventTags (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, icon INTEGER,"
                + " deleted INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all three tables and recreates them empty, so all habits,
        // records and tags are lost.
        db.execSQL("DROP TABLE IF EXISTS Habit");
        db.execSQL("DROP TABLE IF EXISTS Habit_execs");
        db.execSQL("DROP TABLE IF EXISTS EventTags");
        onCreate(db);
    }

    /** All habits in list order. */
    public List<HabitInfo> getHabits() {
        List<HabitInfo> habits = new ArrayList<>();
        // Sorted by position, with id breaking ties, so habits that share a position keep their
        // insertion order.
        Cursor cursor = db.query("Habit", null, null, null, null, null, "position, id");
        while (cursor.moveToNext()) {
            habits.add(toHabit(cursor));
        }
        cursor.close();
        return habits;
    }

    /** The habit with the id, or null. */
    public HabitInfo getHabitInfo(int id) {
        Cursor cursor = db.query("Habit", null, "id = ?", new String[]{Integer.toString(id)}, null, null, null);
        HabitInfo habit = cursor.moveToFirst() ? toHabit(cursor) : null;
        cursor.close();
        return habit;
    }

    public HabitInfo toHabit(Cursor cursor) {
        HabitInfo habit = new HabitInfo();
        // Columns are found by name. A NULL tag_id, repeat_unit, repeat_times or position reads as
        // 0 through getInt.
        habit.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        habit.title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        habit.tagId = cursor.getInt(cursor.getColumnIndexOrThrow("tag_id"));
        habit.repeatUnit = cursor.getInt(cursor.getColumnIndexOrThrow("repeat_unit"));
        habit.repeatTimes = cursor.getInt(cursor.getColumnIndexOrThrow("repeat_times"));
        habit.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
        return habit;
    }

    /** Every done record of the habit, oldest first. */
    public ArrayList<Record> getRecordsForHabit(int habitId) {
        // Sorting the yyyy-MM-dd text is also chronological, because each part is zero-padded and
        // the largest unit comes first.
        return toRecords(db.query("Habit_execs", null, "habit_id = ?", new String[]{Integer.toString(habitId)},
                null, null, "date"));
    }

    /** Done records of the habit in the month of the date. */
    public List<Record> findRecordsByMonth(int habitId, Date month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month);
        // min is the first day of the date's month and max the first day of the next month;
        // Calendar.add rolls December over into January of the next year. Locale.US keeps the
        // digits ASCII, so the text comparison below matches date order.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String min = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String max = format.format(calendar.getTime());
        // The range is half-open: date < max leaves out the first day of the next month.
        return toRecords(db.query("Habit_execs", null, "habit_id = ? AND date >= ? AND date < ?",
                new String[]{Integer.toString(habitId), min, max}, null, null, "date"));
    }

    /** Habit_execs rows as records: label = date, height = habit id, width = row id. Closes the cursor. */
    public ArrayList<Record> toRecords(Cursor cursor) {
        ArrayList<Record> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            Record record = new Record();
            record.width = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            record.height = cursor.getInt(cursor.getColumnIndexOrThrow("habit_id"));
            record.label = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /** EventTags values of a tag: its name, icon code (rank) and deleted mark. */
    public ContentValues tagToValues(ExtendedItemInfo tag) {
        ContentValues values = new ContentValues();
        values.put("name", tag.name);
        // The icon code travels in rank, and toTag reads it back into rank.
        values.put("icon", tag.rank);
        values.put("deleted", tag.deleted ? 1 : 0);
        return values;
    }

    public long insertTag(ExtendedItemInfo tag) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be inserted.
        return db.insert("EventTags", null, tagToValues(tag));
    }

    /** The tag with the id, or null. */
    public ExtendedItemInfo getTagById(int id) {
        Cursor cursor = db.query("EventTags", null, "id = ?", new String[]{Integer.toString(id)}, null, null, null);
        ExtendedItemInfo tag = cursor.moveToFirst() ? toTag(cursor) : null;
        cursor.close();
        return tag;
    }

    /** Tags in the order they were added; TRUE leaves out the deleted ones. */
    public List<ItemInfo> queryTags(Boolean keptOnly) {
        List<ItemInfo> tags = new ArrayList<>();
        // Boolean.TRUE.equals treats null like FALSE without unboxing, so null or FALSE returns
        // every tag, including deleted ones.
        Cursor cursor = Boolean.TRUE.equals(keptOnly)
                ? db.query("EventTags", null, "deleted = ?", new String[]{"0"}, null, null, "id")
                : db.query("EventTags", null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            tags.add(toTag(cursor));
        }
        cursor.close();
        return tags;
    }

    public ExtendedItemInfo toTag(Cursor cursor) {
        ExtendedItemInfo tag = new ExtendedItemInfo();
        tag.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        tag.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        tag.rank = cursor.getInt(cursor.getColumnIndexOrThrow("icon"));
        tag.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) != 0;
        // enabled is always the opposite of deleted, and no column of its own backs it.
        tag.enabled = !tag.deleted;
        return tag;
    }
}
