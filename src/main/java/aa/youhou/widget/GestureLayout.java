/*
 * Recognises horizontal swipes that begin within 24 dp of the left or right edge, and shows an
 * arrow that follows them. onInterceptTouchEvent records the down point, picks the edge and asks
 * the listener whether that gesture is enabled. Once a move goes inward past the touch slop and is
 * more sideways than vertical, it sets dragging and starts intercepting. From then on onTouchEvent
 * slides and fades the arrow with the finger, and on release calls onGestureTriggered if the
 * finger travelled at least the trigger distance. The two methods share gesture, dragging and the
 * down point, which are reset at every ACTION_DOWN.
 */
package aa.youhou.widget;

import aa.leke.zz.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Swipes that start at the left edge (gesture 1) or the right edge (gesture 2) of the page. An
 * arrow follows the finger; released far enough, the gesture is triggered (the browser goes back
 * or forward).
 */
public class GestureLayout extends FrameLayout {

    /**
     * isGestureEnabled is asked at ACTION_DOWN with the candidate arrow. onGestureStart comes
     * once, when the drag is recognised, and onGestureTriggered comes at most once, on release.
     */
    public interface GestureListener {
        void onGestureStart(int gesture, ImageView arrow);

        void onGestureTriggered(int gesture, ImageView arrow);

        boolean isGestureEnabled(int gesture, ImageView arrow);
    }

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final float edgeWidth;
    private final float triggerDistance;
    private final int touchSlop;
    private GestureListener listener;
    /**
     * 0 means no gesture, 1 the left edge and 2 the right edge.
     */
    private int gesture;
    /**
     * True from the recognised move until ACTION_UP or ACTION_CANCEL; it decides both what
     * onInterceptTouchEvent returns and whether onTouchEvent handles the event itself.
     */
    private boolean dragging;
    private float downX;
    private float downY;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the edge strip is 72 px wide, the trigger distance 216 px and the arrow 120
        // px square.
        edgeWidth = 24 * density;
        triggerDistance = 72 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = (int) (40 * density);
        leftArrow = new ImageView(context);
        leftArrow.setImageResource(R.drawable.ic_bottom_left);
        leftArrow.setVisibility(GONE);
        addView(leftArrow, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        rightArrow = new ImageView(context);
        rightArrow.setImageResource(R.drawable.ic_bottom_right);
        rightArrow.setVisibility(GONE);
        addView(rightArrow, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Any gesture other than 1 yields rightArrow, so the result only means something while gesture
     * is 1 or 2.
     */
    private ImageView arrow() {
        return gesture == 1 ? leftArrow : rightArrow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Later moves reach onInterceptTouchEvent only if a child took this ACTION_DOWN;
                // if none does, this view's default onTouchEvent declines the stream.
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                // With width 1080 and a 72 px strip, a down at x 50 gives 1, a down at x 1030
                // (past 1008) gives 2, and anything between gives 0.
                gesture = downX < edgeWidth ? 1 : downX > getWidth() - edgeWidth ? 2 : 0;
                // Requiring a listener here means every later listener call happens only with a
                // listener set.
                if (gesture != 0 && (listener == null || !listener.isGestureEnabled(gesture, arrow()))) {
                    gesture = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture != 0 && !dragging) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // A left-edge swipe must move right by more than the slop, and a right-edge
                    // swipe must move left by more than it.
                    boolean inward = gesture == 1 ? dx > touchSlop : -dx > touchSlop;
                    if (inward && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // The arrows were added first, so content added later would draw over
                        // them; bringToFront lifts the arrow to the top.
                        arrow().bringToFront();
                        arrow().setVisibility(VISIBLE);
                        listener.onGestureStart(gesture, arrow());
                    }
                }
                break;
            default:
                break;
        }
        // Returning true sends the children ACTION_CANCEL and routes the rest of the stream to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // The distance is capped at triggerDistance, so the arrow stops moving and stays fully
        // opaque once the threshold is reached.
        float distance = Math.min(Math.abs(event.getX() - downX), triggerDistance);
        ImageView arrow = arrow();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                arrow.setTranslationX(gesture == 1 ? distance : -distance);
                // At density 3, a finger 108 px from the start gives a 108 px shift and alpha 0.5.
                arrow.setAlpha(distance / triggerDistance);
                return true;
            case MotionEvent.ACTION_UP:
                // Because distance is capped, this holds exactly when the finger has gone at least
                // triggerDistance from the down point.
                if (distance >= triggerDistance) {
                    listener.onGestureTriggered(gesture, arrow);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Both ACTION_UP and ACTION_CANCEL end here, hiding the arrow and resetting its
                // offset so the next gesture starts from the edge.
                dragging = false;
                arrow.setVisibility(GONE);
                arrow.setTranslationX(0);
                return true;
            default:
                return true;
        }
    }
}
