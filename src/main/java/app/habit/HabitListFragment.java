/*
 * Shows all habits as a draggable card list with an add button and an empty-state text. onCreate
 * opens the settings preferences and the database. onCreateView wires the RecyclerView to a
 * HabitListAdapter and to a HabitItemTouchCallback, which both work on this fragment's habits
 * list. onResume reloads and sorts that list each time the screen returns. The sort mode under
 * sp_habitlist_sort_by decides both the order and whether dragging is allowed, because the touch
 * callback reads the same key.
 */
package app.habit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import aa.leke.zz.R;
import app.adapter.HabitListAdapter;
import app.data.HabitInfo;
import app.database.EventDatabaseHelper;
import app.toolmenu.ActivityLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.calmetix.havei.activities.ActivityModifyHabit;

public class HabitListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ExtendedFloatingActionButton addButton;
    public TextView emptyView;

    public HabitListAdapter adapter;
    /**
     * Final and changed only in place, because the adapter and the touch callback hold this same
     * list object; replacing it would leave them with an old list.
     */
    public final List<HabitInfo> habits = new ArrayList<>();

    public EventDatabaseHelper database;
    public SharedPreferences prefs;


    // OnResume

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume so that habits added or edited elsewhere
        // appear; it needs the adapter built in onCreateView, which runs earlier in the lifecycle.
        sortHabits();

        // An empty list hides the RecyclerView but keeps its space (INVISIBLE), while a non-empty
        // list removes the empty text from layout (GONE).
        if (this.habits.isEmpty()) {
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Mode 0 keeps the order the database returns and leaves dragging enabled; any other mode
     * sorts the fresh copy with SortComparator, which compares record counts per habit.
     */
    public final void sortHabits() {
        int sortMode = this.prefs.getInt("sp_habitlist_sort_by", 0);

        this.habits.clear();
        this.habits.addAll(this.database.getHabits());

        if (sortMode != 0) {
            SortComparator comparator = new SortComparator(this, sortMode);
            Collections.sort(this.habits, comparator);
        }

        this.adapter.notifyDataSetChanged();
    }

    // OnCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.database = new EventDatabaseHelper(getContext(), "Event.db", null, 3);
        // Fills the list before the adapter exists, so the first view is built with data; onResume
        // reloads it anyway.
        this.habits.addAll(this.database.getHabits());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit_list, container, false);

        this.recyclerView = view.findViewById(R.id.habit_list_card_list);
        this.addButton = view.findViewById(R.id.habit_list_add);
        this.emptyView = view.findViewById(R.id.habit_list_empty);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.adapter = new HabitListAdapter(this.habits, getContext());
        this.recyclerView.setAdapter(this.adapter);

        // Dragging is limited to up and down, and the swipe directions are 0, so ItemTouchHelper
        // never starts a swipe.
        ItemTouchHelper.Callback callback = new HabitItemTouchCallback(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(HabitListFragment.this.getContext(), ActivityModifyHabit.class);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The button shrinks while scrolling down and extends on any other scroll,
                // including a dy of 0.
                if (dy > 0) {
                    // 向下滚动
                    HabitListFragment.this.addButton.shrink();
                } else {
                    // 向上滚动
                    HabitListFragment.this.addButton.extend();
                }
            }
        });

        return view;
    }

}
