/*
 * Draws each day cell of a single-row week strip for the calendar library's WeekView. Since there
 * is no row offset, every vertical position is measured from the view top. onPreviewHook prepares
 * a fill paint copied from the current-day text paint and an 8 dp bottom offset. Selection gets a
 * rounded outline, scheme days get a small dot, and onDrawText draws the day number and lunar text
 * with a paint chosen by state. For today it lays a filled rounded background and redraws the text
 * over it.
 */
package aa.daoshu.calendar;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;

import com.haibin.calendarview.WeekView;

import app.util2.ViewUtils;

/**
 * 周视图日历控件
 */

public class CalendarSimpleWeekView extends WeekView {
    public Paint selectedBgPaint;//选中的背景画笔
    /**
     * Distance from the strip bottom to the dot centre, set in onPreviewHook.
     */
    public int bottomOffset;


    public CalendarSimpleWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        int radius = Math.min(mItemWidth, mItemHeight) / 5;
        // The background paint is a copy, so setting its fill style and color leaves the
        // current-day text paint unchanged.
        selectedBgPaint = new Paint(mCurDayTextPaint);
        selectedBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);//实心空心

        bottomOffset = ViewUtils.dpToPx(8);//底部距离
    }


    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // With only one row, cy is measured from the top: height 120 and an offset of 24 px give
        // cy 96.
        int cy = mItemHeight - bottomOffset;

        // These paints are shared with onDrawText, which turns bold back on, so the flags hold
        // whatever the last hook left.
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mSelectedPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);

        // The first dot uses mSchemePaint as it stands; days other than today get a new color and
        // a second dot drawn over it.
        canvas.drawCircle(cx, cy, ViewUtils.dpToPx(3), mSchemePaint);//一个点
        if (!calendar.isCurrentDay()) {
            mSchemePaint.setColor(getResources().getColor(R.color.colorMainText_select));
            canvas.drawCircle(cx, cy, ViewUtils.dpToPx(3), mSchemePaint);//一个点
        }

    }

    /**
     * 绘制圆角描边框
     *
     * @param canvas   画布
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @return true
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The inset uses integer division: width 98 gives 98 / 10 = 9, so left is x + 9 and right
        // is x + 81.
        int left = x + mItemWidth / 10;
        int top = ViewUtils.dpToPx(2);
        int right = x + mItemWidth / 10 * 9;
        int bottom = mItemHeight - ViewUtils.dpToPx(2);

        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mSelectedPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);

        //绘制圆角
        RectF rectF = new RectF(left, top, right, bottom);
        mSelectedPaint.setStrokeWidth(ViewUtils.dpToPx(2));
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), mSelectedPaint);

        return true;
    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // height 150 gives 150 / 7 = 21, times 3 = 63, so the day number sits at y 63 and the
        // lunar line one lunar text size plus 2 dp below.
        float baselineY = mItemHeight / 7 * 3;
        float lunarBaselineY = baselineY + mCurDayLunarTextPaint.getTextSize() + ViewUtils.dpToPx(2);

        int cx = x + mItemWidth / 2;

        mOtherMonthTextPaint.setFakeBoldText(true);
        mCurMonthTextPaint.setFakeBoldText(true);
        mSelectedPaint.setFakeBoldText(true);
        mSchemeTextPaint.setFakeBoldText(true);
        mCurDayTextPaint.setFakeBoldText(true);

        if (isSelected) {//选中的日期
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Today keeps the current-day paint; other days of the shown month use the scheme
            // paints and the rest the other-month paints.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mSchemeLunarTextPaint : mOtherMonthLunarTextPaint);
        } else {
            //普通的天数
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }

        // For today a filled rounded background covers the text drawn above, so the day and lunar
        // text are drawn again afterwards; it spans from 2 dp to the full height.
        if (calendar.isCurrentDay()) {
            int left = x + mItemWidth / 10;
            int top = ViewUtils.dpToPx(2);
            int right = x + mItemWidth / 10 * 9;
            int bottom = mItemHeight;
            if (isSelected) {
                selectedBgPaint.setColor(getResources().getColor(R.color.colorMainText_select));
            } else {
                selectedBgPaint.setColor(getResources().getColor(R.color.normal_bule));
            }
            RectF rect = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rect, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), selectedBgPaint);

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, mCurDayLunarTextPaint);

            if (hasScheme) {
                int cx1 = x + mItemWidth / 2;
                int cy1 = mItemHeight - bottomOffset;

                // The dot is redrawn in white over today's background, and mSchemePaint keeps
                // white afterwards.
                mSchemePaint.setColor(getResources().getColor(android.R.color.white));
                canvas.drawCircle(cx1, cy1, ViewUtils.dpToPx(3), mSchemePaint);//一个点
            }
        }


    }


}
