/*
 * Opens with the habit whose id comes in the intent extra, or with no habit. It fills the name
 * field and the chosen tag from that habit, and the tag grid's callback writes each tap back into
 * tagId. The save item checks the trimmed name, then inserts or updates a Habit row with the name
 * and tagId, depending on whether habit is null. Delete works only for a saved habit: it asks
 * first, then removes the habit's Habit_execs rows before its Habit row. Both paths finish the
 * activity, and all database work runs through dbHelper.db on the UI thread.
 */
package org.calmetix.havei.activities;

import aa.leke.zz.R;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.TagIconGridAdapter;
import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.habit.listeners.TagMngBase;
import model.ItemInfo;

/**
 * Adds a habit, or edits the one given as "habit_id": its name and tag. Delete removes the habit
 * with its done records.
 */
public class ActivityModifyHabit extends TagMngBase {
    public EditText nameField;
    public RecyclerView tagList;
    public EventDatabaseHelper dbHelper;
    /** null while adding. */
    public HabitInfo habit;
    /**
     * The chosen tag. Only onCreate and the adapter's click callback write it, and save reads it.
     */
    public int tagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_habit);
        setSupportActionBar((Toolbar) findViewById(R.id.modify_habit_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new EventDatabaseHelper(this, "Event.db", null, 3);
        nameField = findViewById(R.id.modify_habit_name);
        tagList = findViewById(R.id.modify_habit_tag_list);

        // A missing extra is passed as -1. The null check below picks add or edit mode from
        // whatever getHabitInfo returns.
        habit = dbHelper.getHabitInfo(getIntent().getIntExtra(ActivityHabitDetail.EXTRA_HABIT_ID, -1));
        List<ItemInfo> tags = dbHelper.queryTags(Boolean.TRUE);
        if (habit == null) {
            getSupportActionBar().setTitle("添加习惯");
            // A new habit starts on the first tag the query returns, or on 0 when there are none,
            // so saving always writes some tag_id.
            tagId = tags.isEmpty() ? 0 : tags.get(0).id;
        } else {
            getSupportActionBar().setTitle("编辑习惯");
            nameField.setText(habit.title);
            tagId = habit.tagId;
        }
        tagList.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets tagId so it can mark the current choice. Its callback only updates the
        // field, and nothing is written until the save item is chosen.
        tagList.setAdapter(new TagIconGridAdapter(tags, this, tagId, TagIconGridAdapter.MODE_TAG,
                new TagIconGridAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(ItemInfo item) {
                tagId = item.id;
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_delete_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.save_delete_toolbar_save) {
            // Trimming makes a name of only spaces count as empty, so it is refused with an error
            // on the field and the screen stays open.
            String name = nameField.getText().toString().trim();
            if (name.isEmpty()) {
                nameField.setError("请输入习惯名称");
                return true;
            }
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("tag_id", tagId);
            if (habit == null) {
                // once a day, after the habits already there
                values.put("repeat_unit", 1);
                values.put("repeat_times", 1);
                values.putNull("reminder_time");
                // Counting all Habit rows sets the new position: with 3 rows already stored, the
                // new habit gets position 3.
                Cursor cursor = dbHelper.db.query("Habit", null, null, null, null, null, null);
                values.put("position", cursor.getCount());
                cursor.close();
                dbHelper.db.insert("Habit", null, values);
            } else {
                // An edit changes only name and tag_id, so the repeat and reminder columns keep
                // their stored values.
                dbHelper.db.update("Habit", values, "id = ?", new String[]{Integer.toString(habit.id)});
            }
            finish();
            return true;
        }
        if (id == R.id.save_delete_toolbar_delete) {
            // Before the first save there is nothing to delete, so this only shows a toast and
            // stays on the screen.
            if (habit == null) {
                Toast.makeText(this, "新习惯还未保存", Toast.LENGTH_SHORT).show();
                return true;
            }
            new AlertDialog.Builder(this)
                    .setTitle("删除习惯")
                    .setMessage("删除后打卡记录也会一并删除")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] args = {Integer.toString(habit.id)};
                            // Done records are deleted first, by habit_id, so none are left behind
                            // for a removed habit.
                            dbHelper.db.delete("Habit_execs", "habit_id = ?", args);
                            dbHelper.db.delete("Habit", "id = ?", args);
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
