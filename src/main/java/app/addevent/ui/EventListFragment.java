/*
 * Hosts the event list. In onCreate it obtains the activity-scoped EventListViewModel. Once the
 * view exists, it wires the RecyclerView, its adapter, footer, empty view and drag-and-swipe
 * support, then registers the LiveData observers and the button listeners. Sorting is driven by
 * the sortType LiveData, which onViewCreated seeds from preferences after the observers are in
 * place.
 */
package app.addevent.ui;

import aa.daoshu.main.EventListAdapter;
import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.support.v4.SupportKt;
import org.jetbrains.anko.AnkoContext;

public final class EventListFragment extends Fragment {
    /**
     * Set in onCreate, so callbacks that run after view creation find it filled;
     * EventListCallbacks and the click listeners read it directly.
     */
    public EventListViewModel viewModel;
    public EventListAdapter adapter;
    public static final int DEFAULT_SORT = 0;

    public EventListFragment() {
        // Passing the layout id lets the default onCreateView inflate activity_eventlist, which
        // supplies rv_events, tv_add and tv_sort.
        super(R.layout.activity_eventlist);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity lets the view model, its items and its DAO outlive this
        // fragment's view when the view is recreated.
        viewModel = new ViewModelProvider(requireActivity())
                .get(EventListViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        setupRecyclerView(view);
        MutableLiveData<Integer> liveData = viewModel.sortType;
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        // Runs after setupRecyclerView so the sort type observer already exists; that observer
        // then re-sorts and saves the stored value, which defaults to 0 when none is stored.
        liveData.setValue(SettingsPrefs.getPrefs().getInt("sp_event_sortType", 0));
    }

    public final void setupRecyclerView(@NonNull View view) {
        RecyclerView rvEvents = view.findViewById(R.id.rv_events);
        // The adapter shares the view model's items list, which the observers change in place
        // before calling notifyDataSetChanged.
        adapter = new EventListAdapter(R.layout.item_event, viewModel.items);
        adapter.setOnItemClickListener(new EventListCallbacks(this, 0));
        BaseQuickAdapter baseQuickAdapter = adapter;
        View add = SupportKt.UI(this, FooterViewCreator.INSTANCE).getView();
        if (add == null) {
            throw new IllegalStateException("View was not set previously");
        }
        baseQuickAdapter.addFooterView(add);
        baseQuickAdapter = adapter;
        View empty = SupportKt.UI(this, EmptyStateViewCreator.INSTANCE).getView();
        if (empty == null) {
            throw new IllegalStateException("View was not set previously");
        }
        baseQuickAdapter.setEmptyView(empty);
        Context requireContext = requireContext();
        rvEvents.setLayoutManager(new LinearLayoutManager(requireContext));
        rvEvents.setAdapter(adapter);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper toucher = new ItemTouchHelper(itemDragAndSwipeCallback);
        toucher.attachToRecyclerView(rvEvents);
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.getEvents().observe(getViewLifecycleOwner(),
                new EventListCallbacks(this, 1));
        viewModel.sortType.observe(getViewLifecycleOwner(),
                new EventListCallbacks(this, 2));
        TextView btnAdd = view.findViewById(R.id.tv_add);
        btnAdd.setOnClickListener(new AddOrSortClickListener(this, 0));
        TextView btnSort = view.findViewById(R.id.tv_sort);
        btnSort.setOnClickListener(new AddOrSortClickListener(this, 1));
    }

    /**
     * Marks one sort option in the dialog as current, with bold text, the accent color and a
     * checked state.
     */
    public final void highlightSelected(CheckedTextView option) {
        option.setTypeface(Typeface.DEFAULT_BOLD);
        Context context = option.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        option.setTextColor(context.getResources().getColor(R.color.colorAccent));
        option.setChecked(true);
    }
}
