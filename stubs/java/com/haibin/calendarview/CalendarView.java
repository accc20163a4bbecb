// Stand-in for haibin CalendarView (com.haibin.calendarview.CalendarView), not served.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A week-day bar over the month grid. The grid's look comes from the {@code month_view} attribute
 * (a MonthView class name) or {@link #setMonthView}; {@link DefaultMonthView} otherwise. A tap picks
 * a day, a sideways fling shows the next or previous month; the select listener hears both.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Map<String, Calendar> mSchemeDatesMap = new HashMap<>();
    private final GestureDetector flings;
    private OnCalendarSelectListener mCalendarSelectListener;
    private BaseView mMonthView;
    private Calendar mSelectedCalendar;
    /** First day of the shown month. */
    private final java.util.Calendar shownMonth = java.util.Calendar.getInstance();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int d = java.util.Calendar.SUNDAY; d <= java.util.Calendar.SATURDAY; d++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(names[d]);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSelectedCalendar = Calendar.of(java.util.Calendar.getInstance());
        showMonthOf(mSelectedCalendar);
        String monthViewClass = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    monthViewClass = attrs.getAttributeValue(i);
                }
            }
        }
        Class<?> monthView = DefaultMonthView.class;
        if (monthViewClass != null && !monthViewClass.isEmpty()) {
            try {
                monthView = Class.forName(monthViewClass);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("month_view " + monthViewClass, e);
            }
        }
        setMonthView(monthView);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                java.util.Calendar next = (java.util.Calendar) shownMonth.clone();
                next.add(java.util.Calendar.MONTH, velocityX < 0 ? 1 : -1);
                Calendar first = Calendar.of(next);
                if (first.getYear() == java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                        && first.getMonth() == java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) {
                    first = Calendar.of(java.util.Calendar.getInstance());
                }
                select(first, false);
                return true;
            }
        });
    }

    /** Uses a MonthView subclass (with a Context constructor) to draw the month. */
    public void setMonthView(Class<?> cls) {
        BaseView view;
        try {
            view = (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month view " + cls, e);
        }
        if (mMonthView != null) {
            removeView(mMonthView);
        }
        mMonthView = view;
        view.mCalendarView = this;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A sideways fling changes the month and ends there; other touches go on to the day grid. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return flings.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    /** Shows and selects today. */
    public void scrollToCurrent() {
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    /** Shows and selects the given day (month counted from 1). */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        select(Calendar.of(date), false);
    }

    /** Marks the given days (keyed by Calendar.toString()) with their schemes and redraws. */
    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates == null || schemeDates.isEmpty()) {
            return;
        }
        mSchemeDatesMap.putAll(schemeDates);
        mMonthView.invalidate();
    }

    public void clearSchemeDate() {
        mSchemeDatesMap.clear();
        mMonthView.invalidate();
    }

    String schemeOf(Calendar calendar) {
        Calendar marked = mSchemeDatesMap.get(calendar.toString());
        return marked == null ? null : marked.getScheme();
    }

    void select(Calendar calendar, boolean isClick) {
        mSelectedCalendar = calendar;
        showMonthOf(calendar);
        mSelectedCalendar.setCurrentMonth(true);
        if (mMonthView != null) {
            mMonthView.requestLayout();
            mMonthView.invalidate();
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonthOf(Calendar calendar) {
        shownMonth.clear();
        shownMonth.set(calendar.getYear(), calendar.getMonth() - 1, 1);
    }

    /** Six weeks starting on the Sunday on or before the first of the shown month. */
    List<Calendar> monthDays() {
        java.util.Calendar day = (java.util.Calendar) shownMonth.clone();
        // The week always starts on Sunday here, while the library's CalendarView can also start
        // it on Monday or Saturday through its week_start_with attribute or setWeekStarWithMon and
        // setWeekStarWithSat.
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar calendar = Calendar.of(day);
            calendar.setCurrentMonth(day.get(java.util.Calendar.MONTH) == shownMonth.get(java.util.Calendar.MONTH));
            days.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The Sunday-to-Saturday week of the selected day. */
    List<Calendar> weekDays() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(mSelectedCalendar.getTimeInMillis());
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.of(day);
            calendar.setCurrentMonth(calendar.getMonth() == mSelectedCalendar.getMonth());
            days.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
