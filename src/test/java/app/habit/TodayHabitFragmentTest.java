/*
 * Robolectric test of today's habit grid. It inserts one habit row straight into the Habit table
 * through EventDatabaseHelper's db and opens the habit tracker without samples, so that row is the
 * grid's only item. It then taps the item, reads Habit_execs for one row dated today in
 * yyyy-MM-dd, and checks that the adapter is empty and, after onResume, that the empty view shows.
 */
package app.habit;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.calmetix.havei.activities.ActivityHabitMainTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import aa.leke.zz.R;
import app.database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class TodayHabitFragmentTest {

    // tapping a habit of today's grid stores today's done record and takes it off the grid
    @Test
    public void tapMarksHabitDoneToday() throws Exception {
        EventDatabaseHelper db = new EventDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "Event.db", null, 3);
        ContentValues habit = new ContentValues();
        habit.put("name", "早起");
        habit.put("tag_id", 1);
        habit.put("repeat_times", 1);
        // The returned row id is what Habit_execs rows point to through habit_id, so the query
        // below finds this habit's records by it.
        long id = db.db.insert("Habit", null, habit);

        // open(false) turns sample seeding off, so child 0 of the grid is the habit inserted
        // above.
        TodayHabitFragment fragment = (TodayHabitFragment) ActivityHabitMainTest.open(false).currentFragment;
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("早起", ((TextView) row.findViewById(R.id.today_habit_item_name)).getText().toString());

        row.performClick();
        Cursor cursor = db.db.query("Habit_execs", null, "habit_id = ?", new String[]{Long.toString(id)}, null, null, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), cursor.getString(cursor.getColumnIndex("date")));
        cursor.close();
        assertEquals(0, fragment.adapter.getItemCount());
        // The empty view is only checked after onResume, so the test relies on the resume path to
        // show it.
        fragment.onResume();
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }
}
