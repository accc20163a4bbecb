// Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar), not served.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over whole values from min to max (layout attributes {@code dsb_min}, {@code dsb_max},
 * {@code dsb_value} when declared), showing the value over the thumb while it is dragged.
 */
public class DiscreteSeekBar extends View {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int mMin = 0;
    private int mMax = 100;
    private int mValue = 0;
    private boolean dragging;
    private OnProgressChangeListener mPublicChangeListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFBDBDBD);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(0xFFFF4081);
        progressPaint.setStrokeWidth(4 * density);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("dsb_min".equals(name)) {
                    mMin = attrs.getAttributeIntValue(i, mMin);
                } else if ("dsb_max".equals(name)) {
                    mMax = attrs.getAttributeIntValue(i, mMax);
                } else if ("dsb_value".equals(name)) {
                    mValue = attrs.getAttributeIntValue(i, mValue);
                }
            }
        }
        mValue = Math.max(mMin, Math.min(mMax, mValue));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mPublicChangeListener = listener;
    }

    public int getProgress() {
        return mValue;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (value != mValue) {
            mValue = value;
            if (mPublicChangeListener != null) {
                mPublicChangeListener.onProgressChanged(this, value, fromUser);
            }
            invalidate();
        }
    }

    public void setMin(int min) {
        mMin = min;
        setProgress(mValue);
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        setProgress(mValue);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + 16 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 16 * density;
    }

    private float thumbX() {
        return trackLeft() + (trackRight() - trackLeft()) * (mMax == mMin ? 0 : (float) (mValue - mMin) / (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - 16 * density;
        float x = thumbX();
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        canvas.drawLine(trackLeft(), cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, (dragging ? 8 : 6) * density, progressPaint);
        if (dragging) {
            float r = 14 * density;
            float by = cy - 10 * density - r;
            canvas.drawCircle(x, by, r, progressPaint);
            canvas.drawText(String.valueOf(mValue), x, by - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mPublicChangeListener != null) {
                    mPublicChangeListener.onStartTrackingTouch(this);
                }
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (mPublicChangeListener != null) {
                    mPublicChangeListener.onStopTrackingTouch(this);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void updateFromTouch(float x) {
        float fraction = (x - trackLeft()) / Math.max(1, trackRight() - trackLeft());
        setProgress(Math.round(mMin + Math.max(0, Math.min(1, fraction)) * (mMax - mMin)), true);
        invalidate();
    }
}
