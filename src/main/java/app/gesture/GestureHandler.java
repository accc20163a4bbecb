/*
 * Turns raw touch events into drags and flings for the image controller reached through the
 * callback, which must be an ImageViewController.ImageScaleHandler because every use casts it.
 * onTouchEvent follows one active pointer: down records the start and obtains a VelocityTracker,
 * move starts a drag once travel passes touch slop and then translates the controller's matrix and
 * decides whether the parent view may intercept, and up starts a fling when the release is fast
 * enough. The scale detector's listener forwards finite, non-negative scale factors with their
 * focus point to the same handler. After each event activePointerIndex is recomputed and used by
 * getActiveX and getActiveY.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class GestureHandler
{
    /**
     * Pointer id the drag follows; -1 means none, set on down and cleared on up or cancel.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer within the current event, refreshed at the end of onTouchEvent;
     * it can be -1 when the id is not in the event.
     */
    public int activePointerIndex = 0;
    /**
     * Reset on each down and set once travel reaches touchSlop; stays true until the next down.
     */
    public boolean isDragging;
    /**
     * Last position the drag was applied from; it is updated only while dragging, so before slop
     * the delta is measured from the down point.
     */
    public float lastX;
    public float lastY;
    
    /**
     * Both values come from ViewConfiguration scaled for the display; minFlingVelocity is in
     * pixels per second, matching computeCurrentVelocity(1000).
     */
    public final float touchSlop;
    public final float minFlingVelocity;

    /**
     * Cast to ImageViewController.ImageScaleHandler wherever it is used, so any other callback
     * type causes a ClassCastException.
     */
    public ScaleCallback listener;

    /**
     * Obtained on each down, and recycled and nulled on up or cancel.
     */
    public VelocityTracker velocityTracker;
    public final ScaleGestureDetector scaleDetector;
    
    public GestureHandler(Context context, ScaleCallback callback) 
    {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        listener = callback;
        ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Rejected factors return false, which tells the detector the event was not
                // handled, so it keeps measuring from the previous span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }

                // A zero factor passes this check and is forwarded; only negative ones are
                // dropped.
                if (scaleFactor >= 0) 
                {                      
                    ((ImageViewController.ImageScaleHandler) listener).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        
        scaleDetector = new ScaleGestureDetector(context, mScaleGestureListener);
    }
    
    /**
     * If the stored index is invalid for this event (for example -1), the exception falls back to
     * the event's first pointer.
     */
    public final float getActiveX(MotionEvent ev) 
    {
        try
        {
            return ev.getX(activePointerIndex);
        } 
        catch (Exception e) 
        {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) 
    {
        try
        {
            return ev.getY(activePointerIndex);
        } 
        catch (Exception e) 
        {
            return ev.getY();
        }
    }
    
    public boolean isScaling()
    {
        return scaleDetector.isInProgress();
    }

    public final boolean onTouchEvent(MotionEvent ev) 
    {
        // Masking strips the pointer index bits so secondary pointer events match their base
        // action.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) 
        {
            case MotionEvent.ACTION_DOWN: 
            {
                // The first pointer down becomes the one tracked.
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) 
                {
                    velocityTracker.addMovement(ev);
                }

                // Read through activePointerIndex, which still holds the value from the previous
                // event at this point.
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: 
            {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Deltas are against lastX and lastY; example with touchSlop 8: a move to (3,4)
                // from the down point gives a distance of 5 and no drag, a later move to (6,8)
                // gives 10, so dragging starts and the full (6,8) is applied at once.
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) 
                {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) 
                {
                    ImageViewController.ImageScaleHandler iscale = (ImageViewController.ImageScaleHandler) listener;
                    // Translation is skipped while a pinch is in progress, though lastX and lastY
                    // still advance below.
                    if (!iscale.controller.gestureHandler.isScaling())
                    {
                        // The drag listener, when set, hears the same delta that is posted to
                        // translateMatrix before the matrix is applied.
                        final LocationFragment location = iscale.controller.dragListener;
                        if (location != null)
                            location.onDrag(dx, dy);
                        
                        iscale.controller.translateMatrix.postTranslate(dx, dy);
                        
                        iscale.controller.applyMatrix();
                        
                        // Recomputed after the matrix is applied, so the edge values reflect the
                        // new position; both flags are false at scale 1.
                        iscale.controller.zoomedAtTop = iscale.controller.verticalEdge == 0 && iscale.controller.getScale() != 1;
                        iscale.controller.zoomedAtBottom = iscale.controller.verticalEdge == 1 && iscale.controller.getScale() != 1;
                        
                        if (iscale.controller.horizontalEdge == 0)
                        {
                            if (iscale.controller.getScale() != 1)
                            {
                                
                            }
                        }
                        
                        if (iscale.controller.horizontalEdge == 1)
                        {
                            if (iscale.controller.getScale() != 1)
                            {
                                
                            }
                        }
                        
                        // requestDisallowInterceptTouchEvent(false) lets the parent take over the
                        // gesture, true keeps it here.
                        ViewParent parent = iscale.controller.imageView.getParent();
                        // Decide whether the parent may take over the drag at the image edges
                        if (parent != null)
                        {
                            // With edge interception on, not scaling and not blocked, the parent
                            // is allowed in only for the listed edge and direction combinations;
                            // otherwise no request is made in this branch. Example: horizontalEdge
                            // 0, dx 5 and horizontalEdgeSwipe true lets the parent intercept.
                            if (iscale.controller.allowParentInterceptOnEdge 
                                    && !iscale.controller.gestureHandler.isScaling() 
                                    && !iscale.controller.blockParentIntercept)
                            {
                                if (((iscale.controller.horizontalEdge == 2 && !iscale.controller.verticalPaging)
                                    || (iscale.controller.horizontalEdge == 0 && dx >= 0 && iscale.controller.horizontalEdgeSwipe)
                                    || (iscale.controller.horizontalEdge == 1 && dx <= -0 && iscale.controller.horizontalEdgeSwipe)))
                                {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                                else if (((iscale.controller.verticalEdge == 2 && iscale.controller.verticalEdgeSwipe) || 
                                        (iscale.controller.zoomedAtTop && dy > 0 && iscale.controller.verticalEdgeSwipe) ||
                                        (iscale.controller.zoomedAtBottom && dy < 0 && iscale.controller.verticalEdgeSwipe)))
                                {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                                else
                                {
                                    // Reached only when neither earlier combination matched; with
                                    // verticalPaging on, a drag away from vertical edge 0 or 1 in
                                    // the matching direction also frees the parent.
                                    if (iscale.controller.verticalPaging && 
                                            ((iscale.controller.verticalEdge == 0 && dy > 0 && iscale.controller.verticalEdgeSwipe) ||
                                            (iscale.controller.verticalEdge == 1 && dy < 0 && iscale.controller.verticalEdgeSwipe)))
                                    {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            }
                            else
                            {
                                // When edge interception is off, scaling or blocked, the parent is
                                // freed only in this case or the final else, which covers
                                // horizontalEdge 0 or 1 with neither vertical paging nor edge
                                // swipe.
                                if (iscale.controller.horizontalEdge == 2 && iscale.controller.verticalPaging && iscale.controller.horizontalEdgeSwipe)
                                {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                                else if ((iscale.controller.horizontalEdge != 1 && iscale.controller.horizontalEdge != 0) || 
                                        iscale.controller.verticalPaging || iscale.controller.horizontalEdgeSwipe)
                                {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                else
                                {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                        
                    }
                        
                    // Updated only while dragging, which keeps pre-slop deltas accumulating from
                    // the down point.
                    lastX = x;
                    lastY = y;
                    // Only drag moves are added, so the tracker holds the down event and the moves
                    // after slop was passed.
                    if (velocityTracker != null)
                        velocityTracker.addMovement(ev);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: 
            {
                activePointerId = -1;
                // Recycle Velocity Tracker
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: 
            {
                // A release without a drag never flings; the tracker is still recycled below.
                activePointerId = -1;
                if (isDragging) {
                    
                    if (velocityTracker != null)
                    {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);
    
                        // Compute velocity
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
    
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();
    
                        // If moving fast enough - start a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) 
                        {
                            ImageViewController.ImageScaleHandler iscale = (ImageViewController.ImageScaleHandler) listener;
                            // A new runnable is built for each fling and stored on the controller
                            // before it is configured.
                            iscale.controller.flingRunnable = iscale.controller.new FlingRunnable(iscale.controller.imageView.getContext());
                            ImageViewController.FlingRunnable fling = iscale.controller.flingRunnable;
                            final int viewWidth = iscale.controller.getImageViewWidth(iscale.controller.imageView);
                            final int viewHeight = iscale.controller.getImageViewHeight(iscale.controller.imageView);
                            // Negated because the scroller works in scroll offsets equal to
                            // -rect.left and -rect.top; moving the finger right (positive vX)
                            // lowers the offset.
                            final int velocityX = (int) -vX, velocityY = (int) -vY;
                            final RectF rect = iscale.controller.getDisplayRect();
                            if (rect != null)
                            {
                                // Example: rect left -200, width 1500, view width 1000 gives
                                // startX 200 and a range of 0 to 500.
                                final int startX = Math.round(-rect.left);
                                final int minX, maxX;
                                if (viewWidth < rect.width())
                                {
                                    minX = 0;
                                    maxX = Math.round(rect.width() - viewWidth);
                                }
                                else
                                {
                                    // When the image is no wider than the view the range collapses
                                    // to the start, so the fling cannot move horizontally.
                                    minX = maxX = startX;
                                }

                                final int startY = Math.round(-rect.top);
                                final int minY, maxY;
                                if (viewHeight < rect.height())
                                {
                                    minY = 0;
                                    maxY = Math.round(rect.height() - viewHeight);
                                }
                                else
                                {
                                    minY = maxY = startY;
                                }

                                // The runnable's current position is seeded with the scroller's
                                // start values.
                                fling.currentX = startX;
                                fling.currentY = startY;

                                // Only fling when there is room to scroll
                                if (startX != maxX || startY != maxY)
                                    fling.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                            // Posted whether or not rect was null or the scroller was started.
                            iscale.controller.imageView.post(iscale.controller.flingRunnable);
                        }
                    }
                    
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: 
            {
                // The action's index bits give which pointer is leaving.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                // Check if the active pointer is going up
                if (pointerId == activePointerId) {
                    // The other pointer takes over: index 0 leaving hands off to index 1, any
                    // other index hands off to index 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting lastX and lastY to the new pointer prevents a jump on the next
                    // move.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // With no active pointer, pointer id 0 is looked up; a missing id yields -1, which
        // getActiveX and getActiveY absorb through their fallback.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        // Every event is reported as consumed.
        return true;
    }
 
}
