/*
 * FrameLayout whose whole drawing, children included, is clipped to a rounded rectangle with a 48
 * dp corner radius. draw paints a white rounded rectangle into an offscreen layer. It then draws
 * the view into a second layer composited with SRC_IN, so only pixels over the rounded shape
 * remain. onLayout keeps the rectangle at the measured size, so it is empty until the first
 * layout.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Paint fillPaint;
    public final Paint maskPaint;
    public final RectF rect = new RectF();
    public final float radius;

    public CardView(Context context) {
        super(context, null, 0);
        
        setBackgroundColor(Color.WHITE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        // Converts 48 dp to pixels. At density 2.0 this is 96.5, and the added 0.5 stays because
        // the result is kept as a float.
        radius = (float) (48 * getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The two restores unwind the two layers in reverse order. The inner one is merged with
        // SRC_IN onto the rounded shape, then the outer one onto the canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        rect.set(0.0F, 0.0F, (float) getMeasuredWidth(), (float) getMeasuredHeight());
    }
}
