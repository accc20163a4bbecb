/*
 * A ViewPager that can turn its horizontal paging into vertical paging while fading pages in and
 * out. When vertical is set, touch coordinates are rescaled with x and y swapped before the base
 * class sees them. The page transformer then cancels the base horizontal offset and moves each
 * page along y instead. onMeasure sizes the pager to the tallest page held by its
 * ViewPagerAdapter.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ViewPagerAdapter;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // false keeps the normal drawing order of pages.
        setPageTransformer(false, new VerticalPageTransformer());
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setPageTransformer(false, new VerticalPageTransformer());
    }

    /**
     * The transformer and swapEventAxes read this on each call, and setVertical requests no
     * layout, so a change shows on the next frame or touch.
     */
    public boolean vertical = false;

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    // fade, translation

    public class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            float alpha;
            // The current page is opaque and fades linearly with distance. Position 0.25 or -0.25
            // gives alpha 0.75, and a full page away gives 0.
            if (0 <= position && position <= 1) alpha = 1-position;
            else if (-1 < position && position < 0) alpha = 1+position;
            else alpha = 0;
            view.setAlpha(alpha);
            if (vertical) {
                // ViewPager places a page at position times width along x. Adding -position*width
                // returns it to x 0, and translationY stacks pages so position 1 sits one full
                // height below.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                // Clearing both offsets leaves no vertical layout behind after vertical is
                // switched off.
                view.setTranslationY(0);
                view.setTranslationX(0);
            }
        }
    }

    public final MotionEvent swapEventAxes(MotionEvent ev) {
        if (vertical) {
            float width = getWidth();
            float height = getHeight();
            // Each coordinate is scaled to the other axis's length. At 1000 wide by 2000 high, a
            // touch at y 1000 becomes x 500, so the base class reads a vertical swipe as a
            // horizontal one.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        else ev.setLocation(ev.getX(), ev.getY());
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapEventAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // Swapping again restores the original point (x 500 maps back to y 1000), so children see
        // true coordinates when interception is declined.
        swapEventAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swapEventAxes(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast requires a ViewPagerAdapter whose views list holds at least getCount() entries.
        ViewPagerAdapter adapter = (ViewPagerAdapter) getAdapter();
        if (adapter != null) {
            int maximumHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.views.get(i);
                // measure with an unspecified height so the view reports its natural height
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = view.getMeasuredHeight();

                if (height > maximumHeight) {
                    maximumHeight = height;
                }

                // The spec is rebuilt with the running maximum, so heights 300 and 500 end as 500
                // EXACTLY. With no adapter, the incoming spec is used unchanged.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maximumHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
