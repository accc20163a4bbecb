/*
 * Keeps a ViewPager1Indicator in step with its ViewPager by copying each newly selected page index
 * into the indicator and asking it to redraw.
 */
package app.ui.widget;

import aa.youhou.widget.ViewPager1Indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Viewpager滑动监听
 */
public final class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final ViewPager1Indicator indicator;

    /**
     * 构建实例
     * @param indicator 指示器
     */
    public IndicatorPageListener(ViewPager1Indicator indicator) {
        this.indicator = indicator;
    }

    /**
     * 更新指示点的位置，并重新绘制
     */
    @Override
    public void onPageSelected(int position) {
        indicator.currentPosition = position;
        // Without invalidate, the new position would not appear until something else redraws the
        // view.
        indicator.invalidate();
    }
}
