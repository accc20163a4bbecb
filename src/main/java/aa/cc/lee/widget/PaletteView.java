/*
 * Records finger strokes as a list of paths, each paired with a copy of the shared paint taken
 * when the finger goes down, and redraws the whole list on every frame. The shared paint holds the
 * current mode and width, so setMode and setPenRawSize affect only strokes begun afterwards. A
 * stroke joins the list on touch-down and grows in place on each move. undo drops the newest entry
 * and clear drops them all.
 */
package aa.cc.lee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drawing board of DrawActivity: every finger stroke becomes a path drawn with the pen, or with
 * the eraser, at the size in force when the stroke began. Strokes can be undone one by one.
 */
public class PaletteView extends View {
    public static final int MODE_DRAW = 0;
    public static final int MODE_ERASER = 1;

    /** One finished or running stroke: its path and a copy of the paint it was drawn with. */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Path path;
    private float lastX;
    private float lastY;
    private int mode = MODE_DRAW;
    private int penSize = 10;
    private int eraserSize = 40;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(penSize);
        // The eraser clears pixels, which needs a layer of its own.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.WHITE);
    }

    /** Pen width in pixels, used from the next stroke on. */
    public void setPenRawSize(int size) {
        penSize = size;
        // In eraser mode the new width is only stored; setMode applies it when the mode goes back
        // to drawing.
        if (mode == MODE_DRAW) {
            paint.setStrokeWidth(size);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_ERASER) {
            // CLEAR removes the pixels under the stroke instead of painting a colour. The eraser
            // width is eraserSize, which starts at 40 px.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            paint.setXfermode(null);
            paint.setStrokeWidth(penSize);
        }
    }

    /** Removes the last stroke; false when there is none. */
    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        strokes.remove(strokes.size() - 1);
        invalidate();
        return true;
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                // The paint is copied so that later mode or width changes do not alter strokes
                // already in the list.
                strokes.add(new Stroke(path, new Paint(paint)));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    // A quadratic curve through the midpoints keeps fast strokes smooth.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (path != null) {
                    // The final lineTo reaches the lift point, which the midpoint curves always
                    // stop short of.
                    path.lineTo(x, y);
                    path = null;
                    invalidate();
                }
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view.
        return true;
    }
}
