package app.habit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.calmetix.havei.activities.ActivityHabitDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import aa.leke.zz.R;
import app.database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HabitDoneRecordFragmentTest {

    // H4: this week's page shows a card for the habit done today; the card opens the detail
    @Test
    public void weekShowsDoneHabitCard() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventDatabaseHelper db = new EventDatabaseHelper(activity, "Event.db", null, 3);
        ContentValues habit = new ContentValues();
        habit.put("name", "冥想");
        long id = db.db.insert("Habit", null, habit);
        ContentValues exec = new ContentValues();
        exec.put("habit_id", id);
        exec.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        db.db.insert("Habit_execs", null, exec);

        TabLayout tabs = new TabLayout(activity);
        HabitDoneRecordFragment fragment = new HabitDoneRecordFragment(activity.getSupportActionBar(), tabs);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TimetableFragment week = fragment.timetableFragments.get(fragment.viewPager.getCurrentItem());
        assertEquals(fragment.timetableFragments.size(), tabs.getTabCount());
        assertEquals(1, week.eventCards.size());
        View card = week.eventCards.get(0);
        assertEquals("冥想", ((TextView) card.findViewById(R.id.dynamic_tt_card_content)).getText().toString());
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHabitDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra(ActivityHabitDetail.EXTRA_HABIT_ID, -1));
    }
}
