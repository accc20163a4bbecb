/*
 * Feeds a view's touch events to a GestureDetector and reports whether the gesture was a fling
 * along its dominant axis. onTouch returns what the detector returns, so the view treats a
 * qualifying fling as consumed.
 */
package aa.youhou.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动手势监听
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event keeps the detector tracking the gesture; without
            // it, onFling would not be reached.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis and only that axis is tested. For
                // example, a move from (0,0) to (150,60) at velocityX 300 is horizontal and passes
                // both 100 limits; an 80-pixel move fails.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        result = true;
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and the result stays false.
                e.printStackTrace();
            }
            return result;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
