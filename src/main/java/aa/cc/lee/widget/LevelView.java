/*
 * Draws a bubble level whose state is written from outside: the caller sets pitchAngle and
 * rollAngle in radians, moves bubblePoint, then invalidates. onSizeChanged derives the rim and
 * bubble radii and the centre, and puts the bubble at the centre only if the caller has not set
 * one yet. isOutOfRange lets the caller test a proposed bubble position against a radius before
 * moving it. onDraw colours the bubble by the angles, not by where it sits.
 */
package aa.cc.lee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round bubble level. The activity sets the angles and moves bubblePoint; this view draws the
 * outer circle, the cross and the bubble, green while the device lies level.
 */
public class LevelView extends View {
    public double pitchAngle;
    public double rollAngle;
    public float outerRadius;
    public float bubbleRadius;
    public PointF centerPoint = new PointF();
    public PointF bubblePoint;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outerPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as wide as allowed.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Subtracting the stroke width keeps the rim line inside the view. For example, at 600 px
        // wide and density 2 the stroke is 4 px, so the rim radius is 296 and the bubble radius is
        // about 49.3.
        outerRadius = Math.min(w, h) / 2f - outerPaint.getStrokeWidth();
        bubbleRadius = outerRadius / 6;
        // centerPoint is replaced rather than updated, so a PointF taken before a resize keeps the
        // old centre.
        centerPoint = new PointF(w / 2f, h / 2f);
        if (bubblePoint == null) {
            bubblePoint = new PointF(centerPoint.x, centerPoint.y);
        }
    }

    /**
     * Whether point lies farther than limit from the centre.
     */
    public boolean isOutOfRange(PointF point, float limit) {
        float dx = point.x - centerPoint.x;
        float dy = point.y - centerPoint.y;
        // This compares the straight-line distance, so a point exactly at limit still counts as in
        // range.
        return Math.sqrt(dx * dx + dy * dy) > limit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerPoint.x, centerPoint.y, outerRadius, outerPaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, bubbleRadius, outerPaint);
        canvas.drawLine(centerPoint.x - outerRadius, centerPoint.y, centerPoint.x + outerRadius, centerPoint.y, outerPaint);
        canvas.drawLine(centerPoint.x, centerPoint.y - outerRadius, centerPoint.x, centerPoint.y + outerRadius, outerPaint);
        if (bubblePoint != null) {
            // Within one degree both ways counts as level.
            boolean level = Math.abs(Math.toDegrees(pitchAngle)) < 1 && Math.abs(Math.toDegrees(rollAngle)) < 1;
            bubblePaint.setColor(level ? Color.rgb(76, 175, 80) : Color.rgb(255, 152, 0));
            canvas.drawCircle(bubblePoint.x, bubblePoint.y, bubbleRadius, bubblePaint);
        }
    }
}
