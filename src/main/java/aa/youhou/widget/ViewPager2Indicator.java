/*
 * An indicator view whose colours come from an IndicatorConfig built lazily by Indicator2Factory
 * from the view's attributes. The constructor reads that config at once to make two paints: the
 * accent colour for startPaint and the hint colour for endPaint. The lazy value is therefore
 * resolved during construction. Drawing and measuring defer to View.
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

import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.widget.Indicator2Factory;
import app.util3.UiUtils;

public final class ViewPager2Indicator extends View {

    /**
     * Configuration related to ViewPager2Indicator.
     */
    public static final class IndicatorConfig {
        @ColorInt public int accentColor;
        @ColorInt public int hintColor;
        public float radius;
        /**
         * diameter is stored, not derived, so it holds twice the radius at construction (16 for
         * radius 8) and does not follow later changes to radius.
         */
        public float diameter;

        public IndicatorConfig(@NonNull Context context) {
            // Both colours are resolved from resources through UiUtils when the config is built.
            accentColor = UiUtils.getColorCompat(context, R.color.colorAccent);
            hintColor = UiUtils.getColorCompat(context, R.color.hint);
            radius = 8f;

            diameter = computeDiameter();
        }

        public final float computeDiameter() {
            return radius * 2;
        }
    }
    public final Lazy lazyConfig;
    public Paint startPaint;
    public Paint endPaint;

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ViewPager2Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getValue runs the factory with the context and attributes on first call, which is the
        // getConfig call just below.
        this.lazyConfig = LazyKt.lazy(new Indicator2Factory(context, attrs));
        Paint paint = new Paint();
        paint.setColor(getConfig().accentColor);
        this.startPaint = paint;
        Paint paint2 = new Paint();
        paint2.setColor(getConfig().hintColor);
        this.endPaint = paint2;
    }

    public ViewPager2Indicator(Context context) {
        // Both shorter constructors end here with defStyleAttr 0, meaning no default style
        // attribute.
        this(context, null, 0);
    }

    public ViewPager2Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final IndicatorConfig getConfig() {
        // The cast requires the factory's result to be an IndicatorConfig.
        return (IndicatorConfig) lazyConfig.getValue();
    }
}
