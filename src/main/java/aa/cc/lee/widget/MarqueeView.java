/*
 * Scrolls one line of text with a Runnable that reposts itself. Each run moves offsetX left by
 * speed pixels and wraps it to the right edge once the whole text has left. It then invalidates
 * and posts itself again after 16 ms while running is true. Attaching starts the loop and
 * detaching stops it; startScroll refuses to post a second runner. offsetX is reset to the width
 * whenever the size or the content changes, so new text always enters from the right.
 */
package aa.cc.lee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui3.MarqueeClickListener;

/**
 * Text that scrolls from right to left across the view, vertically centred, starting again when
 * it has left. A tap stops or restarts it when toggleOnClick is set.
 */
public class MarqueeView extends View {
    public boolean toggleOnClick = true;
    public boolean running;
    public String content = "";
    /** Pixels moved per frame. */
    public int speed = 12;
    private float offsetX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            offsetX -= speed;
            // Past the left edge: start again from the right.
            if (offsetX < -paint.measureText(content)) {
                offsetX = getWidth();
            }
            invalidate();
            if (running) {
                postDelayed(this, 16);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(120);
        setOnClickListener(new MarqueeClickListener(this));
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        offsetX = getWidth();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * size is in sp.
     */
    public void setTextSize(int size) {
        // Converts sp to pixels with scaledDensity. For example, 40 sp at 3.0 gives 120 px, the
        // same as the constructor's default size.
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setTextSpeed(int speed) {
        this.speed = speed;
    }

    public void startScroll() {
        if (!running) {
            running = true;
            post(scroller);
        }
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(scroller);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        offsetX = w;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent places the middle of the
        // glyphs on the middle of the view.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(content, offsetX, baseline, paint);
    }
}
