// Stand-in for haibin CalendarView (com.haibin.calendarview.BaseView, paints and cell sizes), not served.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws a grid of days through the subclass hooks; a tap selects the tapped day. */
public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();
    CalendarView mCalendarView;

    public BaseView(Context context) {
        super(context);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
        setup(mCurMonthTextPaint, 0xFF111111, 16 * sp);
        setup(mOtherMonthTextPaint, 0xFFE1E1E1, 16 * sp);
        setup(mSchemeTextPaint, 0xFF111111, 16 * sp);
        setup(mSelectTextPaint, 0xFF111111, 16 * sp);
        setup(mCurDayTextPaint, Color.RED, 16 * sp);
        setup(mCurMonthLunarTextPaint, 0xFFE1E1E1, 10 * sp);
        setup(mSelectedLunarTextPaint, 0xFFE1E1E1, 10 * sp);
        setup(mOtherMonthLunarTextPaint, 0xFFE1E1E1, 10 * sp);
        setup(mSchemeLunarTextPaint, 0xFFE1E1E1, 10 * sp);
        setup(mCurDayLunarTextPaint, Color.RED, 10 * sp);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    private static void setup(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    /** Called once before each drawing pass, after the paints and sizes are set. */
    protected void onPreviewHook() {
    }

    /** The days to show, row by row, seven per row. */
    abstract List<Calendar> days();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mItems = days();
        int rows = (mItems.size() + 6) / 7;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItems = days();
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            String scheme = mCalendarView == null ? null : mCalendarView.schemeOf(calendar);
            calendar.setScheme(scheme);
            boolean isSelected = mCalendarView != null && calendar.equals(mCalendarView.getSelectedCalendar());
            drawDay(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight, calendar.hasScheme(), isSelected);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mCalendarView != null) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < mItems.size()) {
                mCalendarView.select(mItems.get(index), true);
            }
        }
        return true;
    }
}
