/*
 * Lets the first child be dragged sideways and springs it back when released. It reports a left or
 * right swipe if the drag ended past a quarter of the child's width. A ViewDragHelper drives the
 * drag: the touch overrides feed it events, its callback records direction and threshold in the
 * public flags, and computeScroll keeps the settle animation running. The child is captured in
 * onFinishInflate, so a drag can start only once inflation has run. A haptic pulse fires once per
 * drag, when the threshold is first crossed.
 */
package aa.youhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class VDHLayout extends FrameLayout {

    public final ViewDragHelper dragHelper;
    public View contentView;

    public VDHLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A sensitivity of 1.0f keeps the helper's standard touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the child stored by onFinishInflate can be captured, so no other child ever
                // starts a drag.
                return child == contentView;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return child.getMeasuredHeight();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return child.getMeasuredWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // a swipe counts once the view has moved a quarter of its width
                swipingRight = left>0;
                // Direction comes from the current offset, so the side the view sits on decides
                // which limit applies. With a width of 400 the limit is 100: left must exceed
                // 100 going right, or fall below -100 going left.
                if (swipingRight) thresholdReached = left>(child.getWidth()/4);
                else {
                    thresholdReached = (left<-(child.getWidth()/4));
                }

                // hapticPending limits the pulse to one per drag: it is cleared here and set again
                // only in onViewReleased.
                if (hapticPending && thresholdReached) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    hapticPending = false;
                }

                // Returning left unchanged lets the view follow the finger with no horizontal
                // limit.
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Pinning top to 0 keeps the child on its row, so only horizontal movement is
                // possible.
                return 0;
            }

            @Override
            public void onViewReleased(@NonNull View capturedChild, float xVel, float yVel) {
                if (capturedChild == contentView) {
                    // settleCapturedViewAt only starts the slide back to 0,0; computeScroll
                    // advances it, and the invalidate requests the first frame.
                    dragHelper.settleCapturedViewAt(0, 0); // animate translation
                    VDHLayout.this.postInvalidateOnAnimation();
                    hapticPending = true;
                    // thresholdReached holds the result of the last clamp, which is the final
                    // position. With width 400, a drag out to 150 and back to 50 reports nothing.
                    if (thresholdReached) listener.onChanged(swipingRight);
                }
            }
        });
        // ViewDragHelper already takes ViewConfiguration.getScaledMaximumFlingVelocity() as its maximum velocity (it has no public setter).
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the view one step and returns true while motion remains, so
        // frames keep being requested until it rests.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes draggable.
        contentView = getChildAt(0);
    }

    public boolean gestureEnabled = true;
    /**
     * swipingRight and thresholdReached are rewritten on each horizontal move and read when the
     * view is released.
     */
    public boolean swipingRight = false;
    public boolean thresholdReached = false;
    public boolean hapticPending = true;

    // keep the parent from intercepting the gesture while the view is being dragged
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!gestureEnabled) return super.onInterceptTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Cancelling on up or cancel clears the helper's pointer state before the next gesture.
        // Returning false leaves that event to the children.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        // This becomes true once movement over the content view passes touch slop, and later
        // events then arrive in onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) return super.onTouchEvent(event);
        // Every event goes to the helper. Returning true keeps this layout receiving the rest of
        // the gesture even when no child took the down event.
        dragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * When false, both touch methods fall back to FrameLayout, so no new drag, pulse or listener
     * call starts.
     */
    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    public OnChangedListener listener;

    /**
     * swipedRight is true when the view was released on the right side.
     */
    public interface OnChangedListener {
        void onChanged(boolean swipedRight);
    }

    /**
     * Set this before a drag can pass the threshold, since onViewReleased calls the listener
     * directly.
     */
    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

}
