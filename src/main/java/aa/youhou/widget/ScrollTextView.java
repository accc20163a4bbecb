/*
 * Text that shows three lines and toggles to unlimited lines on each click. It draws an expand or
 * collapse label at the bottom right, in the extra line of height that onMeasure reserves.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠收起的文本
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context)
    {
        super(context, null, 0);
        this.setClickable(true);
        this.setMaxLines(3);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint textPaint = getLayout().getPaint();

        String text;
        // Any limit below 3, such as one set from outside, leaves the label empty.
        if (this.getMaxLines() > 3)
            text = "收起";
        else if (this.getMaxLines() ==3)
            text="展开";
        else text="";

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textPaint.setColor(Color.BLACK);

        canvas.drawText(text, 0, text.length(),
                canvas.getWidth() - bounds.width()- getPaddingEnd(),
                canvas.getHeight() - bounds.height() / 2, getLayout().getPaint());

    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // One extra line of height gives the label room below the text.
        setMeasuredDimension(width, this.getLineHeight() + height);
    }

    @Override public boolean performClick() {
    // Any limit other than 3, including one set elsewhere, collapses back to 3.
    if (this.getMaxLines() == 3)
        this.setMaxLines(Integer.MAX_VALUE);
    else
        this.setMaxLines(3);
    return super.performClick();
    }

}
