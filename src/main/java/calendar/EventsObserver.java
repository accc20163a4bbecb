/*
 * A single Observer class serves both of CalendarFragment's LiveData sources and switches on kind.
 * For kind 0 it sorts the new event list with ListSortHelper, copies it into the fragment's
 * events, rebuilds the calendar's day marks and redraws the list for the selected day. For other
 * kinds the value is the sort type, and only 0 or 1 redraws that list. Both paths rebuild a
 * one-based calendar day from selectedDate before calling showEventsFor.
 */
package calendar;

import androidx.lifecycle.Observer;

import com.haibin.calendarview.CalendarView;

import app.event.EventBean;


import helpers.ListSortHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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
                List<EventBean> events = (List<EventBean>) value;
                int i = CalendarFragment.ZERO;
                // A null list is ignored, leaving the previous events and marks in place.
                if (events != null) {
                    // firstLoad is set true on every non-null list, so the refresh at the end runs
                    // after each update, not only the first.
                    fragment.firstLoad = true;
                    ListSortHelper.sortList(events, fragment.viewModel.dao);
                    fragment.events.clear();
                    fragment.events.addAll(events);
                    // Keys come from calendarDay.toString(). When two events give the same key,
                    // the later put replaces the earlier, so the day's scheme shows the content of
                    // the last such event.
                    HashMap<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();
                    for (int j = 0; j < events.size(); j++) {
                        EventBean event = events.get(j);
                        long eventTime = event.targetDay;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(eventTime);
                        com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
                        calendarDay.setYear(calendar.get(Calendar.YEAR));
                        calendarDay.setMonth(calendar.get(Calendar.MONTH) + 1);
                        calendarDay.setDay(calendar.get(Calendar.DATE));
                        calendarDay.setScheme(event.content);
                        schemeMap.put(calendarDay.toString(), calendarDay);
                    }
                    CalendarView calendarView = fragment.calendarView;
                    // The scheme map is replaced whole here, so days with no remaining events lose
                    // their mark; an empty result clears every mark.
                    calendarView.clearSchemeDate();
                    calendarView.addSchemeDate(schemeMap);
                    if (fragment.firstLoad) {
                        com.haibin.calendarview.Calendar calendarDay2 = new com.haibin.calendarview.Calendar();
                        calendarDay2.setYear(fragment.selectedDate.get(Calendar.YEAR));
                        calendarDay2.setMonth(fragment.selectedDate.get(Calendar.MONTH) + 1);
                        calendarDay2.setDay(fragment.selectedDate.get(Calendar.DATE));
                        fragment.showEventsFor(calendarDay2);
                        fragment.firstLoad = false;
                        return;
                    }
                    return;
                }
                return;
            default:
                CalendarFragment sortOwner = this.owner;
                Integer sortType = (Integer) value;
                int i2 = CalendarFragment.ZERO;
                // Only sort types 0 and 1 refresh the list. A null value would throw when unboxed.
                if (sortType.intValue() == 0 || sortType.intValue() == 1) {
                    com.haibin.calendarview.Calendar calendarDay3 = new com.haibin.calendarview.Calendar();
                    calendarDay3.setYear(sortOwner.selectedDate.get(Calendar.YEAR));
                    calendarDay3.setMonth(sortOwner.selectedDate.get(Calendar.MONTH) + 1);
                    calendarDay3.setDay(sortOwner.selectedDate.get(Calendar.DATE));
                    sortOwner.showEventsFor(calendarDay3);
                    return;
                }
                return;
        }
    }
}
