/*
 * Pages over a fixed list of fragment instances, titled with consecutive numbers. getItem returns
 * the stored instance, so the list must not change without a matching notify. The behaviour flag
 * is passed on to FragmentStatePagerAdapter unchanged.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of habit records (weeks of the timetable, years of a habit's counts). Page titles count
 * up from titleBase.
 */
public class HabitRecordPagerAdapter extends FragmentStatePagerAdapter {
    public final List<? extends Fragment> pages;
    public final int titleBase;

    public HabitRecordPagerAdapter(FragmentManager fm, List<? extends Fragment> pages, int behavior, int titleBase) {
        super(fm, behavior);
        this.pages = pages;
        this.titleBase = titleBase;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titleBase 1, position 2 is titled "3".
        return Integer.toString(titleBase + position);
    }
}
