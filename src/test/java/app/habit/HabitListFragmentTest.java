/*
 * Checks the habit library list. Under a stored sort setting the list is ordered by done days, a
 * row starts the detail screen and the add button starts the editor. A drag through
 * HabitItemTouchCallback is written back as the habits' stored positions, except when the sort
 * refuses the move. JUnit makes a new instance of the class for each test, so each test gets a
 * fresh activity and database helper. Habits and their executions are inserted directly, and show
 * attaches the fragment and lays out its list by hand so that rows exist as children.
 */
package app.habit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.calmetix.havei.activities.ActivityHabitDetail;
import org.calmetix.havei.activities.ActivityHabitMainTest;
import org.calmetix.havei.activities.ActivityModifyHabit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import aa.leke.zz.R;
import app.database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HabitListFragmentTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Built from the field above, so the helper uses that activity as its context.
     */
    private final EventDatabaseHelper db = new EventDatabaseHelper(activity, "Event.db", null, 3);

    /**
     * Inserts a habit and one execution for each done day, each on a different day of one month,
     * so doneDays 2 gives two Habit_execs rows; returns the new row id so intents can be checked
     * against it.
     */
    private long habit(String name, int doneDays) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        long id = db.db.insert("Habit", null, values);
        for (int i = 0; i < doneDays; i++) {
            ContentValues exec = new ContentValues();
            exec.put("habit_id", id);
            exec.put("date", "2024-01-0" + (i + 1));
            db.db.insert("Habit_execs", null, exec);
        }
        return id;
    }

    private HabitListFragment show() {
        HabitListFragment fragment = new HabitListFragment();
        // commitNow runs the transaction at once, so the fragment's recyclerView exists when this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.recyclerView.measure(0, 0);
        // Measuring and laying out inside a 1000 by 2000 box makes the RecyclerView create its
        // child rows without a display pass, and getChildAt depends on that.
        fragment.recyclerView.layout(0, 0, 1000, 2000);
        return fragment;
    }

    private String title(HabitListFragment fragment, int row) {
        // The child index is the row's place in display order after layout.
        return ((TextView) fragment.recyclerView.getChildAt(row).findViewById(R.id.habit_list_item_name)).getText().toString();
    }

    // the library sorted by done days, descending; a row opens the detail, the button the editor
    @Test
    public void listsByDoneDaysAndOpensScreens() throws Exception {
        habit("读书", 0);
        long run = habit("跑步", 2);
        habit("喝水", 1);
        // The test expects sort setting 2 to order the library by done days, descending: 跑步 with
        // two, 喝水 with one, 读书 with none.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("sp_habitlist_sort_by", 2).commit();
        HabitListFragment fragment = ActivityHabitMainTest.tab(ActivityHabitMainTest.open(false), "习惯库");

        assertEquals("跑步", title(fragment, 0));
        assertEquals("喝水", title(fragment, 1));
        assertEquals("读书", title(fragment, 2));
        // The count text shows the done days followed by 天.
        assertEquals("2 天", ((TextView) fragment.recyclerView.getChildAt(0).findViewById(R.id.habit_list_item_count)).getText().toString());

        // The top row is 跑步, so the detail intent must carry its id.
        fragment.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityHabitDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(run, detail.getIntExtra(ActivityHabitDetail.EXTRA_HABIT_ID, -1));
        fragment.addButton.performClick();
        // Each getNextStartedActivity call consumes the next started intent, so this one is the
        // editor started by the add button.
        assertEquals(ActivityModifyHabit.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    // a drag in the added order is stored as the habits' positions
    @Test
    public void dragOrderIsStored() {
        habit("读书", 0);
        habit("跑步", 0);
        habit("喝水", 0);
        HabitListFragment fragment = show();
        HabitItemTouchCallback callback = new HabitItemTouchCallback(fragment, ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        RecyclerView list = fragment.recyclerView;
        // Moves the third row, 喝水, onto the first; clearView ends the drag, and the order is then
        // read back from the database.
        callback.onMove(list, list.getChildViewHolder(list.getChildAt(2)), list.getChildViewHolder(list.getChildAt(0)));
        callback.clearView(list, list.getChildViewHolder(list.getChildAt(0)));

        // With no sort stored the rows show in added order, so moving 喝水 to the top stores 喝水, 读书,
        // 跑步.
        assertEquals("喝水", db.getHabits().get(0).title);
        assertEquals("读书", db.getHabits().get(1).title);
        assertEquals("跑步", db.getHabits().get(2).title);
    }

    // a drag refused while sorted by done days leaves the added order stored
    @Test
    public void refusedDragKeepsStoredOrder() {
        habit("读书", 0);
        habit("跑步", 2);
        habit("喝水", 1);
        // With the done-days sort the rows show as 跑步, 喝水, 读书, and the same move of the third row
        // onto the first is refused.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("sp_habitlist_sort_by", 2).commit();
        HabitListFragment fragment = show();
        HabitItemTouchCallback callback = new HabitItemTouchCallback(fragment, ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        RecyclerView list = fragment.recyclerView;
        callback.onMove(list, list.getChildViewHolder(list.getChildAt(2)), list.getChildViewHolder(list.getChildAt(0)));
        callback.clearView(list, list.getChildViewHolder(list.getChildAt(0)));

        // The stored order stays the added one, 读书, 跑步, 喝水, whatever order the list displayed.
        assertEquals("读书", db.getHabits().get(0).title);
        assertEquals("跑步", db.getHabits().get(1).title);
        assertEquals("喝水", db.getHabits().get(2).title);
    }
}
