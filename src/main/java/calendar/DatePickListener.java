/*
 * Confirm handler for the date dialog: it sets selectedMillis from the fragment's selectedDate,
 * scrolls the calendar view to the current day and dismisses the dialog.
 */
package calendar;

import java.util.Date;

import datewheel.OnDateSelectListener;

public class DatePickListener implements OnDateSelectListener {
  public final CalendarFragment fragment;

  public DatePickListener(final CalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDateSelected(final Date date) {
    this.fragment.selectedMillis = this.fragment.selectedDate.getTimeInMillis();
    this.fragment.calendarView.scrollToCurrent();
    this.fragment.datePickDialog.dismiss();
  }
}
