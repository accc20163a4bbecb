/*
 * Loads history records page by page as a RecyclerView scrolls. Once the last visible row is
 * within ten of the end, it appends the next hundred records (filtered by the adapter's query when
 * one is set) and posts a DispatchRunnable for the fragment. The loading flag then blocks further
 * fetches until the item count grows.
 */
package app.swipe;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecordListAdapter;
import app.browser.HistoryFragment;
import app.browser.HistoryFragment.HistoryEndlessScrollListener;
import app.listeners.DispatchRunnable;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public boolean loading;
    public int previousTotal;
    public int currentPage;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        super();

        this.layoutManager = linearLayoutManager;
        // Starting in the loading state means the first scroll that sees any items only records
        // their count as previousTotal rather than fetching.
        this.loading = true;
        this.currentPage = 1;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // The count growing past the last seen total marks the previous page as arrived and
        // re-arms paging.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        int visibleThreshold = 10;
        // For example, with 100 items the fetch starts once position 90 or later is visible.
        if (!loading && lastVisibleItem >= totalItemCount - visibleThreshold) {
            currentPage++;
            // Append the next batch of history records; a null keyword means no search filter
            HistoryEndlessScrollListener listener = (HistoryEndlessScrollListener) this;
            RecordListAdapter adapter = listener.fragment.adapter;
            String keyword = adapter.query;
            Integer pageSize = 100;
            if (keyword == null) {
                // The current item count is the offset, so each fetch continues right after the
                // records already shown.
                adapter.records.addAll(adapter.repository.getRecords(adapter.getItemCount(), pageSize));
            } else {
                adapter.records.addAll(adapter.repository.searchRecords(keyword, adapter.getItemCount(), pageSize));
            }
            ViewGroup container = listener.container;
            HistoryFragment fragment = listener.fragment;
            container.post(new DispatchRunnable(fragment));
            // This waits until onScrolled sees a larger item count before another fetch.
            loading = true;
        }
    }
}
