/*
 * Lets SwipeRefreshLayout take vertical pulls, but hands a gesture over to the children once the
 * finger drifts sideways past the system touch slop.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PullRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop;

    public float downX;
    public boolean intercepting;

    public PullRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        intercepting = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Each new gesture starts out intercepting again.
                intercepting = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!intercepting) {
                    return false;
                }

                // Once the horizontal distance from the down point exceeds the slop, interception
                // stays off until the next ACTION_DOWN, and the early return above bypasses the
                // parent for the remaining moves.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    intercepting = false;
                }
                break;
        }

        return intercepting ? super.onInterceptTouchEvent(event) : false;
    }
}
