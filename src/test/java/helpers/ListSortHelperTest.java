/*
 * Saves two repeating events through AddEventViewModel: a monthly one on 31 January 2000 at 09:00
 * and a lunar yearly one on lunar new year 2001. It then runs ListSortHelper.sortList over the
 * list that EventListViewModel shows, passing its dao. Reading the list again shows whether the
 * rolled-forward days were written back: the monthly event must lie after today at 09:00 on its
 * 31st, and the lunar one on or after today on lunar 1-1.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import aa.daoshu.db.EventDatabase;
import app.addevent.ui.AddEventViewModel;
import app.addevent.ui.EventListViewModel;
import app.event.EventBean;
import datewheel.LunarCalendar;

@RunWith(RobolectricTestRunner.class)
public class ListSortHelperTest {

    private static List<EventBean> listed(EventListViewModel list) {
        final List<EventBean> shown = new ArrayList<>();
        LiveData<List<EventBean>> events = list.getEvents();
        Observer<List<EventBean>> observer = new Observer<List<EventBean>>() {
            @Override public void onChanged(List<EventBean> value) { shown.clear(); shown.addAll(value); }
        };
        // observeForever hands over a value during the call when one is set, so removing the
        // observer at once still leaves the list filled; if none came, an empty list is returned.
        events.observeForever(observer);
        events.removeObserver(observer);
        return shown;
    }

    // Monthly events on the 31st keep the 31st after short months; lunar yearly events land on
    // the same lunar day; the rolled days are stored.
    @Test
    public void passedRepeatsRollForwardAndAreStored() {
        // Clears the static instance kept from an earlier test in the same JVM.
        EventDatabase.instance = null;
        // Work given to this executor runs on the calling thread before the queuing call returns,
        // which listed relies on to read values synchronously.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Calendar jan31 = Calendar.getInstance();
        jan31.set(2000, Calendar.JANUARY, 31, 9, 0, 0);
        long newYear2001 = LunarCalendar.getInstance().toSolar(2001, 1, false, 1);
        AddEventViewModel add = new AddEventViewModel(app);
        add.event = new EventBean(0, "还款", jan31.getTimeInMillis(), false, "", 1, 3, 0);
        add.saveEvent();
        add.event = new EventBean(0, "春节", newYear2001, true, "", 1, 4, 0);
        add.saveEvent();
        EventListViewModel list = new EventListViewModel(app);

        ListSortHelper.sortList(listed(list), list.dao);

        List<EventBean> events = listed(list);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        Calendar monthly = Calendar.getInstance();
        // The positions assume the sorted order together with the seeded samples: index 3 is a
        // sample, and 4 and 5 are the events saved above.
        monthly.setTimeInMillis(events.get(4).targetDay);
        assertTrue(monthly.after(today));
        // Expects the 31st, or the month's last day when the month is shorter, for example 30 in
        // April or 28 or 29 in February.
        assertEquals(Math.min(31, monthly.getActualMaximum(Calendar.DAY_OF_MONTH)), monthly.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, monthly.get(Calendar.HOUR_OF_DAY));
        LunarCalendar lunar = LunarCalendar.getInstance();
        lunar.setTime(events.get(5).targetDay);
        assertTrue(events.get(5).targetDay >= today.getTimeInMillis());
        assertEquals(1, lunar.lunarMonth);
        assertEquals(1, lunar.lunarDay);
        // the sample "大学毕业" does not repeat and keeps its day in 2018
        Calendar noRepeat = Calendar.getInstance();
        noRepeat.setTimeInMillis(events.get(3).targetDay);
        assertEquals(2018, noRepeat.get(Calendar.YEAR));
    }
}
