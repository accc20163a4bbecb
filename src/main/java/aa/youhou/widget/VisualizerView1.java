/*
 * A view holding an anti-aliased blue paint with stroke width 8, and a colorIndex that each
 * touch-down steps through 0 to 3. Drawing defers to View.
 */
package aa.youhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class VisualizerView1 extends View {

    public final Paint paint;

    public VisualizerView1(Context context) {
        super(context);

        new Rect();
        paint = new Paint();

        colorIndex = 3;
        paint.setStrokeWidth(5 + 3);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * It starts at 3, so the first touch-down wraps it to 0, then 1, 2, 3 and back to 0.
     */
    public byte colorIndex;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colorIndex++;
            if (colorIndex>=4) colorIndex = 0;
            // Only ACTION_DOWN returns true; every other action reports the event as not handled.
            return true;
        }
        return false;
    }
}
