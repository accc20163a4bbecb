/*
 * Handles drags in the habit list's RecyclerView, working directly on the owning
 * HabitListFragment's habits list, adapter, preferences and database. While the list is in manual
 * order (sort mode 0), onMove reorders the list step by step and clearView writes the resulting
 * order to the Habit table. In any other mode moves are refused with a short toast. Swiping does
 * nothing.
 */
package app.habit;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.ui.widget.ToastHolder;

public class HabitItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Owner whose habits, adapter, prefs and database are read on each callback, so its data and
     * views must exist before a drag starts.
     */
    public final HabitListFragment fragment;

    public HabitItemTouchCallback(HabitListFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // 如果按照添加顺序排序
        int order = this.fragment.prefs.getInt("sp_habitlist_sort_by", 0);
        if (order == 0) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Adjacent swaps move the dragged item and shift the others by one: moving from 1 to 3
            // swaps (1,2) and then (2,3), so the item ends at 3 and the items that were at 2 and 3
            // move up to 1 and 2.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(this.fragment.habits, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(this.fragment.habits, i, i - 1);
                }
            }
            // 更新排序
            this.fragment.adapter.notifyItemMoved(from, to);
            return true;
        } else {
            // 仅在主线程提示，并取消上一条提示
            Context context = this.fragment.requireActivity();
            // Toasts are shown only on the main thread; ToastHolder.toast keeps the last one so
            // that repeated refused moves replace it instead of queuing.
            if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                Toast toast = Toast.makeText(context, "当前模式不可排序", Toast.LENGTH_SHORT);
                Toast last = ToastHolder.toast;
                if (last != null) {
                    last.cancel();
                }
                ToastHolder.toast = toast;
                toast.show();
            }
            // Returning false leaves the item where it was.
            return false;
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // 不进行侧面滑动
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // Runs whenever a drag ends, even a refused one. Only the manual order of mode 0 is
        // written.
        super.clearView(recyclerView, holder);
        // 每次拖拽后持久化存储，更新排序
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.prefs.getInt("sp_habitlist_sort_by", 0) != 0) {
            return;
        }
        int position = 0;
        EventDatabaseHelper database = this.fragment.database;
        List<HabitInfo> habits = this.fragment.habits;
        Objects.requireNonNull(database);
        for (HabitInfo habit : habits) {
            // Positions are numbered from 1 in the current list order, with one update per habit
            // id, including habits whose place did not change.
            ++position;
            ContentValues values = new ContentValues();
            values.put("position", position);
            database.db.update("Habit", values, "id = ?", new String[]{Integer.toString(habit.id)});
        }
    }

}
