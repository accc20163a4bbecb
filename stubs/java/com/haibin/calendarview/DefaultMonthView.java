// Stand-in for haibin CalendarView (com.haibin.calendarview.DefaultMonthView, the plain month look), not served.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Day number with the lunar day under it; a shaded cell for the selection and a dot for a scheme. */
public final class DefaultMonthView extends MonthView {
    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 10f, mItemHeight / 20f, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        float baseline = y + mTextBaseLine - mItemHeight / 6f;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, isSelected ? mSelectTextPaint
                : calendar.isCurrentDay() ? mCurDayTextPaint
                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 10f, isSelected ? mSelectedLunarTextPaint
                : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
    }
}
