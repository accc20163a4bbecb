/*
 * Turns touches into page-turn and center-tap callbacks for a reader. Every touch is intercepted,
 * so the container's own onTouchEvent sees each gesture instead of its children. It records the x
 * position on ACTION_DOWN. On ACTION_UP it reports a swipe by its direction, or, for a tap, by
 * which third of the width was touched.
 */
package aa.youhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.util3.ScreenUtils;

public final class ReaderContainer extends FrameLayout {

    public OnEventListener onEventListener;

    /**
     * The sentinel -1 means no ACTION_DOWN has been seen since the last ACTION_UP.
     */
    public float downX = -1f;

    public ReaderContainer(Context context) {
        super(context);
    }

    /**
     * Get on event listener
     *
     * @return onEventListener
     */
    public final OnEventListener getOnEventListener() {
        return onEventListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int screenW = ScreenUtils.getScreenWidth();
        int minDistance = 0;

        // Screens wider than 1400 pixels need a horizontal movement over 10 to count as a swipe;
        // on narrower screens any nonzero movement counts.
        if (screenW > 1400) {
            minDistance = 10;
        }

        Integer actionNullable = event == null ? null : event.getAction();
        int action = actionNullable == null ? -1 : actionNullable;

        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (action == MotionEvent.ACTION_UP) {
            // If no down position was recorded, the up position itself is used, so the movement is
            // 0 and the touch falls through to the tap zones.
            downX = downX == -1f ? event.getX() : downX;

            if (event.getX() - downX > minDistance) {
                if (onEventListener != null) {
                    onEventListener.onPrevPage(this);
                }
            } else if (event.getX() - downX < -minDistance) {
                if (onEventListener != null) {
                    onEventListener.onNextPage(this);
                }
            } else if (event.getX() <= getWidth() / 3) { // 左
                if (onEventListener != null) {
                    onEventListener.onPrevPage(this);
                }
            } else if (event.getX() >= (getWidth() / 3) * 2) {
                // 右
                if (onEventListener != null) {
                    onEventListener.onNextPage(this);
                }
            } else {
                // 中
                if (onEventListener != null) {
                    onEventListener.onCenterTap(this);
                }
            }

            downX = -1f;
        }

        return true;
    }

    /**
     * Set on event listener
     *
     * @param onEventListener onEventListener
     */
    public final void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * On event listener
     */
    public interface OnEventListener {
        /**
         * On next page
         *
         * @param view view
         */
        void onNextPage(View view);

        /**
         * On prev page
         *
         * @param view view
         */
        void onPrevPage(View view);

        /**
         * On center tap
         *
         * @param view view
         */
        void onCenterTap(View view);
    }
}
