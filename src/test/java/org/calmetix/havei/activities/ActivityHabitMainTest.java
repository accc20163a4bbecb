/*
 * Opens the habit tracker the way the launcher does and checks what the first start seeds; open
 * and tab are shared by the other habit tests. open sets first_run to false in the settings
 * preferences unless samples are wanted, starts MainActivity, taps the tab and returns the
 * activity it started. tab taps a bottom tab and returns whatever page the activity then shows as
 * currentFragment.
 */
package org.calmetix.havei.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aa.cc.lee.MainActivity;
import aa.leke.zz.Launcher;
import aa.leke.zz.R;
import app.habit.HabitListFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHabitMainTest {

    /** The habit tracker as the launcher's tab opens it; samples: whether the first start adds its own. */
    public static ActivityHabitMain open(boolean samples) throws Exception {
        if (!samples) {
            // commit writes synchronously, before the launcher starts.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .edit().putBoolean("first_run", false).commit();
        }
        MainActivity launcher = Launcher.start();
        Launcher.tap(launcher.tabs, "习惯");
        return Launcher.next(launcher);
    }

    /** The page behind the bottom tab reading label. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(ActivityHabitMain habits, String label) {
        Launcher.tap(habits.bottomNavigation, label);
        // The cast is unchecked: a wrong T only shows as a ClassCastException at the caller's
        // assignment.
        return (T) habits.currentFragment;
    }

    // the first start brings nine sample habits in their order and six tags
    @Test
    public void firstStartSeedsHabitsAndTags() throws Exception {
        ActivityHabitMain habits = open(true);
        HabitListFragment library = tab(habits, "习惯库");
        assertEquals(9, library.recyclerView.getAdapter().getItemCount());
        assertEquals("不熬夜", ((TextView) library.recyclerView.getChildAt(0).findViewById(R.id.habit_list_item_name)).getText().toString());
        assertEquals(6, habits.dbHelper.queryTags(Boolean.TRUE).size());
    }
}
