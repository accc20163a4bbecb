/*
 * Draws a scrollbar thumb in a BrowserWebView's overlay and keeps it in step with the page's
 * scroll position. setState switches between state 0 (hidden), state 1 (shown) and state 2. It
 * animates the thumb's alpha and horizontal slide and toggles the web view's own vertical
 * scrollbar. hideRunnable, posted by scheduleHide, returns the thumb to state 0 one second after
 * being scheduled. updatePosition lays the thumb out against the padded right edge and moves it
 * down in proportion to scrollY, but only while the thumb is visible, enabled and not already
 * being positioned.
 */
package app.ui.widget;

import aa.leke.zz.R;
import app.browser2.BrowserWebView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;

public class FastScroller {

    public final BrowserWebView scroller;

    public final ImageView thumb;

    public final static long TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public AnimatorSet animatorSet;
    /**
     * This flag is true only while updatePosition runs, so a call that arrives during that work
     * returns at once.
     */
    public boolean dragging;
    public float lastY;
    public VelocityTracker velocityTracker;
    public boolean enabled = true;
    /**
     * isVisible is true in states 1 and 2 and false in state 0; updatePosition does nothing while
     * it is false.
     */
    public boolean isVisible = false;
    public long lastTouchTime = -1L;
    public final Rect trackRect = new Rect();
    public final Rect thumbRect = new Rect();
    public int touchSlop;
    public final int minThumbWidth;
    public final int minThumbHeight;

    /**
     * Keeping one Runnable instance lets removeCallbacks cancel exactly the pending hide.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setState(0);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public FastScroller(BrowserWebView view) {
        Context context = view.getContext();
        this.scroller = view;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.thumb = new ImageView(context);
        this.thumb.setImageResource(R.drawable.scrollbar_drag);
        this.thumb.setEnabled(true);
        // The listener returns true for every event, marking each touch on the thumb as consumed.
        this.thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Because the thumb lives in the overlay and not in a layout, updatePosition must size and
        // place it itself with measure and layout.
        view.getOverlay().add(this.thumb);
        this.minThumbWidth = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_width_touch_target);
        this.minThumbHeight = context.getResources().getDimensionPixelOffset(R.dimen.fast_scroller_minimum_height_touch_target);
        // currentState starts at 0, so this first scheduled hide reaches setState(0) and returns
        // without animating.
        scheduleHide();
    }

    public final void scheduleHide() {
        // Removing the callback first keeps at most one hide pending, and each call restarts the
        // 1000 ms countdown.
        this.scroller.removeCallbacks(this.hideRunnable);
        this.scroller.postDelayed(this.hideRunnable, 1000L);
    }

    public int currentState;

    public final void setState(int i) {
        // Every call cancels a pending hide, even when the state is unchanged, so a later
        // scheduleHide is needed to hide the thumb again.
        this.scroller.removeCallbacks(this.hideRunnable);
        if (i == this.currentState) {
            return;
        }
        if (i != 0) {
            if (i == 1) {
                this.isVisible = true;
                this.scroller.setVerticalScrollBarEnabled(false);
                if (this.animatorSet != null) {
                    this.animatorSet.cancel();
                }
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.thumb, View.ALPHA, 1.0f);
                float width = this.thumb.getWidth();
                float translationX = this.thumb.getTranslationX();
                // The thumb slides in from one thumb width to the right; with width 24 and
                // translationX 0, it moves from 24 to 0.
                ObjectAnimator translationX2 = ObjectAnimator.ofFloat(this.thumb, View.TRANSLATION_X, width + translationX, translationX);
                this.animatorSet = new AnimatorSet();
                this.animatorSet.setDuration(6);
                this.animatorSet.playTogether(alpha, translationX2);
                this.animatorSet.start();
            } else if (i == 2) {
                this.isVisible = true;
                if (this.animatorSet != null) {
                    this.animatorSet.cancel();
                }
            }
        } else {
            this.isVisible = false;
            // Hiding the thumb hands scrolling feedback back to the web view's built-in scrollbar.
            this.scroller.setVerticalScrollBarEnabled(true);
            if (this.animatorSet != null) {
                this.animatorSet.cancel();
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.thumb, View.ALPHA, 0.0f);
            float width = this.thumb.getWidth();
            float translationX = this.thumb.getTranslationX();
            // Hiding reverses the show animation: the thumb fades out and slides one width to the
            // right over 224 ms.
            ObjectAnimator translationX2 = ObjectAnimator.ofFloat(this.thumb, View.TRANSLATION_X,
                    translationX,
                    translationX + width);
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setDuration(224);
            this.animatorSet.setInterpolator(new PathInterpolator(0.44f, 0.0f, 0.34f, 1.0f));
            this.animatorSet.playTogether(alpha, translationX2);
            this.animatorSet.start();
        }
        this.currentState = i;
    }

    // Lays the thumb out at the right edge and moves it in proportion to the scroll position
    public final void updatePosition() {
        if (!this.isVisible || this.dragging || !this.enabled) {
            return;
        }
        this.dragging = true;
        WebView view = this.scroller;
        Rect rect = this.trackRect;
        // The track is the view's bounds minus padding; a 1080-pixel-wide view with no padding
        // gives a track from 0 to 1080.
        rect.left = 0;
        rect.top = 0;
        rect.right = view.getWidth();
        rect.bottom = view.getHeight();
        rect.left += view.getPaddingLeft();
        rect.top += view.getPaddingTop();
        rect.right -= view.getPaddingRight();
        rect.bottom -= view.getPaddingBottom();
        Rect rect2 = this.thumbRect;
        View view2 = this.thumb;
        int width = rect.width() - 0 - 0;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED, so the thumb may be at
        // most the track's width and any height it needs.
        view2.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
        int min = Math.min(width, view2.getMeasuredWidth());
        int i = rect.right - 0;
        // The thumb rectangle is right-aligned to the track, starts at the top and keeps the
        // thumb's measured height.
        rect2.set(i - min, 0, i, view2.getMeasuredHeight() + 0);
        this.thumb.layout(this.thumbRect.left, this.thumbRect.top, this.thumbRect.right, this.thumbRect.bottom);
        Rect rect3 = new Rect();
        this.scroller.getDrawingRect(rect3);
        // The scroll fraction is scrollY over (scroll range minus height), capped at 1; scrollY
        // 500, range 3000 and height 1000 give 0.25.
        float f = this.scroller.getScrollY() * 1.0f / (this.scroller.getVerticalScrollRange() - this.scroller.getHeight());
        if (f > 1.0f) {
            f = 1.0f;
        }
        // With scrollY 500, inner height 1000, thumb height 100 and f 0.25, this gives 500 + 250 −
        // 25 = 725. Subtracting thumbHeight × f puts the thumb's bottom at the inner bottom when f
        // is 1.
        float scrollY = (this.scroller.getScrollY() + (this.scroller.getHeight() - this.scroller.getPaddingTop() - this.scroller.getPaddingBottom()) * f) - (this.thumb.getHeight() * f);
        this.thumb.setTranslationY(scrollY < 0.0f ? 0.0f : scrollY);
        // The thumb follows the view's horizontal scroll offset so it stays at the visible right
        // edge.
        this.thumb.setTranslationX(this.scroller.getHorizontalScrollOffset());
        this.dragging = false;
        // Only state 1 re-arms the hide after repositioning; in state 2 the thumb stays shown.
        if (this.currentState == 1) {
            scheduleHide();
        }
    }
}
