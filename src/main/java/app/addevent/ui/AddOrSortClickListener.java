/*
 * Handles the two buttons of the event list screen: action 0 opens the add-event screen, and any
 * other action builds a sort dialog whose two options get SortOptionClickListener instances. The
 * dialog reads the fragment's view model to mark the current sort type. The options write the new
 * type back to that same LiveData, which EventListFragment observes to re-sort the list.
 */
package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;
import kotlin.jvm.internal.Intrinsics;
public final class AddOrSortClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; EventListFragment passes 0 for the add button and 1 for the
     * sort button.
     */
    public final int action;
    public final EventListFragment fragment;

    public AddOrSortClickListener(EventListFragment eventListFragment, int i) {
        this.action = i;
        this.fragment = eventListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                EventListFragment owner = this.fragment;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // An empty extras array starts AddEventActivity with no event_id, unlike an item
                // click, which passes one.
                Pair[] pairArr = new Pair[0];
                AnkoInternals.internalStartActivity(owner.requireActivity(),
                        AddEventActivity.class, pairArr);
                return;
            }
            default: {
                EventListFragment owner = this.fragment;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.requireContext();
                // A fresh layout is inflated on each click, so check marks from an earlier dialog
                // never carry over.
                View contentView = View.inflate(context, R.layout.fragment_sort, null);
                CheckedTextView btnAsc = contentView.findViewById(R.id.btn_asc);
                CheckedTextView btnDesc = contentView.findViewById(R.id.btn_desc);
                EventListViewModel eventListViewModel = owner.viewModel;
                if (eventListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Type 0 marks ascending and 1 marks descending; null or any other value leaves
                // both options unmarked.
                Integer value = eventListViewModel.sortType.getValue();
                if (value == null || value.intValue() != 0) {
                    if (value != null && value.intValue() == 1) {
                        Intrinsics.checkNotNullExpressionValue(btnDesc, "btn_desc");
                        owner.highlightSelected(btnDesc);
                    }
                } else {
                    Intrinsics.checkNotNullExpressionValue(btnAsc, "btn_asc");
                    owner.highlightSelected(btnAsc);
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                        owner.requireContext());
                // The dialog is shown before the listeners are attached because each option
                // listener needs the resulting AlertDialog so it can dismiss it after a choice.
                AlertDialog bdg = builder.setView(contentView).show();
                btnAsc.setOnClickListener(new SortOptionClickListener(owner, bdg, 0));
                btnDesc.setOnClickListener(new SortOptionClickListener(owner, bdg, 1));
                return;
            }
        }
    }
}
