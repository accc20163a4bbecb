/*
 * Registered on the pager, but its onPageSelected is empty, so page changes trigger nothing.
 */
package app.browser;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public void onPageSelected(int position) {}
}
