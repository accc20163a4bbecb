/*
 * Keeps a custom five-tab bar in step with a ViewPager in MainActivity. When a page from 0 to 3 is
 * selected, it becomes the activity's currentPage and the tabs are restyled. The chosen tab gets a
 * fixed highlight background and the zts colour on its icon and label; the others get
 * backgroundColor and editTextColor. The bottom navigation view is also set to a matching item.
 * Position 4 is never kept: the pager is sent back to currentPage and a separate habit screen is
 * started instead.
 */
package app.listeners;

import aa.cc.lee.MainActivity;
import aa.leke.zz.R;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.UiHelper;

import org.calmetix.havei.activities.ActivityHabitMain;

public class MainTabPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Shared with MainActivity: this listener reads its viewPager and bnv, and both reads and
     * writes its currentPage, which this listener never sets to 4.
     */
    public final MainActivity activity;
    /**
     * Index n in each group of fields belongs to pager position n, so the layout, icon and label
     * with the same digit form one tab.
     */
    public final LinearLayout tabLayout0, tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    public final ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    public final TextView tabLabel0, tabLabel1, tabLabel2, tabLabel3, tabLabel4;

    public MainTabPageListener(MainActivity activity,
                               LinearLayout tabLayout0, LinearLayout tabLayout1,
                               LinearLayout tabLayout2, LinearLayout tabLayout3,
                               LinearLayout tabLayout4,
                               ImageView tabIcon0, ImageView tabIcon1,
                               ImageView tabIcon2, ImageView tabIcon3,
                               ImageView tabIcon4,
                               TextView tabLabel0, TextView tabLabel1,
                               TextView tabLabel2, TextView tabLabel3,
                               TextView tabLabel4) {
        this.activity = activity;
        this.tabLayout0 = tabLayout0;
        this.tabLayout1 = tabLayout1;
        this.tabLayout2 = tabLayout2;
        this.tabLayout3 = tabLayout3;
        this.tabLayout4 = tabLayout4;
        this.tabIcon0 = tabIcon0;
        this.tabIcon1 = tabIcon1;
        this.tabIcon2 = tabIcon2;
        this.tabIcon3 = tabIcon3;
        this.tabIcon4 = tabIcon4;
        this.tabLabel0 = tabLabel0;
        this.tabLabel1 = tabLabel1;
        this.tabLabel2 = tabLabel2;
        this.tabLabel3 = tabLabel3;
        this.tabLabel4 = tabLabel4;
    }

    @Override
    public void onPageSelected(int position) {
        // The last page opens a separate screen and keeps the pager on the current page.
        if (position == 4) {
            // Passing false jumps back without a scroll animation, so page 4 is never left
            // showing. currentPage is not updated here, so it still names the page the user came
            // from.
            activity.viewPager.setCurrentItem(activity.currentPage, false);
            // Example: swiping from page 2 to page 4 leaves currentPage at 2, returns the pager to
            // page 2 and opens ActivityHabitMain. None of the styling blocks below match position
            // 4, so this call changes no tab styling itself.
            activity.startActivity(new Intent(activity, ActivityHabitMain.class));
        } else {
            // Any position other than 4 is stored, so a later jump to page 4 has a page to return
            // to.
            activity.currentPage = position;
        }

        // Only the block equal to position runs, since the tests are exclusive. Within a block
        // each call targets its own view, so the order of calls does not change the result.
        if (position == 0) {
            // The selected tab uses the literal 542214132 as its background instead of the
            // backgroundColor resource. The ripple colour and the four trailing arguments are the
            // same for every tab.
            UiHelper.setRoundedRipple(activity, tabLayout0, 542214132,
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout1,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout2,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout3,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout4,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);

            // zts marks the selected tab's icon and label; editTextColor is used for every other
            // tab.
            ImageTinter.tint(activity, R.color.zts, tabIcon0);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon1);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon2);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon3);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon4);

            TextColorizer.colorize(activity, R.color.zts, tabLabel0);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel1);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel2);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel3);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel4);

            // Page 0 maps to action_home; pages 1, 2 and 3 all map to action_test.
            activity.bnv.setSelectedItemId(R.id.action_home);
        }

        // Tab 1 highlighted: its layout gets the literal background, and icons and labels follow
        // the same zts and editTextColor split.
        if (position == 1) {
            UiHelper.setRoundedRipple(activity, tabLayout1, 542214132,
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout0,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout2,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout3,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);

            // Icons and labels are recoloured for all five tabs in each block, including tab 4,
            // whose page is never kept selected.
            ImageTinter.tint(activity, R.color.zts, tabIcon1);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon0);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon3);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon2);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon4);

            TextColorizer.colorize(activity, R.color.zts, tabLabel1);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel0);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel2);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel3);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel4);

            activity.bnv.setSelectedItemId(R.id.action_test);
        }

        // Tab 2 highlighted. The calls run from tab 4 down to tab 0, but since each targets its
        // own view the order does not affect the outcome.
        if (position == 2) {
            UiHelper.setRoundedRipple(activity, tabLayout4,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout3,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout2, 542214132,
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout1,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout0,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);

            ImageTinter.tint(activity, R.color.zts, tabIcon2);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon3);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon1);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon0);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon4);

            TextColorizer.colorize(activity, R.color.zts, tabLabel2);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel3);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel1);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel0);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel4);

            activity.bnv.setSelectedItemId(R.id.action_test);
        }

        // Tab 3 highlighted, built the same way as the block for tab 2.
        if (position == 3) {
            UiHelper.setRoundedRipple(activity, tabLayout4,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout3, 542214132,
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout2,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout1,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);
            UiHelper.setRoundedRipple(activity, tabLayout0,
                    activity.getResources().getColor(R.color.backgroundColor),
                    activity.getResources().getColor(R.color.rippleColor),
                    0, 24, 0, 24);

            ImageTinter.tint(activity, R.color.editTextColor, tabIcon4);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon2);
            ImageTinter.tint(activity, R.color.zts, tabIcon3);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon1);
            ImageTinter.tint(activity, R.color.editTextColor, tabIcon0);

            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel4);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel2);
            TextColorizer.colorize(activity, R.color.zts, tabLabel3);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel1);
            TextColorizer.colorize(activity, R.color.editTextColor, tabLabel0);

            activity.bnv.setSelectedItemId(R.id.action_test);
        }
    }

    /**
     * Scroll offsets are ignored: tab styling changes only when a page becomes selected, not while
     * the user drags between pages.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Drag, settle and idle state changes are ignored as well.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
