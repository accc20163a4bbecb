/*
 * Builds the habit record screen: one TimetableFragment page for each week of the current year,
 * each page showing the habit completions stored in Habit_execs for its seven days. onCreateView
 * makes the pages. Their shared anonymous loader queries one week of records and turns each record
 * into an event whose hour is a per-habit row, so every habit takes its own band of the grid. The
 * pages go to a ViewPager. Its tabs, from the constructor or from the host activity, are labelled
 * by week number, and the tab for the current week is selected.
 */
package app.habit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import aa.leke.zz.R;
import app.adapter.HabitRecordPagerAdapter;
import androidx.appcompat.app.ActionBar;
import app.data.HabitInfo;
import model.Record;
import app.database.EventDatabaseHelper;
import app.model.Item;
import app.util.DateUtils2;

import org.calmetix.havei.activities.ActivityHabitDetail;

public class HabitDoneRecordFragment extends BaseFragment {
    /**
     * Set in onCreateView before any page exists; the page loaders query through it when their own
     * views are created.
     */
    public EventDatabaseHelper database;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * One page per week, cleared and rebuilt in every onCreateView; tab i is labelled from page i,
     * so the tab count must not exceed this list's size.
     */
    public List<TimetableFragment> timetableFragments = new ArrayList<>();

    /**
     * The tab strip passed here is used as is; when it is null, onCreateView looks it up in the
     * host activity.
     */
    public HabitDoneRecordFragment(final ActionBar host, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * For the system re-creating the fragment; onCreateView then takes the host's tab strip.
     */
    public HabitDoneRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DEBUG", "onCreateView: main");
        View view = inflater.inflate(R.layout.fragment_habit_done_record_table, container, false);

        this.database = new EventDatabaseHelper(this.getContext(), "Event.db", null, 3);
        this.viewPager = view.findViewById(R.id.habit_done_record_viewpager);
        // get the first day of the week containing the first day of year
        Calendar startTime = Calendar.getInstance();
        int startYear = startTime.get(Calendar.YEAR);
        startTime.set(Calendar.DAY_OF_YEAR, 1);
        // Reading the time makes Calendar resolve the pending field change, so the DAY_OF_WEEK set
        // below works from the resolved first day of the year.
        startTime.getTime();
        startTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        startTime.getTime();
        this.timetableFragments.clear();
        // Pages continue while a week starts in the current year or earlier, so a first week that
        // starts in the previous December is included, and the last page is the one starting in
        // the year's final seven days.
        while (startTime.get(Calendar.YEAR) <= startYear) {
            // Each page copies startTime's date in its constructor, so advancing startTime at the
            // end of this loop does not move pages already made.
            this.timetableFragments.add(new TimetableFragment(startTime, new TimetableFragment.EventLoader() {
                public void loadEvents(Calendar start, List<app.habit.TimetableFragment.Event> events) {
                    events.clear();
                    String min = DateUtils2.formatDate(start.getTime());
                    // start is the page's own date Calendar, so this seven-day step is undone
                    // right after; leaving it would shift the page by a week on every load. The
                    // query covers the half-open range from min up to but not including max.
                    start.add(Calendar.DAY_OF_YEAR, 7);
                    String max = DateUtils2.formatDate(start.getTime());
                    start.add(Calendar.DAY_OF_YEAR, -7);
                    // Ordering by habit_id keeps each habit's records together, and rows are
                    // handed out in that order.
                    List<Record> records = HabitDoneRecordFragment.this.database.toRecords(HabitDoneRecordFragment.this.database.db.query("Habit_execs", null,
                            "date >= ? AND date < ?", new String[]{min, max},
                            null, null, "habit_id"));

                    // 每个习惯在时间表中占一行
                    HashMap<Integer, Integer> rows = new HashMap<>();
                    int lastRow = -1;

                    for (Record record : ((ArrayList<Record>) records)) {
                        Item habit = HabitDoneRecordFragment.this.database.getHabitInfo(record.height);
                        // Rows are given in first-seen order: with records for habits 3, 3 and 5
                        // in that order, habit 3 gets row 0 and habit 5 gets row 1.
                        Integer row = rows.get(habit.id);
                        if (row == null) {
                            lastRow += 1;
                            row = lastRow;
                            rows.put(habit.id, row);
                        }

                        Calendar time = Calendar.getInstance();
                        String s = record.label;
                        Date d = null;

                        try {
                            d = DateUtils2.DATE_FORMAT.parse(s);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }

                        time.setTime(d);
                        // The row becomes the hour of day, which TimetableFragment turns into
                        // vertical position, so row 1 is drawn one hour slot below row 0 in the
                        // column of the record's day.
                        time.set(Calendar.HOUR_OF_DAY, row);
                        events.add(new TimetableFragment.Event(time, habit.title, habit));
                    }
                }

                @Override
                public void onHabitClick(Item habit) {
                    // The event's Item is cast to HabitInfo, so the items getHabitInfo returns
                    // must be HabitInfo instances.
                    ActivityHabitDetail.start(HabitDoneRecordFragment.this.getActivity(), (HabitInfo) habit);
                }
            }, false));
            // 增加了7天
            startTime.add(Calendar.DAY_OF_YEAR, 7);
        }
        this.viewPager.setAdapter(new HabitRecordPagerAdapter(this.getChildFragmentManager(), this.timetableFragments,
                1, 0));

        if (this.tabLayout == null) this.tabLayout = this.getActivity().findViewById(R.id.habit_main_tab_layout);
        // setupWithViewPager creates one tab per page the adapter reports; the loop below renames
        // them 第N周, counting from 1.
        this.tabLayout.setupWithViewPager(this.viewPager);
        int i = 0;
        int n = this.tabLayout.getTabCount();

        for (i = 0; i < n; ++i) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            tab.setText(new StringBuilder("第").append(i + 1).append("周").toString());
            // Only WEEK_OF_YEAR is compared, taken from each page's first day and from today, and
            // the page holding today's week is opened.
            if ((this.timetableFragments.get(i)).date.get(Calendar.WEEK_OF_YEAR) == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)) {
                this.tabLayout.selectTab(this.tabLayout.getTabAt(i), true);
            }
        }

        return view;
    }
}
