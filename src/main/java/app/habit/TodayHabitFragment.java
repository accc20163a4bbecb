/*
 * Shows the habits listed by TodayHabitAdapter in a four-column grid, with a text that appears
 * when the adapter has no items. The database is opened in onCreate and handed to the adapter in
 * onCreateView. refresh runs after the view is built and on every resume; it reloads the adapter
 * and updates the empty text.
 */
package app.habit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aa.leke.zz.R;
import app.adapter.TodayHabitAdapter;
import app.database.EventDatabaseHelper;

public class TodayHabitFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TodayHabitAdapter adapter;
    public EventDatabaseHelper database;

    // OnResume

    @Override
    public void onResume() {
        super.onResume();
        this.refresh();
    }

    public final void refresh() {
        this.adapter.refresh();
        // A count below 1, that is zero items, shows the empty text; the grid itself stays
        // visible.
        if (this.adapter.getItemCount() < 1) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.database = new EventDatabaseHelper(this.getContext(), "Event.db", null, 3);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_habit, container, false);
        // Without a context the bare layout is returned and no adapter is created.
        if (this.getContext() == null) {
            return view;
        }

        this.recyclerView = view.findViewById(R.id.today_habit_container);
        this.emptyView = view.findViewById(R.id.today_habit_no_unfinished);

        this.adapter = new TodayHabitAdapter(this.getContext(), this.database);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.recyclerView.setAdapter(this.adapter);

        this.refresh();
        return view;
    }

}
