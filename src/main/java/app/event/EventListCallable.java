/*
 * Runs a Room query and maps each cursor row into an EventBean. call opens a cursor on the DAO's
 * database, looks up the seven column indexes once and fills a list row by row. The cursor is
 * closed in finally, even if mapping throws. The query object is released only in finalize, so the
 * same statement stays usable across repeated calls.
 */
package app.event;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EventListCallable implements Callable<List<EventBean>> {
    public final RoomSQLiteQuery statement;
    public final EventDaoImpl dao;

    public EventListCallable(EventDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // Release happens at garbage collection, not after call, which is what allows call to run
        // more than once.
        statement.release();
    }

    @Override
    public List<EventBean> call() {
        // No cancellation signal is passed, so the query runs to completion.
        Cursor cursorBox = DBUtil.query(dao.database, statement, false, null);
        try {
            // getColumnIndexOrThrow fails before any row is read if the result lacks a column.
            int columnIndexBox = CursorUtil.getColumnIndexOrThrow(cursorBox, "id");
            int columnIndexBox2 = CursorUtil.getColumnIndexOrThrow(cursorBox, "content");
            int columnIndexBox5 = CursorUtil.getColumnIndexOrThrow(cursorBox, "targetDay");
            int columnIndexBox6 = CursorUtil.getColumnIndexOrThrow(cursorBox, "isLunarDate");
            int columnIndexBox7 = CursorUtil.getColumnIndexOrThrow(cursorBox, "path");
            int columnIndexBox8 = CursorUtil.getColumnIndexOrThrow(cursorBox, "repeatNum");
            int columnIndexBox9 = CursorUtil.getColumnIndexOrThrow(cursorBox, "repeatUnits");
            
            // Presized to the row count; zero rows yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorBox.getCount());
            
            while (cursorBox.moveToNext()) {
                EventBean eventData = new EventBean();
                eventData.id = cursorBox.getInt(columnIndexBox);
                eventData.setContent(cursorBox.getString(columnIndexBox2));
                eventData.targetDay = cursorBox.getLong(columnIndexBox5);
                // The flag is read as an integer, and any non-zero value becomes true.
                int isLunar = cursorBox.getInt(columnIndexBox6);
                eventData.lunarDate = isLunar != 0;
                eventData.setPath(cursorBox.getString(columnIndexBox7));
                eventData.repeatNum = cursorBox.getInt(columnIndexBox8);
                eventData.repeatUnits = cursorBox.getInt(columnIndexBox9);
                arrayList.add(eventData);
            }
            
            return arrayList;
        } finally {
            cursorBox.close();
        }
        
    }
}
