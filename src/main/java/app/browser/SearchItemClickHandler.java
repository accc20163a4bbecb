/*
 * Handles an action picked for one entry of the owner's search panel; the entry is identified by
 * the position captured at construction. Action 0 deletes the entry's history row, found by title,
 * removes the entry from searchEntries and notifies searchPanelAdapter. Action 1 copies the
 * entry's title into the toolbar search field and moves the cursor to its end. Any other value
 * does nothing.
 */
package app.browser;

import kotlin.jvm.internal.Lambda;
import app.ui.binding.MainLayoutBinding;
import app.ui.binding.PanelSection;
import aa.youhou.database.AppDatabase;
import android.widget.AutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dao.SearchDaoImpl;
import app.dao.SearchHistoryDao;
import b0.SearchEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchItemClickHandler extends Lambda implements Function1 {
    public final BrowserFragment owner;
    public final int position;

    @Override
    public Object invoke(Object obj) {
        int action = ((Number) obj).intValue();
        if (action == 0) {
            AppDatabase database = AppDatabase.instance;
            SearchHistoryDao searchHistoryDao = AppDatabase.getDatabase().searchHistoryDao();
            // The database lookup is by title text. If findByTitle finds no row, the database is
            // left alone, but the list entry is still removed.
            String title = this.owner.searchEntries.get(this.position).title;
            SearchDaoImpl searchDao = (SearchDaoImpl) searchHistoryDao;
            SearchEntry record = searchDao.findByTitle(title);
            if (record != null) {
                searchDao.delete(record);
            }
            // The list shrinks before notifyItemRemoved so that adapter data and notification
            // agree; removing position 2 of 5 leaves 4 items, with the old positions 3 and 4
            // shifted down.
            this.owner.searchEntries.remove(this.position);
            RecyclerView.Adapter adapter = this.owner.searchPanelAdapter;
            // If searchPanelAdapter was never assigned, this throws after the entry has already
            // left the list and the database.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchPanelAdapter");
                throw null;
            }
            adapter.notifyItemRemoved(this.position);
        } else if (action == 1) {
            BrowserFragment browserFragment = this.owner;
            MainLayoutBinding binding = browserFragment.binding;
            // Each link of binding, toolbarHolder and searchInput is null-checked, so without a
            // view binding action 1 quietly does nothing.
            if (binding != null) {
                PanelSection panelSection = binding.toolbarHolder;
                if (panelSection != null) {
                    AutoCompleteTextView autoCompleteTextView = panelSection.searchInput;
                    if (autoCompleteTextView != null) {
                        autoCompleteTextView.setText(browserFragment.searchEntries.get(this.position).title);
                    }
                }
            }
            MainLayoutBinding binding2 = this.owner.binding;
            if (binding2 != null) {
                PanelSection panelSection2 = binding2.toolbarHolder;
                if (panelSection2 != null) {
                    AutoCompleteTextView autoCompleteTextView2 = panelSection2.searchInput;
                    if (autoCompleteTextView2 != null) {
                        // This runs after setText so the caret lands after the inserted title; a
                        // 6-character title gives selection 6.
                        autoCompleteTextView2.setSelection(autoCompleteTextView2.length());
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public SearchItemClickHandler(BrowserFragment browserFragment, int position) {
        super(1);
        this.owner = browserFragment;
        this.position = position;
    }
}
