/*
 * Wraps a fragment's content in a ViewDragHelper that only captures drags starting at the left
 * edge. While dragging, onViewPositionChanged records the offset for onLayout and reports the
 * share of the width moved to the listeners. On release the content settles fully open or back to
 * 0, driven frame by frame through computeScroll. Reaching the full width calls finishSwipe once.
 * The fragment and contentView fields must be set first, as BaseSwipeFragment.attachSwipeBack
 * does, or no drag is captured.
 */
package aa.youhou.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Container of a fragment's content: a drag from the left edge slides the content to the right,
 * and a swipe carried to the end closes the fragment (or tells the listeners, who close it).
 */
public class SwipeBackLayout extends FrameLayout {

    /** Told of the swipe; a listener that gets scrollFinishPercent takes over closing the screen. */
    public interface SwipeBackListener {
        void onScrollPercent(float percent);

        void onEdgeTouch(int edgeFlag);

        void onScrollStateChange(int state);
    }

    /** The scroll percent reported when the content has left the screen. */
    public final float scrollFinishPercent = 1f;

    /** A release past this share of the width completes the swipe. */
    private static final float FINISH_THRESHOLD = 0.3f;

    /**
     * The fragment is popped from its parent manager when a swipe completes and no listener is
     * registered.
     */
    public Fragment fragment;
    public View contentView;

    private final ViewDragHelper dragHelper;
    private final List<SwipeBackListener> listeners = new ArrayList<>();
    /**
     * The last offset reported by the drag helper, reapplied in onLayout.
     */
    private int contentLeft;
    /**
     * Once set, finished stays true for this layout, which also stops tryCaptureView from taking
     * new drags.
     */
    private boolean finished;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sensitivity of 1f is ViewDragHelper's standard touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeBackListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper loses track of pointers on some multi-touch sequences.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this view; after an exception
        // false is returned and the gesture is given up.
        return true;
    }

    @Override
    public void computeScroll() {
        // While settling, each frame moves the content one step and asks for another frame until
        // the target is reached.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout during the swipe keeps the content where the finger put it.
        if (contentView != null && contentLeft != 0) {
            // With contentLeft 300, a layout that puts the content back at 0 is shifted by +300.
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    /** Closes the fragment when no listener is there to do it. */
    private void finishSwipe() {
        if (finished) {
            return;
        }
        finished = true;
        // The copy lets a listener register others during the callback without disturbing the
        // loop.
        for (SwipeBackListener listener : new ArrayList<>(listeners)) {
            listener.onScrollPercent(scrollFinishPercent);
        }
        if (listeners.isEmpty() && fragment != null && fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only contentView is dragged, only before the swipe has finished, and only by a
            // pointer that first touched the left edge.
            return child == contentView && !finished && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper capture horizontal drags and scale the settle
            // duration.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content moves only rightward, from 0 up to its own width.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (SwipeBackListener listener : new ArrayList<>(listeners)) {
                listener.onEdgeTouch(edgeFlags);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            int width = changedView.getWidth();
            // A zero width would make the percentage a division by zero, so the offset is kept and
            // nothing is reported.
            if (width == 0) {
                return;
            }
            invalidate();
            // Reaching the full width means the content has left the screen; the final percent
            // comes from finishSwipe, not from here.
            if (left >= width) {
                finishSwipe();
                return;
            }
            // With width 1080 and left 270 the listeners get 0.25.
            float percent = (float) left / width;
            for (SwipeBackListener listener : new ArrayList<>(listeners)) {
                listener.onScrollPercent(percent);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // With width 1080 the threshold is 324 px. A release at 400 completes even with a
            // leftward fling, while a release at 200 completes only with a rightward one.
            boolean complete = xvel > 0 || releasedChild.getLeft() > width * FINISH_THRESHOLD;
            // Settling to the full width leads, through computeScroll and onViewPositionChanged,
            // to finishSwipe.
            dragHelper.settleCapturedViewAt(complete ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeBackListener listener : new ArrayList<>(listeners)) {
                listener.onScrollStateChange(state);
            }
        }
    }
}
