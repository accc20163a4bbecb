/*
 * Shows the habit library, one row per HabitInfo in the list passed in. Each bind looks up the
 * habit's tag and its records in the database the adapter opens itself, filling the icon, the tag
 * name and a count label. A tap hands the habit to ActivityHabitDetail.start.
 */
package app.adapter;

import aa.leke.zz.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import model.ExtendedItemInfo;

import org.calmetix.havei.activities.ActivityHabitDetail;
import org.calmetix.havei.adapters.IconAdapter;

/**
 * Rows of the habit library: icon and name of the habit's tag, the habit's name and how many days
 * it was done. A tap opens the habit's detail.
 */
public class HabitListAdapter extends RecyclerView.Adapter<HabitListAdapter.ViewHolder> {
    public final List<HabitInfo> habits;
    public final Context context;
    public final EventDatabaseHelper database;
    public final IconAdapter iconAdapter;

    public HabitListAdapter(List<HabitInfo> habits, Context context) {
        this.habits = habits;
        this.context = context;
        // Opens Event.db at version 3 through EventDatabaseHelper, separately from any helper held
        // by the caller.
        this.database = new EventDatabaseHelper(context, "Event.db", null, 3);
        this.iconAdapter = new IconAdapter(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView tag;
        public final TextView count;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.habit_list_item_icon);
            name = view.findViewById(R.id.habit_list_item_name);
            tag = view.findViewById(R.id.habit_list_item_tag);
            count = view.findViewById(R.id.habit_list_item_count);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_habit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HabitInfo habit = habits.get(position);
        holder.name.setText(habit.title);
        // Two database lookups run on every bind, so scrolling reads the database for each row
        // shown.
        ExtendedItemInfo tag = database.getTagById(habit.tagId);
        // A missing tag shows the icon for rank 0 and an empty tag name.
        holder.icon.setImageDrawable(iconAdapter.getIcon(tag == null ? 0 : tag.rank));
        holder.tag.setText(tag == null ? "" : tag.name);
        // The label is the number of records getRecordsForHabit returns for the habit, followed by
        // a fixed suffix.
        holder.count.setText(database.getRecordsForHabit(habit.id).size() + " 天");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHabitDetail.start(context, habit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }
}
