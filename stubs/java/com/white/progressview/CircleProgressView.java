// Stand-in for white progressview (com.white.progressview.CircleProgressView, a ring progress), not served.
package com.white.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A ring that fills clockwise from the top with the progress, the percentage written inside. */
public class CircleProgressView extends ProgressBar {
    private final Paint unreachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        float dp = context.getResources().getDisplayMetrics().density;
        unreachPaint.setStyle(Paint.Style.STROKE);
        unreachPaint.setStrokeWidth(4 * dp);
        unreachPaint.setColor(0xFFD3D6DA);
        reachPaint.setStyle(Paint.Style.STROKE);
        reachPaint.setStrokeWidth(4 * dp);
        reachPaint.setStrokeCap(Paint.Cap.ROUND);
        reachPaint.setColor(0xFF3498DB);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF3498DB);
    }

    public void setReachBarColor(int reachBarColor) {
        reachPaint.setColor(reachBarColor);
        textPaint.setColor(reachBarColor);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = reachPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        ring.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        canvas.drawArc(ring, 0, 360, false, unreachPaint);
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(ring, -90, sweep, false, reachPaint);
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        canvas.drawText(percent + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
