/*
 * Drives ActivityHabitDetail end to end. The test writes one habit with three done dates, 31
 * December of last year and 1 and 2 March of this year, then opens it from the habit library. It
 * checks the title, the total of 3, one tab per year, and the current year's month counts and
 * month lines. Finally it checks that the menu item with id 0 starts ActivityModifyHabit with the
 * habit's id.
 */
package org.calmetix.havei.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import aa.leke.zz.Launcher;
import app.database.EventDatabaseHelper;
import app.habit.HabitListFragment;
import app.habit.YearlyCountFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHabitDetailTest {

    // the detail shows the total, one page per year since the first record, and the month counts
    @Test
    public void showsTotalsPerYearAndMonth() throws Exception {
        EventDatabaseHelper db = new EventDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "Event.db", null, 3);
        ContentValues habit = new ContentValues();
        habit.put("name", "跑步");
        int id = (int) db.db.insert("Habit", null, habit);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Dates are yyyy-MM-dd strings; the date in last year adds a second year, which is why two
        // tabs are expected.
        for (String date : new String[]{(year - 1) + "-12-31", year + "-03-01", year + "-03-02"}) {
            ContentValues exec = new ContentValues();
            exec.put("habit_id", id);
            exec.put("date", date);
            db.db.insert("Habit_execs", null, exec);
        }
        HabitListFragment library = ActivityHabitMainTest.tab(ActivityHabitMainTest.open(false), "习惯库");
        library.recyclerView.getChildAt(0).performClick();
        ActivityHabitDetail activity = Launcher.next(library.getActivity());

        assertEquals("跑步", activity.getSupportActionBar().getTitle().toString());
        assertEquals("累计打卡 3 天", activity.totalText.getText().toString());
        assertEquals(2, activity.tabLayout.getTabCount());
        YearlyCountFragment page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is cast to YearlyCountFragment, so the manager must hold only year
            // pages; the one for the current year is kept.
            if (((YearlyCountFragment) f).year == year) page = (YearlyCountFragment) f;
        }
        // monthCounts is 0-based: index 2 is March with its two records, and index 0 is January
        // with none.
        assertEquals(Integer.valueOf(2), page.monthCounts.get(2));
        assertEquals(Integer.valueOf(0), page.monthCounts.get(0));
        // one line per month, in order, each named
        ViewGroup lines = (ViewGroup) page.yearText.getParent();
        // Month lines start at child 1, with child m for month m, so child 3 is March and shows
        // its 2 records.
        for (int m = 1; m <= 12; m++) {
            assertEquals(m + "月", ((TextView) ((ViewGroup) lines.getChildAt(m)).getChildAt(0)).getText().toString());
        }
        assertEquals("2次", ((TextView) ((ViewGroup) lines.getChildAt(3)).getChildAt(1)).getText().toString());

        // clickMenuItem takes a menu item id, not a position.
        shadowOf(activity).clickMenuItem(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityModifyHabit.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra(ActivityHabitDetail.EXTRA_HABIT_ID, -1));
    }
}
