// Stand-in for haibin CalendarView (com.haibin.calendarview.WeekView, one week row drawn by subclass hooks), not served.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/** The week of the selected day; subclasses draw each day through the hooks. */
public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    List<Calendar> days() {
        return mCalendarView == null ? mItems : mCalendarView.weekDays();
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = true;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, hasScheme);
        }
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
