package app.habit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.calmetix.havei.activities.ActivityHabitDetail;
import org.calmetix.havei.activities.ActivityHabitMain;
import org.calmetix.havei.activities.ActivityHabitMainTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import aa.leke.zz.Launcher;
import aa.leke.zz.R;
import app.database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HabitDoneRecordFragmentTest {

    // this week's page shows a card for the habit done today; the card opens the detail
    @Test
    public void weekShowsDoneHabitCard() throws Exception {
        EventDatabaseHelper db = new EventDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "Event.db", null, 3);
        ContentValues habit = new ContentValues();
        habit.put("name", "冥想");
        long id = db.db.insert("Habit", null, habit);
        ContentValues exec = new ContentValues();
        exec.put("habit_id", id);
        exec.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        db.db.insert("Habit_execs", null, exec);

        ActivityHabitMain activity = ActivityHabitMainTest.open(false);
        HabitDoneRecordFragment fragment = ActivityHabitMainTest.tab(activity, "记录");

        TimetableFragment week = fragment.timetableFragments.get(fragment.viewPager.getCurrentItem());
        assertEquals(fragment.timetableFragments.size(), activity.tabLayout.getTabCount());
        assertEquals(1, week.eventCards.size());
        View card = week.eventCards.get(0);
        assertEquals("冥想", ((TextView) card.findViewById(R.id.dynamic_tt_card_content)).getText().toString());
        // the card stands in today's column, under today's date
        TextView today = week.dayLabels.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        assertEquals(Integer.toString(Calendar.getInstance().get(Calendar.DATE)), today.getText().toString());
        int middle = (card.getLeft() + card.getRight()) / 2;
        assertTrue(today.getLeft() < middle && middle < today.getRight());
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHabitDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra(ActivityHabitDetail.EXTRA_HABIT_ID, -1));
    }

    // turning the phone on the record tab brings the screen back on today, and the record tab works again
    @Test
    public void rotationOnRecordTab() throws Exception {
        ActivityHabitMain activity = ActivityHabitMainTest.open(false);
        ActivityHabitMainTest.tab(activity, "记录");
        activity.recreate();
        Launcher.idle();
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof ActivityHabitMain) activity = (ActivityHabitMain) a;
        }
        assertTrue(activity.currentFragment instanceof TodayHabitFragment);
        HabitDoneRecordFragment fragment = ActivityHabitMainTest.tab(activity, "记录");
        assertEquals(fragment.timetableFragments.size(), activity.tabLayout.getTabCount());
    }
}
