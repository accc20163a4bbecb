// Stand-in for storagegrapher (com.tonyodev.storagegrapher.widget.StorageGraphView), not served.
package com.tonyodev.storagegrapher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tonyodev.storagegrapher.StorageGraphBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A horizontal bar split into the given shares, with a legend (colour, title, subtitle) under it. */
public class StorageGraphView extends View {
    private final List<StorageGraphBar> bars = new ArrayList<>();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StorageGraphView(Context context) {
        this(context, null);
    }

    public StorageGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        text.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.GRAY);
    }

    public void setStorageGraphBars(StorageGraphBar... storageGraphBars) {
        bars.clear();
        bars.addAll(Arrays.asList(storageGraphBars));
        requestLayout();
        invalidate();
    }

    private float barHeight() {
        return 16 * density;
    }

    private float rowHeight() {
        return text.getTextSize() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + getPaddingBottom() + barHeight() + 8 * density + bars.size() * rowHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float x = left;
        for (StorageGraphBar bar : bars) {
            float w = width * Math.max(0, Math.min(100, bar.getPercentage())) / 100f;
            fill.setColor(bar.getColor());
            canvas.drawRect(x, top, Math.min(left + width, x + w), top + barHeight(), fill);
            x += w;
        }
        float y = top + barHeight() + 8 * density;
        for (StorageGraphBar bar : bars) {
            fill.setColor(bar.getColor());
            float dot = text.getTextSize() / 2;
            canvas.drawCircle(left + dot, y + rowHeight() / 2, dot, fill);
            canvas.drawText(bar.getTitle() + "  " + bar.getSubtitle(), left + dot * 3,
                    y + rowHeight() / 2 - (text.descent() + text.ascent()) / 2, text);
            y += rowHeight();
        }
    }
}
