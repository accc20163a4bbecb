/*
 * Lists the URLs returned by the database's webSetupDao and lets the user open, delete or clear
 * each one. onViewCreated loads the URLs into webSetupUrls, builds a SiteAdapter on that list, and
 * wires a toolbar add item, a per-item popup with delete and clear entries, and row taps that open
 * WebSetupFragment for the tapped URL. onHiddenChanged reloads the URLs from the database each
 * time the fragment is shown again, refilling the same list the adapter reads.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SiteAdapter;
import app.home.MenuClickListener;
import app.settings.ActionClickListener;
import app.settings.WebSetupFragment;
import app.util3.ScreenUtils;
import app.util3.ToolbarViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class WebSetupListFragment extends BaseSwipeFragment {
    public static final int initialIndex = 0;
    public SiteAdapter webSetupAdapter;
    /**
     * Replaced in onViewCreated by the database's list; from then on it backs the adapter and is
     * changed only in place.
     */
    public List<String> webSetupUrls = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.base_recyclerview, viewGroup, false);
        return attachSwipeBack(inflate);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Turns on options-menu callbacks for this fragment; the add item itself is put on the
        // toolbar in onViewCreated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Runs only when the fragment becomes visible again; hiding it does nothing.
        if (z) {
            return;
        }
        AppDatabase appDatabase = AppDatabase.instance;
        List<String> urls = AppDatabase.getDatabase().webSetupDao().getAllUrls();
        // Refilled in place because the adapter was built on this same list object in onViewCreated.
        // Assigning a new list would leave the adapter showing the old rows.
        this.webSetupUrls.clear();
        this.webSetupUrls.addAll(urls);
        RecyclerView.Adapter<?> adapter = this.webSetupAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // onHiddenChanged must not run before onViewCreated has built the adapter; otherwise this throws.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.base_toolbar);
        toolbar.setTitle(getString(R.string.setting_title_websetup_list));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        // The add item gets id 0 and show-as-action 2 (always shown), and findItem(0) below looks
        // it up by that id.
        toolbar.getMenu().add(0, 0, 0, getString(R.string.action_menu_add)).setIcon(R.drawable.ic_tabs_add).setShowAsAction(2);
        MenuItem item = toolbar.getMenu().findItem(0);
        item.setOnMenuItemClickListener(new MenuClickListener(this));
        AppDatabase appDatabase = AppDatabase.instance;
        // Assigned before the adapter is built, so the field and the adapter share this one list
        // object.
        List<String> list = (this.webSetupUrls = AppDatabase.getDatabase().webSetupDao().getAllUrls());

        // Shows the delete/clear popup for the entry at the given position.
        final class ItemMenuHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            ItemMenuHandler() {
                super(2);
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                View anchor = (View) o1;
                int position = ((Number) o2).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(anchor, "v");
                // The popup is anchored to the view the adapter passes in; the row position is
                // captured for WebSetupItemMenuListener, which handles ids 0 (delete) and 1
                // (clear).
                androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(anchor.getContext(), anchor);
                popupMenu.getMenu().add(0, 0, 0, WebSetupListFragment.this.getString(R.string.action_menu_delete));
                popupMenu.getMenu().add(0, 1, 0, WebSetupListFragment.this.getString(R.string.action_menu_clear));
                popupMenu.setOnMenuItemClickListener(new WebSetupItemMenuListener(WebSetupListFragment.this, position));
                popupMenu.show();
                return kotlin.Unit.INSTANCE;
            }
        }

        ItemMenuHandler itemMenuHandler = new ItemMenuHandler();
        this.webSetupAdapter = new SiteAdapter(list);
        // The popup handler becomes the adapter's clickListener; when it fires is decided by
        // SiteAdapter.
        this.webSetupAdapter.clickListener = itemMenuHandler;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        SiteAdapter siteAdapter = this.webSetupAdapter;
        if (siteAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(siteAdapter);

        // Opens the settings page of the tapped entry.
        final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            ItemClickHandler() {
                super(2);
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) o1;
                int position = ((Number) o2).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "$noName_0");
                WebSetupListFragment owner = WebSetupListFragment.this;
                // The position indexes webSetupUrls directly, so it must match the adapter's
                // current rows; the URL there is passed to WebSetupFragment.newInstance.
                ScreenUtils.openFragment(owner, WebSetupFragment.Companion.newInstance(owner.webSetupUrls.get(position)), null, 2);
                return kotlin.Unit.INSTANCE;
            }
        }

        ToolbarViewUtils.INSTANCE.setItemClickListener(recyclerView, new ItemClickHandler());
    }
}
