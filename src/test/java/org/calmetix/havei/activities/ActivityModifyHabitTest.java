/*
 * Tests adding, renaming and deleting a habit through ActivityModifyHabit and checks the stored
 * rows through EventDatabaseHelper. The add test reaches the editor from the habit library's add
 * button. The edit and delete tests build it directly with the habit id extra, each from a fresh
 * activity, so the delete works on a freshly loaded habit.
 */
package org.calmetix.havei.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import aa.leke.zz.Launcher;
import aa.leke.zz.R;
import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.habit.HabitListFragment;
import model.ExtendedItemInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivityModifyHabitTest {
    private final EventDatabaseHelper db = new EventDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "Event.db", null, 3);

    /**
     * Returns the new row's id as an int, so it can be compared with HabitInfo.tagId.
     */
    private int tag(String name) {
        ExtendedItemInfo tag = new ExtendedItemInfo();
        tag.name = name;
        tag.rank = 66;
        return (int) db.insertTag(tag);
    }

    // a new habit gets the name typed and the tag tapped, after the habits already there
    @Test
    public void addsHabitWithChosenTag() throws Exception {
        tag("默认分类");
        // Two tags, so tapping child 1 proves that the tapped tag is stored, not simply the first
        // one.
        int sport = tag("锻炼");
        HabitListFragment library = ActivityHabitMainTest.tab(ActivityHabitMainTest.open(false), "习惯库");
        library.addButton.performClick();
        ActivityModifyHabit activity = Launcher.next(library.getActivity());
        activity.nameField.setText("跑步");
        // The list is measured and laid out by hand so it creates the child views that getChildAt
        // returns.
        activity.tagList.measure(0, 0);
        activity.tagList.layout(0, 0, 1000, 1000);
        activity.tagList.getChildAt(1).performClick();
        shadowOf(activity).clickMenuItem(R.id.save_delete_toolbar_save);

        // get(0) is the new habit, because no samples were seeded and no habit was inserted
        // before.
        HabitInfo habit = db.getHabits().get(0);
        assertEquals("跑步", habit.title);
        assertEquals(sport, habit.tagId);
        // No repeat count was chosen, so 1 is what the editor stores unprompted.
        assertEquals(1, habit.repeatTimes);
        assertTrue(activity.isFinishing());
    }

    // editing renames the habit; delete removes it with its done days
    @Test
    public void editsAndDeletesHabit() {
        ContentValues values = new ContentValues();
        values.put("name", "读书");
        int id = (int) db.db.insert("Habit", null, values);
        ContentValues exec = new ContentValues();
        exec.put("habit_id", id);
        exec.put("date", "2024-01-01");
        // A done record makes the delete check cover records as well as the habit.
        db.db.insert("Habit_execs", null, exec);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityModifyHabit.class)
                .putExtra(ActivityHabitDetail.EXTRA_HABIT_ID, id);

        ActivityModifyHabit edit = Robolectric.buildActivity(ActivityModifyHabit.class, intent).setup().get();
        assertEquals("读书", edit.nameField.getText().toString());
        edit.nameField.setText("读书30分钟");
        shadowOf(edit).clickMenuItem(R.id.save_delete_toolbar_save);
        assertEquals("读书30分钟", db.getHabitInfo(id).title);

        ActivityModifyHabit delete = Robolectric.buildActivity(ActivityModifyHabit.class, intent).setup().get();
        shadowOf(delete).clickMenuItem(R.id.save_delete_toolbar_delete);
        // Confirms the delete dialog; idling the looper then runs the work the confirmation
        // posted.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, db.getHabitInfo(id));
        assertEquals(0, db.getRecordsForHabit(id).size());
    }
}
