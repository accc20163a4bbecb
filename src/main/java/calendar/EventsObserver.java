package calendar;

import androidx.lifecycle.Observer;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.h_2;

import app.event.EventBean;

import dates.CalendarDay;

import store.EventUpdater;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One observer class serves both LiveData sources of CalendarFragment; kind decides how the
 * delivered value is cast and handled.
 */
public final class EventsObserver implements Observer {
    // 0 observes the event list, any other value observes the sort type
    public final int kind;

    public EventsObserver(CalendarFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    public final CalendarFragment owner;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                CalendarFragment fragment = this.owner;
                // A null list is ignored, so the fragment keeps showing whatever it held before.
                List<EventBean> events = (List<EventBean>) value;
                int i = CalendarFragment.ZERO;
                if (events != null) {
                    fragment.firstLoad = true;
                    EventUpdater.update(events, fragment.viewModel.dao);
                    fragment.events.clear();
                    fragment.events.addAll(events);
                    // Keyed by CalendarDay.toString(), so several events on one day collapse into
                    // a single entry, and the last event in list order supplies schemeText.
                    HashMap<String, CalendarDay> schemeMap = new HashMap<>();
                    for (int j = 0; j < events.size(); j++) {
                        EventBean event = events.get(j);
                        long eventTime = event.targetDay;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(eventTime);
                        CalendarDay calendarDay = new CalendarDay();
                        calendarDay.year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based; adding 1 gives 1–12, so MONTH 0 becomes
                        // month 1.
                        calendarDay.month = calendar.get(Calendar.MONTH) + 1;
                        calendarDay.day = calendar.get(Calendar.DATE);
                        calendarDay.schemeText = event.content;
                        schemeMap.put(calendarDay.toString(), calendarDay);
                    }
                    CalendarView calendarView = fragment.calendarView;
                    // Entries in k0 are only added or replaced here, never removed; an empty
                    // result leaves k0 and the views untouched.
                    if (calendarView.a != null && schemeMap.size() != 0) {
                        h_2 config = calendarView.a;
                        if (config.k0 == null) {
                            config.k0 = new HashMap<>();
                        }
                        h_2 config2 = calendarView.a;
                        if (schemeMap.size() != 0) {
                            if (config2.k0 == null) {
                                config2.k0 = new HashMap<>();
                            }
                            Iterator<String> iterator = schemeMap.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Removing before putting makes the new day entry replace any
                                // entry already stored under the same key.
                                if (config2.k0.containsKey(key)) {
                                    config2.k0.remove(key);
                                }
                                config2.k0.put(key, schemeMap.get(key));
                            }
                        }
                        calendarView.a.f();
                        calendarView.e.F();
                        calendarView.b.G();
                        calendarView.c.F();
                    }
                    // firstLoad is set true at the top of this branch, so every non-null list
                    // rebuilds the list for selectedDate and then clears the flag.
                    if (fragment.firstLoad) {
                        CalendarDay calendarDay2 = new CalendarDay();
                        calendarDay2.year = fragment.selectedDate.get(Calendar.YEAR);
                        calendarDay2.month = fragment.selectedDate.get(Calendar.MONTH) + 1;
                        calendarDay2.day = fragment.selectedDate.get(Calendar.DATE);
                        fragment.showEventsFor(calendarDay2);
                        fragment.firstLoad = false;
                        return;
                    }
                    return;
                }
                return;
            default:
                CalendarFragment sortOwner = this.owner;
                // Unboxing needs a non-null value. Only sort types 0 and 1 rebuild the list; other
                // values are ignored.
                Integer sortType = (Integer) value;
                int i2 = CalendarFragment.ZERO;
                if (sortType.intValue() == 0 || sortType.intValue() == 1) {
                    CalendarDay calendarDay3 = new CalendarDay();
                    calendarDay3.year = sortOwner.selectedDate.get(Calendar.YEAR);
                    calendarDay3.month = sortOwner.selectedDate.get(Calendar.MONTH) + 1;
                    calendarDay3.day = sortOwner.selectedDate.get(Calendar.DATE);
                    sortOwner.showEventsFor(calendarDay3);
                    return;
                }
                return;
        }
    }
}
