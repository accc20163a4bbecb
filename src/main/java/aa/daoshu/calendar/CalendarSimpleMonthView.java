/*
 * Draws each day cell of a month grid for the calendar library's MonthView. onPreviewHook prepares
 * a fill paint copied from the current-day text paint and an 8 dp bottom offset. onDrawSelected
 * outlines the selected cell with a rounded frame, and onDrawScheme puts a small dot near the cell
 * bottom. onDrawText draws the day number and lunar text with a paint chosen by selection, scheme
 * and month. For today it also fills a rounded background and draws the text again on top. The
 * scheme and selection hooks switch fake bold off on the shared paints, while onDrawText switches
 * it back on.
 */
package aa.daoshu.calendar;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;

import com.haibin.calendarview.MonthView;

import app.util2.ViewUtils;

/**
 * 月视图日历控件
 */

public class CalendarSimpleMonthView extends MonthView {
	/**
	 * Distance from the cell bottom to the dot centre, set in onPreviewHook.
	 */
	public int bottomOffset;
	public Paint selectedBgPaint;//选中的背景画笔
    public CalendarSimpleMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        int radius = Math.min(mItemWidth, mItemHeight) / 5;
        // The copy takes over the text paint's settings, so later style and color changes touch
        // only the copy.
        selectedBgPaint = new Paint(mCurDayTextPaint);
        selectedBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);//实心空心

        bottomOffset = ViewUtils.dpToPx(8);//底部距离
    }

    @Override
    public void onLoopStart(int w, int h) {

    }


    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot is centred horizontally and sits bottomOffset above the cell bottom: with y 0,
        // height 120 and an offset of 24 px, cy is 96.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight - bottomOffset;

        // Bold is switched off on the shared paints here and back on in onDrawText, so each paint
        // keeps whatever the last hook set.
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mSelectedPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);

        // The first dot uses mSchemePaint's current color; for days other than today the color is
        // set and the dot is drawn again on top.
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
     * @param y        日历Card y起点坐标
     * @return true
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The frame is inset by a tenth of the width on each side using integer division: width
        // 105 gives 105 / 10 = 10, so left is x + 10 and right is x + 90.
        int left = x + mItemWidth / 10;
        int top = y + ViewUtils.dpToPx(2);
        int right = x + mItemWidth / 10 * 9;
        int bottom = y + mItemHeight - ViewUtils.dpToPx(2);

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
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // Division happens before the multiply: height 140 gives 140 / 7 * 3 = 60, about
        // three-sevenths down. The lunar line sits one lunar text size plus 2 dp lower.
        float baselineY = mItemHeight / 7 * 3 + y;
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
            // Today takes the current-day paint; other days of the shown month take the scheme
            // paint, and the rest take the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mSchemeLunarTextPaint : mOtherMonthLunarTextPaint);
        } else {
            //普通的天数
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(String.valueOf(calendar.getLunar()), cx, lunarBaselineY, calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }


        // The filled background is drawn over the text already drawn, so the day and lunar text
        // must be drawn again afterwards. Unlike the selection frame, this rectangle reaches the
        // cell bottom.
        if (calendar.isCurrentDay()) {
            int left = x + mItemWidth / 10;
            int top = y + ViewUtils.dpToPx(2);
            int right = x + mItemWidth / 10 * 9;
            int bottom = y + mItemHeight;
            if (isSelected) {
                // The fill color tells whether today is also the selected day.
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
                int cy1 = y + mItemHeight - bottomOffset;

                // On today's background the dot is redrawn in white, and mSchemePaint keeps that
                // color afterwards.
                mSchemePaint.setColor(getResources().getColor(android.R.color.white));
                canvas.drawCircle(cx1, cy1, ViewUtils.dpToPx(3), mSchemePaint);//一个点
            }

        }

    }


}
