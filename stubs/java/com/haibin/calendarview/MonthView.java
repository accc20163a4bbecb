// Stand-in for haibin CalendarView (com.haibin.calendarview.MonthView, month grid drawn by subclass hooks), not served.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/** Six weeks around the shown month; subclasses draw each day through the hooks. */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    List<Calendar> days() {
        return mCalendarView == null ? mItems : mCalendarView.monthDays();
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onLoopStart(x, y);
        boolean drawScheme = true;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
        }
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Called before each day is drawn, with its cell's top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selection; returns whether the scheme is drawn as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
