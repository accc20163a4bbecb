/*
 * Opened through start with the habit id as an extra. onCreate loads the habit from Event.db and
 * finishes at once if it is missing; otherwise it builds one YearlyCountFragment per year and
 * shows the newest. onResume reloads the habit every time the screen returns, so the title and
 * check-in total reflect edits made in ActivityModifyHabit, which gets the same id extra. All
 * pages share one HabitDetailHolder.
 */
package org.calmetix.havei.activities;

import aa.leke.zz.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.HabitRecordPagerAdapter;
import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.habit.YearlyCountFragment;
import app.habit.listeners.HabitDetailHolder;
import app.habit.listeners.TagMngBase;
import app.util.DateUtils2;
import model.Record;

/**
 * One habit: how many days it was done, and per year a page of monthly counts (from the year of
 * its first record to this year). The menu item opens the habit's editor.
 */
public class ActivityHabitDetail extends TagMngBase {
    public static final String EXTRA_HABIT_ID = "habit_id";

    public EventDatabaseHelper dbHelper;
    public HabitInfo habit;
    public TextView totalText;
    public ViewPager pager;
    public TabLayout tabLayout;

    public static void start(Context context, HabitInfo habit) {
        Intent intent = new Intent(context, ActivityHabitDetail.class);
        intent.putExtra(EXTRA_HABIT_ID, habit.id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.habit_detail_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The name and version passed here select the database file and its schema version. A
        // version unlike the file's sends the helper down its upgrade or downgrade path.
        dbHelper = new EventDatabaseHelper(this, "Event.db", null, 3);
        // A missing extra reads as -1. When no habit comes back for the id, the screen closes
        // before any view is looked up.
        habit = dbHelper.getHabitInfo(getIntent().getIntExtra(EXTRA_HABIT_ID, -1));
        if (habit == null) {
            finish();
            return;
        }
        totalText = findViewById(R.id.habit_detail_total);
        pager = findViewById(R.id.habit_detail_pager);
        tabLayout = findViewById(R.id.habit_detail_tabs);

        // Only records.get(0) is parsed, so the earliest page year comes from the first record in
        // the list's order.
        List<Record> records = dbHelper.getRecordsForHabit(habit.id);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int firstYear = thisYear;
        if (!records.isEmpty()) {
            try {
                Calendar first = Calendar.getInstance();
                first.setTime(DateUtils2.DATE_FORMAT.parse(records.get(0).label));
                // A first record dated after this year is capped to this year, and an unparsable
                // label falls back to this year, so there is always at least one page. Example: a
                // first record three years back gives four pages.
                firstYear = Math.min(first.get(Calendar.YEAR), thisYear);
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }
        HabitDetailHolder holder = new HabitDetailHolder(this);
        List<YearlyCountFragment> pages = new ArrayList<>();
        for (int year = firstYear; year <= thisYear; year++) {
            pages.add(new YearlyCountFragment(year, holder));
        }
        pager.setAdapter(new HabitRecordPagerAdapter(getSupportFragmentManager(), pages,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, firstYear));
        tabLayout.setupWithViewPager(pager);
        // The pages run upward from firstYear, so the last page is this year.
        pager.setCurrentItem(pages.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips a screen whose habit never loaded, since its views were never looked up.
        if (habit == null) {
            return;
        }
        // the habit may have been renamed or deleted in the editor
        habit = dbHelper.getHabitInfo(habit.id);
        if (habit == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(habit.title);
        // The total is the number of records for the habit, recounted on every resume so new
        // check-ins appear.
        totalText.setText("累计打卡 " + dbHelper.getRecordsForHabit(habit.id).size() + " 天");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is matched in onOptionsItemSelected; SHOW_AS_ACTION_ALWAYS keeps the item out
        // of the overflow menu.
        menu.add(Menu.NONE, 0, Menu.NONE, "编辑").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 0) {
            // The editor gets the same extra key, and onResume picks up its changes when the user
            // returns.
            Intent intent = new Intent(this, ActivityModifyHabit.class);
            intent.putExtra(EXTRA_HABIT_ID, habit.id);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
