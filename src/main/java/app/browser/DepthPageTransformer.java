/*
 * Animates ViewPager pages by position, where 0 is the centred page, -1 one page to the left and 1
 * one page to the right. Pages further than one page away are made invisible.
 */
package app.browser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Photo pager transition: the page leaving to the left slides away, the page coming from the
 * right rises from behind it (fading in and growing from 75%).
 */
public final class DepthPageTransformer implements ViewPager.PageTransformer {
    public static final DepthPageTransformer INSTANCE = new DepthPageTransformer();
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // Shifting by -position times the width cancels the default slide, so the page stays
            // in place behind the current one. At position 0.5 the page has alpha 0.5, is shifted
            // by half a width and is scaled to 0.75 + 0.25 × 0.5 = 0.875.
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setAlpha(0f);
        }
    }
}
