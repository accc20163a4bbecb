/*
 * Routes three kinds of events from EventListFragment into its shared view model: item clicks, a
 * new event list from the database, and a new sort type. Kind 1 copies fresh rows into the view
 * model's items, sorts them by the current sort type and refreshes the adapter. Any other kind
 * passed to onChanged re-sorts the existing items for the new type, refreshes the adapter and
 * saves the choice. Both sort paths call ListSortHelper.sortList with the items and the DAO after
 * the comparator sort and before notifying the adapter.
 */
package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import app.event.EventBean;
import helpers.ListSortHelper;
import org.jetbrains.anko.internals.AnkoInternals;
import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class EventListCallbacks implements BaseQuickAdapter.OnItemClickListener, Observer {

    /**
     * The fragment registers kind 0 as the item click listener, 1 on the events LiveData and 2 on
     * the sort type LiveData; onChanged treats every kind except 1 as a sort type.
     */
    public final int kind;
    public final EventListFragment fragment;

    public EventListCallbacks(EventListFragment eventListFragment, int i) {
        this.kind = i;
        this.fragment = eventListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1: {
                EventListFragment owner = this.fragment;
                // A null list is ignored, leaving both the items and the adapter untouched.
                List<EventBean> it = (List) obj;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (it != null) {
                    EventListViewModel viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // items is the list passed to the adapter's constructor, so it is cleared and
                    // refilled in place rather than replaced by the new list.
                    viewModel.items.clear();
                    viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.items.addAll(it);
                    viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Integer value = viewModel.sortType.getValue();
                    // Example: with type 1 and rows whose remainingDays(false) values are 3, 10
                    // and 7, the list becomes 10, 7, 3; a null or unknown type keeps database
                    // order.
                    if (value != null && value.intValue() == 0) {
                        viewModel = owner.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        List<EventBean> list = viewModel.items;
                        // A list of zero or one item is already in order, so the sort is skipped.
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new PinnedAscComparator());
                        }
                    } else if (value != null && value.intValue() == 1) {
                        viewModel = owner.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        List<EventBean> list = viewModel.items;
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new PinnedDescComparator());
                        }
                    }
                    viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ListSortHelper.sortList(viewModel.items, viewModel.dao);
                    RecyclerView.Adapter eventListAdapter = owner.adapter;
                    if (eventListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // A full refresh is needed because both the contents and their order may have
                    // changed.
                    eventListAdapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                EventListFragment owner = this.fragment;
                Integer type = (Integer) obj;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A null type skips the sorting, the refresh and the saving.
                if (type != null) {
                    if (type.intValue() == 0) {
                        EventListViewModel viewModel = owner.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        List<EventBean> list = viewModel.items;
                        // The same type rules apply as in the list path, but here the Default
                        // comparators re-sort the items already held rather than a freshly loaded
                        // copy.
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new DefaultAscComparator());
                        }
                    } else if (type.intValue() == 1) {
                        EventListViewModel viewModel = owner.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        List<EventBean> list = viewModel.items;
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new DefaultDescComparator());
                        }
                    }
                    EventListViewModel viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ListSortHelper.sortList(viewModel.items, viewModel.dao);
                    RecyclerView.Adapter eventListAdapter = owner.adapter;
                    if (eventListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    eventListAdapter.notifyDataSetChanged();
                    // Saving here means a type chosen in the dialog, or restored in onViewCreated,
                    // is written under sp_event_sortType and read again on the next view creation.
                    SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                    SettingsPrefs.putPreference("sp_event_sortType",
                            type.intValue());
                }
                return;
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        EventListFragment owner = this.fragment;
        int defaultSort = EventListFragment.DEFAULT_SORT;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Pair[] pairArr = new Pair[1];
        EventListViewModel eventListViewModel = owner.viewModel;
        if (eventListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // i indexes the view model's items, the same list the adapter displays; the row's id is
        // passed to AddEventActivity as the event_id extra.
        Integer eventId = eventListViewModel.items.get(i).id;
        pairArr[0] = new Pair<>("event_id", eventId);
        AnkoInternals.internalStartActivity(owner.requireActivity(), AddEventActivity.class,
                pairArr);
    }
}
