/*
 * Hosts the habit screens: a bottom navigation bar swaps among a today view, a done-record view
 * and a habit list inside one container, and it keeps the toolbar title, the tab strip and a sort
 * menu item in step with the chosen tab. On the first launch it seeds the tag and habit tables
 * through EventDatabaseHelper and then clears a preference flag so the seeding is not repeated.
 * The options menu opens tag management, or a sort dialog whose choice is handed to the habit list
 * fragment. onOptionsItemSelected reads currentFragment, which showFragment sets on each tab
 * switch.
 */
package org.calmetix.havei.activities;

import app.habit.listeners.TagMngBase;
import app.ui.click.DialogClickHandler;
import app.habit.HabitDoneRecordFragment;
import app.habit.HabitListFragment;
import app.habit.TodayHabitFragment;
import app.listeners.PreferenceWriter;

import aa.leke.zz.R;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import app.database.EventDatabaseHelper;

import model.ExtendedItemInfo;

public class ActivityHabitMain extends TagMngBase {
    /**
     * Set by showFragment on every tab switch; the sort action checks it to see whether the habit
     * list is on screen.
     */
    public Fragment currentFragment;
    /**
     * Stays null until onCreateOptionsMenu runs, so the tab listener guards it. The first tab
     * selection in onCreate can reach the listener before the menu exists.
     */
    public MenuItem sortMenuItem;
    public EventDatabaseHelper dbHelper;
    public BottomNavigationView bottomNavigation;
    public TabLayout tabLayout;

    /**
     * Static helper taking the activity explicitly. It records the fragment before the
     * transaction, so currentFragment already points at the new fragment while the commit is still
     * pending.
     */
    public static void showFragment(ActivityHabitMain a, Fragment f)
    {
        a.currentFragment = f;
        FragmentManager fragmentManager = a.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment occupied the container, so only one tab's fragment is
        // attached at a time.
        transaction.replace(R.id.habit_main_fragment, f);
        transaction.commit();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        setSupportActionBar((Toolbar)findViewById(R.id.habit_main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomNavigation = findViewById(R.id.habit_main_bottom_navigation);
        tabLayout = findViewById(R.id.habit_main_tab_layout);
        // A null tint list makes the navigation icons draw in their own colours instead of a tint
        // applied over them.
        bottomNavigation.setItemIconTintList(null);
        // Each branch sets three things for its tab: tab strip visibility, sort item visibility
        // and toolbar title. It then shows a fresh fragment instance, so switching back to a tab
        // rebuilds it.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.habit_main_bottom_nav_today:
                        tabLayout.setVisibility(View.GONE);
                        if(sortMenuItem != null) sortMenuItem.setVisible(false);
                        getSupportActionBar().setTitle(R.string.today_habit_title);
                        showFragment(ActivityHabitMain.this, new TodayHabitFragment());
                        return true;
                    case R.id.habit_main_bottom_nav_record:
                        tabLayout.setVisibility(View.VISIBLE);
                        if(sortMenuItem != null) sortMenuItem.setVisible(false);
                        getSupportActionBar().setTitle("");
                        // Only this tab shows the tab strip and clears the title. The fragment is
                        // given the action bar and the tab layout themselves.
                        showFragment(ActivityHabitMain.this, new HabitDoneRecordFragment(getSupportActionBar(), tabLayout));
                        return true;
                    case R.id.habit_main_bottom_nav_lib:
                        tabLayout.setVisibility(View.GONE);
                        // Sorting is offered only on the habit list tab, matching the
                        // HabitListFragment check in onOptionsItemSelected.
                        if(sortMenuItem != null) sortMenuItem.setVisible(true);
                        getSupportActionBar().setTitle(R.string.habit_list_title);
                        showFragment(ActivityHabitMain.this, new HabitListFragment());
                        return true;
                }
                // Returning false for an unknown id tells the navigation view not to mark that
                // item as selected.
                return false;
            }
        });
        // Selecting the today item fires the listener above, which is how the first fragment and
        // title get shown at startup.
        bottomNavigation.setSelectedItemId(R.id.habit_main_bottom_nav_today);

        // Opens the event database at schema version 3. The seeding below writes through the
        // helper's db field directly.
        dbHelper = new EventDatabaseHelper(ActivityHabitMain.this, "Event.db",
                null, 3);

        final SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install (no stored value) enters the seeding
        // block.
        if(prefs.getBoolean("first_run", true))
        {
            // 首次运行，放入默认创建的分类
            ExtendedItemInfo defaultTag = new ExtendedItemInfo();
            defaultTag.name = "默认分类";
            defaultTag.rank = 103;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            defaultTag.name = "锻炼";
            defaultTag.rank = 66;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            defaultTag.name = "学习";
            defaultTag.rank = 53;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            defaultTag.name = "饮食";
            defaultTag.rank = 64;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            defaultTag.name = "娱乐";
            defaultTag.rank = 69;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            defaultTag.name = "财富";
            defaultTag.rank = 88;
            dbHelper.db.insert("EventTags", null, dbHelper.tagToValues(defaultTag));

            // 新习惯的position为当前习惯总数，排在已有习惯之后
            ContentValues habitValues = new ContentValues();
            habitValues.put("name", "不熬夜");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            // The whole table is queried only to count its rows. The count becomes the new habit's
            // position, so each habit lands after the existing ones. On an empty table the nine
            // seeds get positions 0 through 8.
            Cursor habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            int habitCount = habitCursor.getCount();
            // The cursor is closed right after counting, before the insert that follows.
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            // A new ContentValues per habit keeps the values of one habit from leaking into the
            // next.
            habitValues = new ContentValues();
            habitValues.put("name", "戒" + "100天");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            // The count is taken again after each insert, which is what advances the position by
            // one per habit.
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "跑步，哪怕一分钟 ");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "每天都喝温开水 ");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "不睡懒觉");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "坚持开心不焦虑");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "背单词");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "爱护眼睛眺望远方");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);

            habitValues = new ContentValues();
            habitValues.put("name", "走路不玩手机");
            habitValues.put("tag_id", 1);
            habitValues.put("repeat_unit", 1);
            habitValues.put("repeat_times", 1);
            habitValues.putNull("reminder_time");
            habitCursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
            habitCount = habitCursor.getCount();
            habitCursor.close();
            habitValues.put("position", habitCount);
            dbHelper.db.insert("Habit", null, habitValues);
            // The flag is cleared only after all inserts have run. Until it is written, every
            // onCreate repeats the seeding.
            PreferenceWriter.saveBoolean(prefs, "first_run", false);
        }
    }

    /**
     * Item ids 0 (sort) and 1 (tag management) are matched by number in onOptionsItemSelected, so
     * they must stay in step with it.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu){
        sortMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, "排序");
        // The sort item starts hidden and always sits in the action bar when shown. Only the habit
        // list branch of the tab listener makes it visible.
        sortMenuItem.setVisible(false).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, Menu.NONE, "分类管理");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the up arrow, tag management and sort, including a sort press that is
     * ignored. It returns false otherwise.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The up arrow enabled in onCreate simply closes this activity rather than navigating to a
        // parent.
        if (itemId == android.R.id.home) { finish(); return true; }
        if (itemId == 1) { startActivity(new Intent(this, ActivitySettingsTagMng.class)); return true; }
        if (itemId == 0) {
            // A sort press is consumed but does nothing unless the habit list fragment is the one
            // on screen.
            if (currentFragment == null || !(currentFragment instanceof HabitListFragment))
                return true;
            HabitListFragment habitListFragment = (HabitListFragment) currentFragment;
            // A fragment with no context is not attached, and the dialog builder below needs that
            // context.
            if (habitListFragment.getContext() == null) return true;
            String[] values = new String[]{
                    "长按上下拖拽",
                    "按天数从少到多",
                    "按天数从多到少",
            };
            // The stored index selects the pre-checked option. The default 0 checks the first
            // entry, and stored values are read as positions in the values array above.
            int checkedItem = habitListFragment.prefs.getInt("sp_habitlist_sort_by", 0);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(habitListFragment.getContext())
                    .setTitle("习惯排序")
                    .setNegativeButton(android.R.string.cancel, null);
            // The choice is handled by DialogClickHandler, which is given the habit list fragment.
            builder.setSingleChoiceItems(values, checkedItem, new DialogClickHandler(habitListFragment));
            builder.show();
            return true;
        }
        // False lets ids not handled here fall through to the rest of the menu handling.
        return false;
    }
}
