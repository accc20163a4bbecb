/*
 * Supplies the launcher's ViewPager with fragments and titles by position. Positions 0 to 3 get
 * fixed fragment types and any other position gets an empty Fragment, while the title comes from
 * TAB_TITLES at the same index. The page count is given by the caller, not derived from the
 * arrays.
 */
package adapter;

import aa.leke.zz.R;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.addevent.ui.EventListFragment;
import app.ui.HomeFragment;
import app.ui.WebFragment;
import calendar.CalendarFragment;

/**
 * The launcher's pages: the tool home, a web page, the countdown list and the calendar. Page 4
 * is never shown; MainTabPageListener moves back and starts the habit tracker instead.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's count must not exceed 5, because getPageTitle indexes this array directly.
     */
    private static final int[] TAB_TITLES = {R.string.page_tools_label, R.string.page_web_label,
            R.string.page_countdown_label, R.string.page_calendar_label, R.string.page_habit_label};

    private final Context context;
    private final int count;

    public MainPagerAdapter(Context context, FragmentManager fm, int count) {
        // Only the page in view is resumed; the other fragments are held at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new WebFragment();
            case 2:
                return new EventListFragment();
            case 3:
                return new CalendarFragment();
            default:
                // Placeholder for the habit tracker page.
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return count;
    }
}
