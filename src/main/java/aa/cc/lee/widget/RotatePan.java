/*
 * Draws the wheel rotated by angle and spins it with a ValueAnimator whose values go to
 * RotatePanUpdateListener. spinning blocks a second spin until the animation ends. onDraw lays
 * slice i from -90 + i * slice degrees, so the slice under the pointer depends only on angle
 * modulo 360. startRotate computes an end angle that parks the chosen slice's centre at the top.
 * When the animation ends it reports the position it was given, not one read back from the final
 * angle.
 */
package aa.cc.lee.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.ui3.RotatePanUpdateListener;

/**
 * The wheel of the decision wheel: one coloured slice per item, item 0 starting at the top. It
 * spins by angle, which RotatePanUpdateListener keeps between 0 and 359.
 */
public class RotatePan extends View {
    /** Told which item the pointer at the top stopped on. */
    public interface OnSpinEndListener {
        void onSpinEnd(int position, String item);
    }

    public int angle;
    public String[] items = {};
    public boolean spinning;
    private static final int[] COLORS = {Color.rgb(255, 193, 7), Color.rgb(255, 255, 255)};
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(229, 57, 53));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(String[] items) {
        this.items = items;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * Spins some whole turns and stops with slice position under the pointer at the top, then
     * tells listener.
     */
    public void startRotate(final int position, final OnSpinEndListener listener) {
        if (spinning || items.length == 0) {
            return;
        }
        spinning = true;
        float slice = 360f / items.length;
        // Slice position is centred at position * slice + slice / 2 from the top; turning the
        // wheel back by that much brings it to the top.
        int target = (int) (360 - position * slice - slice / 2);
        // The spin starts from angle % 360 and adds five full turns, so every spin travels at
        // least about five turns. Casting target to int can move the stop by under one degree when
        // slice is not a whole number.
        ValueAnimator animator = ValueAnimator.ofInt(angle % 360, 360 * 5 + target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new RotatePanUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (listener != null) {
                    listener.onSpinEnd(position, items[position]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float inset = size / 12;
        oval.set(inset, inset, size - inset, size - inset);
        float radius = oval.width() / 2;
        float slice = 360f / items.length;
        canvas.save();
        canvas.rotate(angle, size / 2, size / 2);
        for (int i = 0; i < items.length; i++) {
            // Angle 0 of drawArc is at 3 o'clock; -90 starts at the top.
            float start = -90 + i * slice;
            // With an odd count, plain alternation would put two equal colours side by side where
            // the last slice meets slice 0, so the last slice gets a third colour.
            slicePaint.setColor(items.length % 2 == 1 && i == items.length - 1 ? Color.rgb(255, 224, 130) : COLORS[i % 2]);
            canvas.drawArc(oval, start, slice, true, slicePaint);
            // The label is written across its slice, upright when the slice is at the top.
            canvas.save();
            // Rotating by the slice's centre angle points the canvas's up direction through the
            // middle of the slice. The text is then drawn at 65% of the radius above the centre.
            canvas.rotate(i * slice + slice / 2, size / 2, size / 2);
            canvas.drawText(items[i], size / 2, size / 2 - radius * 0.65f, textPaint);
            canvas.restore();
        }
        canvas.restore();
    }
}
