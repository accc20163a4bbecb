/*
 * Turns vertical flings on a grid-laid RecyclerView into edge callbacks. A GestureDetector is fed
 * every touch event from both the intercept and the touch hooks. Its fling handler calls
 * onReachEnd when an upward fling happens with the last item on screen. It calls onReachStart when
 * a downward fling happens at the top. Flings on any other layout manager, or without both events,
 * trigger nothing.
 */
package app.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSwipeListener extends RecyclerView.SimpleOnItemTouchListener {

    public RecyclerView recyclerView;
    /**
     * Optional receiver of edge events; each call checks it for null first.
     */
    public EdgeListener edgeListener;
    public GestureDetector gestureDetector;

    public GridSwipeListener(RecyclerView recyclerView, EdgeListener edgeListener) {
        super();
        this.recyclerView = recyclerView;
        this.edgeListener = edgeListener;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2 != null) {
                    // Get the layout manager and check if it's a GridLayoutManager
                    RecyclerView.LayoutManager layoutManager = GridSwipeListener.this.recyclerView.getLayoutManager();
                    GridLayoutManager gridLayoutManager = null;
                    if (layoutManager instanceof GridLayoutManager) {
                        gridLayoutManager = (GridLayoutManager) layoutManager;
                    }

                    // Linear or other layout managers are ignored, so no edge callback fires for
                    // them.
                    if (gridLayoutManager == null) {
                        return false;
                    }

                    int totalItemCount = gridLayoutManager.getItemCount();
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    // When no item is fully visible, for example one tall cell bigger than the
                    // view, it falls back to the partly visible last position.
                    if (lastVisibleItem == -1) {
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    }

                    // Threshold for swipe detection: a quarter of the list height
                    int swipeThreshold = (int) (GridSwipeListener.this.recyclerView.getHeight() / 4);

                    // Check if the fling distance is greater than the threshold
                    if (e1.getY() - e2.getY() > swipeThreshold && Math.abs(velocityY) > 100) {
                        // Swipe from the bottom to the top (reached end).
                        if (lastVisibleItem == totalItemCount - 1) {
                            if (GridSwipeListener.this.edgeListener != null) {
                                GridSwipeListener.this.edgeListener.onReachEnd();
                            }
                        }
                    } else if (e2.getY() - e1.getY() > swipeThreshold && Math.abs(velocityY) > 100) {
                        // Swipe from the top to the bottom (reached start).
                        if (firstVisibleItem == 0 || firstVisibleItem == -1) {
                            if (GridSwipeListener.this.edgeListener != null) {
                                GridSwipeListener.this.edgeListener.onReachStart();
                            }
                        }
                    }
                }

                // The edge callbacks never consume the fling; the result is whatever the base
                // listener returns.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A true result makes RecyclerView route the rest of the gesture to onTouchEvent below,
        // not to the child views.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // This keeps feeding the detector after an intercept, so fling detection sees the whole
        // gesture.
        gestureDetector.onTouchEvent(e);
    }

    public interface EdgeListener {
        void onReachEnd();
        void onReachStart();
    }
}
