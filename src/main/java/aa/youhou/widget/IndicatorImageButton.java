/*
 * Draws a count over an ordinary image button's top-right corner. setCount stores the number and
 * invalidates, and onDraw paints it after the button itself using the shared paint, which callers
 * reach through getPaint to recolour.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button with a small number in its top-right corner (the browser's blocked-request
 * count). The number takes the paint's colour, which follows the bar's theme colour.
 */
public class IndicatorImageButton extends AppCompatImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public IndicatorImageButton(Context context) {
        this(context, null);
    }

    public IndicatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.RIGHT);
        // 9 sp is converted to pixels through scaledDensity, so the number follows the user's font
        // size.
        paint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
        paint.setColor(0xFF000000);
    }

    /**
     * The Paint is returned itself, so colour changes by callers apply at the next draw.
     */
    public Paint getPaint() {
        return paint;
    }

    /** 0 hides the number; more than 99 shows 99+. */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            String text = count > 99 ? "99+" : String.valueOf(count);
            // The text is right-aligned, so it ends halfway into the right padding: width 120 and
            // padding 24 put its right edge at x 108. Its baseline sits one text size below the
            // top.
            canvas.drawText(text, getWidth() - getPaddingRight() / 2f, paint.getTextSize(), paint);
        }
    }
}
