/*
 * Lists the habits still due today and records completions. refresh reads every habit and keeps
 * those whose executions today, counted by doneToday, are fewer than the repeat count. A tap
 * inserts a Habit_execs row with today's date and removes the habit from the grid once the count
 * is reached. Both the query and the insert format the date with DateUtils2.formatDate, and the
 * count works only while the two match.
 */
package app.adapter;

import aa.leke.zz.R;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.util.DateUtils2;
import model.ExtendedItemInfo;

import org.calmetix.havei.adapters.IconAdapter;

/**
 * Today's unfinished habits: those done fewer than repeat_times times today. Tapping one marks it
 * done (a Habit_execs row dated today); a habit whose count is reached leaves the grid.
 */
public class TodayHabitAdapter extends RecyclerView.Adapter<TodayHabitAdapter.ViewHolder> {
    public final Context context;
    public final EventDatabaseHelper database;
    public final IconAdapter iconAdapter;
    /**
     * Filled only by refresh, so the grid stays empty until refresh is first called.
     */
    public final List<HabitInfo> habits = new ArrayList<>();

    public TodayHabitAdapter(Context context, EventDatabaseHelper database) {
        this.context = context;
        this.database = database;
        this.iconAdapter = new IconAdapter(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.today_habit_item_icon);
            name = view.findViewById(R.id.today_habit_item_name);
        }
    }

    /** Reloads the habits not yet done enough today. */
    public void refresh() {
        habits.clear();
        for (HabitInfo habit : database.getHabits()) {
            // A repeat count of 0 or less counts as 1: with repeatTimes 3 and 2 done, the habit
            // stays; with repeatTimes 0 and 1 done, it is left out.
            if (doneToday(habit) < Math.max(habit.repeatTimes, 1)) {
                habits.add(habit);
            }
        }
        notifyDataSetChanged();
    }

    public int doneToday(HabitInfo habit) {
        Cursor cursor = database.db.query("Habit_execs", null, "habit_id = ? AND date = ?",
                new String[]{Integer.toString(habit.id), DateUtils2.formatDate(new Date())}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_today_habit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final HabitInfo habit = habits.get(position);
        holder.name.setText(habit.title);
        ExtendedItemInfo tag = database.getTagById(habit.tagId);
        holder.icon.setImageDrawable(iconAdapter.getIcon(tag == null ? 0 : tag.rank));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("habit_id", habit.id);
                values.put("date", DateUtils2.formatDate(new Date()));
                // The insert happens on every tap, so repeated taps each add a row.
                database.db.insert("Habit_execs", null, values);
                Toast.makeText(context, habit.title + " 已完成", Toast.LENGTH_SHORT).show();
                // The habit is looked up again because earlier removals may have shifted its
                // position since it was bound.
                int index = habits.indexOf(habit);
                // With repeatTimes 2, the first tap leaves the habit in the grid and the second
                // removes it.
                if (index >= 0 && doneToday(habit) >= Math.max(habit.repeatTimes, 1)) {
                    habits.remove(index);
                    notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }
}
