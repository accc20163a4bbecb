/*
 * Draws the wheel frame behind its children and keeps a blink task scheduled only while attached.
 * Attaching posts LuckPanRefreshTask, built with this layout, after blinkDelay ms, and detaching
 * removes it, so nothing is left queued on a detached view. blinkOn and blinkDelay are public
 * state. onDraw reads blinkOn to decide which lights are white.
 */
package aa.cc.lee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui3.LuckPanRefreshTask;

/**
 * The square frame of the decision wheel: a red rim with a ring of lights whose colours swap
 * every blinkDelay ms. The wheel (RotatePan) and the go button sit inside it.
 */
public class LuckPanLayout extends FrameLayout {
    public boolean blinkOn;
    public int blinkDelay = 500;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LuckPanRefreshTask refreshTask = new LuckPanRefreshTask(this);

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup draws itself only when this is off.
        setWillNotDraw(false);
        rimPaint.setColor(Color.rgb(229, 57, 53));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The width becomes an exact spec in both directions, so the children are measured inside
        // a square as wide as the space available.
        int square = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(square, square);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(refreshTask, blinkDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        // 18 lights on the rim, alternating white and yellow; blinkOn swaps the two.
        float lightRadius = radius / 30;
        // Light centres sit two light radii inside the rim. At radius 300 each light has radius 10
        // and its centre lies on a ring of radius 280.
        float ring = radius - lightRadius * 2;
        for (int i = 0; i < 18; i++) {
            // Steps of i * 20 degrees spread the 18 lights evenly over the full turn, starting at
            // 3 o'clock.
            double a = Math.toRadians(i * 20);
            lightPaint.setColor((i % 2 == 0) == blinkOn ? Color.WHITE : Color.YELLOW);
            canvas.drawCircle((float) (cx + ring * Math.cos(a)), (float) (cy + ring * Math.sin(a)), lightRadius, lightPaint);
        }
    }
}
