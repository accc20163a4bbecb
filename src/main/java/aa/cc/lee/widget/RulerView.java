/*
 * Draws ticks down from the top-left corner at real physical spacing, computed from the display
 * metrics on every draw. Each whole unit gets a long tick and a number, and each half unit gets a
 * middle-length tick. unitType 1 means centimetres and any other value means inches. setUnitType
 * redraws the view.
 */
package aa.cc.lee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A ruler in real length along the left edge of the view, from the screen's dpi. Unit type 1
 * draws centimetres with millimetre ticks; 0 draws inches with sixteenth ticks.
 */
public class RulerView extends View {
    public int unitType = 1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14 * density);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // ydpi is pixels per inch along the long side, where the scale runs.
        float pixelsPerInch = dm.ydpi > 0 ? dm.ydpi : dm.densityDpi;
        float step;
        int ticksPerLabel;
        if (unitType == 1) {
            // One tick per millimetre. At 400 ppi a millimetre is about 15.75 px.
            step = pixelsPerInch / 25.4f;
            ticksPerLabel = 10;
        } else {
            step = pixelsPerInch / 16f;
            ticksPerLabel = 16;
        }
        float unitLength = 12 * density;
        // Tick i sits at i * step pixels, and the loop ends at the last tick that fits within the
        // height.
        for (int i = 0; i * step <= getHeight(); i++) {
            float y = i * step;
            float length;
            if (i % ticksPerLabel == 0) {
                length = unitLength * 3;
                // The label is the whole-unit count. For example, tick 20 in centimetre mode shows
                // 2.
                canvas.drawText(String.valueOf(i / ticksPerLabel), length + 4 * density, y + textPaint.getTextSize() / 2, textPaint);
            } else if (i % (ticksPerLabel / 2) == 0) {
                length = unitLength * 2;
            } else {
                length = unitLength;
            }
            canvas.drawLine(0, y, length, y, linePaint);
        }
        canvas.drawText(unitType == 1 ? "cm" : "in", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
