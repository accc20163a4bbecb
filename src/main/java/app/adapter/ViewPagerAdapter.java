/*
 * Pages a fixed list of already-built views in a ViewPager. instantiateItem adds the view at the
 * position to the container and returns that view as the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. Pages have no titles.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    public final List<View> views;

    public ViewPagerAdapter(List<View> list) {
        views = list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }
}
