/*
 * Registered by CalendarFragment as the date dialog's tab-change listener, it scrolls the calendar
 * view to the given date, adding 1 to Calendar's zero-based month for scrollToCalendar.
 */
package calendar;

import java.util.Calendar;
import java.util.Date;

import datewheel.OnDateChangeListener;

public class DateChangeListener implements OnDateChangeListener {
  public final CalendarFragment fragment;

  public DateChangeListener(final CalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDateChanged(final Date date) {
    final long millis = date.getTime();
    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    this.fragment.calendarView.scrollToCalendar(
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DATE));
  }
}
