/*
 * Records touch points as colored dots and redraws them on every frame. onTouchEvent writes the
 * touch position, the static currentColor code and the static radius into four parallel arrays at
 * index dataNumber+1, then bumps dataNumber. onDraw walks indices 1 through dataNumber and draws
 * each entry as a circle, using the paint that its color code selects. Slot 0 is never drawn, so
 * dataNumber is both the last used index and the number of dots. The getters and setters expose
 * the arrays, the counter and the paints directly, so callers can replace or reset the data by
 * swapping arrays or changing dataNumber.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class PaintView extends View {
    /**
     * Every instance shares these, and they are read only when a dot is recorded, so changing them
     * affects later dots, not ones already stored.
     */
    public static int radius = 15;
    public static int currentColor = 0;
    /**
     * Index of the last recorded dot, where 0 means there is nothing to draw. It must stay below
     * the length of all four arrays, because onDraw reads each array up to this index.
     */
    public int dataNumber;
    public int touchX;
    public int touchY;
    public int[] myDataColor;
    public int[] myDataX;
    public int[] myDataY;
    public Paint blackPaint = new Paint();
    public Paint redPaint = new Paint();
    public Paint bluePaint = new Paint();
    public Paint yellowPaint = new Paint();
    public Paint greenPaint = new Paint();
    public int[] radiusArray;

    public PaintView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Each array holds 30000 slots, but onTouchEvent stops at index 29999, so at most 29999
        // dots fit.
        this.myDataX = new int[30000];
        this.myDataY = new int[30000];
        this.myDataColor = new int[30000];
        this.radiusArray = new int[30000];
        // Slot 0 is a placeholder that onDraw skips.
        this.myDataX[0] = 0;
        this.myDataY[0] = 0;
        this.myDataColor[0] = 0;
        this.radiusArray[0] = 15;
        this.blackPaint.setColor(-16777216);
        this.redPaint.setColor(-65536);
        this.bluePaint.setColor(-16776961);
        this.yellowPaint.setColor(-256);
        this.greenPaint.setColor(-16711936);
    }

    public final int getDataNumber() {
        return dataNumber;
    }

    public final int getMx() {
        return touchX;
    }

    public final int getMy() {
        return touchY;
    }

    public final int[] getMyData_color() {
        return myDataColor;
    }

    public final int[] getMyData_x() {
        return myDataX;
    }

    public final int[] getMyData_y() {
        return myDataY;
    }

    public final Paint getP1() {
        return blackPaint;
    }

    public final Paint getP2() {
        return redPaint;
    }

    public final Paint getP3() {
        return bluePaint;
    }

    public final Paint getP4() {
        return yellowPaint;
    }

    public final Paint getP5() {
        return greenPaint;
    }

    public final int[] getRadiusArray() {
        return radiusArray;
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        int i = this.dataNumber;
        int j = 1;
        if (j <= i) {
            while (true) {
                int k = j + 1;
                // Codes 0 to 4 pick the black, red, blue, yellow and green paint; any other code
                // draws nothing for that dot.
                switch (this.myDataColor[j]) {
                    default:
                        break;
                    case 4:
                        paramCanvas.drawCircle(this.myDataX[j], this.myDataY[j], this.radiusArray[j], this.greenPaint);
                        break;
                    case 3:
                        paramCanvas.drawCircle(this.myDataX[j], this.myDataY[j], this.radiusArray[j], this.yellowPaint);
                        break;
                    case 2:
                        paramCanvas.drawCircle(this.myDataX[j], this.myDataY[j], this.radiusArray[j], this.bluePaint);
                        break;
                    case 1:
                        paramCanvas.drawCircle(this.myDataX[j], this.myDataY[j], this.radiusArray[j], this.redPaint);
                        break;
                    case 0:
                        paramCanvas.drawCircle(this.myDataX[j], this.myDataY[j], this.radiusArray[j], this.blackPaint);
                }
                if (j == i) {
                    break;
                }
                j = k;
            }
        }
        // onTouchEvent never requests a redraw, so this self-invalidation keeps the view redrawing
        // continuously and is what makes newly recorded dots appear.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Every touch event, including each move, records a dot while the arrays have room. Returning true keeps the rest of
        // the gesture coming here.
        this.touchX = ((int) paramMotionEvent.getX());
        this.touchY = ((int) paramMotionEvent.getY());
        // With 30000-slot arrays and dataNumber 29998, the next dot lands at 29999. At 29999 the
        // check trips, so later touches are still consumed but not recorded. All four lengths are
        // checked so that arrays swapped in by the setters stay in bounds.
        if (this.dataNumber + 1 >= this.myDataX.length || this.dataNumber + 1 >= this.myDataY.length
                || this.dataNumber + 1 >= this.myDataColor.length || this.dataNumber + 1 >= this.radiusArray.length) {
            return true;
        }
        this.dataNumber += 1;
        this.myDataX[this.dataNumber] = this.touchX;
        this.myDataY[this.dataNumber] = this.touchY;
        this.myDataColor[this.dataNumber] = PaintView.currentColor;
        this.radiusArray[this.dataNumber] = PaintView.radius;
        return true;
    }

    public final void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    public final void setMx(int touchX) {
        this.touchX = touchX;
    }

    public final void setMy(int touchY) {
        this.touchY = touchY;
    }

    public final void setMyData_color(int[] myDataColor) {
        this.myDataColor = myDataColor;
    }

    public final void setMyData_x(int[] myDataX) {
        this.myDataX = myDataX;
    }

    public final void setMyData_y(int[] myDataY) {
        this.myDataY = myDataY;
    }

    public final void setP1(Paint blackPaint) {
        this.blackPaint = blackPaint;
    }

    public final void setP2(Paint redPaint) {
        this.redPaint = redPaint;
    }

    public final void setP3(Paint bluePaint) {
        this.bluePaint = bluePaint;
    }

    public final void setP4(Paint yellowPaint) {
        this.yellowPaint = yellowPaint;
    }

    public final void setP5(Paint greenPaint) {
        this.greenPaint = greenPaint;
    }

    public final void setRadiusArray(int[] radiusArray) {
        this.radiusArray = radiusArray;
    }

}
