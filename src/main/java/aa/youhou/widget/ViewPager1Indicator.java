/*
 * Draws one centred circle per page of an attached ViewPager, filling the current page with the
 * accent colour and the others with the hint colour. The colours and radius come from an
 * IndicatorConfig produced lazily by Indicator1Factory. setupWithViewPager stores the pager and
 * registers an IndicatorPageListener, which updates currentPosition. onDraw reads the page count
 * from the pager's adapter each time, so nothing is drawn before a pager with an adapter of at
 * least two pages is set.
 */
package aa.youhou.widget;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.widget.Indicator1Factory;
import app.ui.widget.IndicatorPageListener;
import app.util3.UiUtils;

/**
 * One dot per page of a ViewPager; the current page's dot has the accent colour.
 */
public final class ViewPager1Indicator extends View {

    /**
     * Configuration related to ViewPager1Indicator.
     */
    public static final class IndicatorConfig {
        @ColorInt public int accentColor;
        @ColorInt public int hintColor;
        public float radius;
        public float diameter;

        public IndicatorConfig(@NonNull Context context) {
            accentColor = UiUtils.getColorCompat(context, R.color.colorAccent);
            hintColor = UiUtils.getColorCompat(context, R.color.hint);
            radius = 8f;
            // The diameter is derived once here; changing radius later does not update it.
            diameter = radius * 2;
        }
    }

    public final Lazy lazyConfig;
    public final Paint currentPaint;
    public final Paint otherPaint;
    /** Set by IndicatorPageListener when a page is selected. */
    public int currentPosition;
    public ViewPager viewPager;

    public ViewPager1Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor reads getConfig() straight away, so the lazy value is produced during
        // construction, not on first draw.
        this.lazyConfig = LazyKt.lazy(new Indicator1Factory(context, attrs));
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(getConfig().accentColor);
        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setColor(getConfig().hintColor);
    }

    public ViewPager1Indicator(Context context) {
        this(context, null, 0);
    }

    public ViewPager1Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The cast assumes Indicator1Factory yields an IndicatorConfig.
     */
    private IndicatorConfig getConfig() {
        return (IndicatorConfig) lazyConfig.getValue();
    }

    /** Follows pager's pages from now on. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        // The indicator starts on the pager's current item, so it is right before any page change
        // arrives.
        this.currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new IndicatorPageListener(this));
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no dots.
        if (count < 2) {
            return;
        }
        IndicatorConfig config = getConfig();
        // The radius shrinks to half the view height when the view is too short for the configured
        // radius.
        float radius = Math.min(config.radius, getHeight() / 2f);
        float gap = radius * 2f;
        // With 3 pages and radius 8 the dots take 3×16 px and the two gaps 2×16 px, 80 px in all;
        // the first centre then sits at (width − 80) / 2 + 8.
        float total = count * radius * 2f + (count - 1) * gap;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPosition outside 0..count−1 leaves every dot in the hint colour.
            canvas.drawCircle(x, y, radius, i == currentPosition ? currentPaint : otherPaint);
            x += radius * 2f + gap;
        }
    }
}
