/*
 * Shows the browsing-history records from the record DAO in a paged list with sticky headers, and
 * lets the user search, open, swipe away or batch-process entries. onCreateView registers back and
 * swipe-back handling and inflates the layout; onViewCreated then wires the toolbar, search,
 * adapter, scroll listeners and swipe-to-delete. Selection state lives in the adapter
 * (selectionMode, selectedPositions, records) and is shared by the click handlers, the swipe
 * callback and actionModeCallback, which starts on a long press. Chosen URLs leave the screen as
 * fragment results under "requestKey_browser" on the activity's fragment manager. Each deletion
 * removes the entry from the in-memory list, notifies the adapter, then deletes through the DAO.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.BaseRecyclerView
import aa.youhou.widget.FixSearchView
import aa.youhou.widget.ToolbarActionMode
import aa.youhou.widget.swipe.BaseSwipeFragment
import aa.youhou.widget.swipe.SwipeBackLayout
import app.adapter.RecordListAdapter
import app.adapter.SwipeToDeleteCallback
import app.dao.RecordDao
import app.listeners.ClipboardUtil
import b0.HistoryEntry
import app.swipe.EndlessScrollListener
import app.ui.click.DialogClickHandler as PositiveClickListener
import app.util2.StickyHeaderDecoration
import app.util3.ScreenUtils
import app.util3.ToolbarViewUtils
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * History list with search, swipe-to-delete and a multi-select action mode. When standalone is
 * true, closing finishes the host activity; otherwise it calls popBackStack() on the activity's fragment
 * manager.
 */
class HistoryFragment(private val standalone: Boolean = false) : BaseSwipeFragment() {
    /**
     * Set in onViewCreated; every listener below reads it, so none of them may run before the view
     * is created or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var adapter: RecordListAdapter
    private lateinit var mSearchItem: MenuItem
    private lateinit var toolbar: ToolbarActionMode
    /**
     * Assigned before the adapter is built because the adapter is constructed with it.
     */
    lateinit var dao: RecordDao

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitle(getString(R.string.shortcut_history))
        toolbar.setMenuResId(R.menu.bookmark_menu)
        val menu = toolbar.getMenu()
        mSearchItem = menu.findItem(R.id.bookmark_action_search)
        // Collapsing the search view is the only place the filter is reset, so closing search
        // restores the full list.
        mSearchItem.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                adapter.resetQuery()
                return true
            }
        })
        (mSearchItem.getActionView() as FixSearchView).setOnQueryTextListener(object:
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // An empty or null query is ignored rather than resetting, so clearing the text
                // keeps the last filtered results until the search view collapses.
                if (newText == null || newText.length == 0) {
                    return true
                }
                adapter.search(newText)
                return true
            }
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query == null || query.length == 0) {
                    return true
                }
                adapter.search(query)
                return true
            }
        })
        // Group 1, id 1: the click listener below matches this id to show the clear-all
        // confirmation.
        menu.add(1, 1, 1, getString(R.string.action_menu_clear))
        toolbar.setOnMenuItemClickListener({ item ->
            val itemId = item.getItemId()
            if (itemId == 1) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.dialog_title_are_all_clear))
                    .setPositiveButton(android.R.string.ok, PositiveClickListener(this@HistoryFragment))
                    .create()
                    .show()
            }
            true
        })
        dao = AppDatabase.getDatabase().recordDao()
        val recyclerView: BaseRecyclerView = view.findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(layoutManager)
        adapter = RecordListAdapter(requireContext(), dao)
        recyclerView.setAdapter(adapter)
        // A negative index appends the decoration after any existing ones.
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter), -1)
        // Anonymous subclass of the open inner listener, so it carries this fragment and the list
        // as its container.
        recyclerView.addOnScrollListener(object : HistoryEndlessScrollListener(layoutManager, recyclerView) {
        })
        recyclerView.setItemClickListener({
                holder, position ->
            if (adapter.selectionMode) {
                adapter.toggleSelection(position)
                toolbar.prepareMenu()
            } else {
                // Outside selection mode the tapped URL is sent as "bundleKey_loadUrl" and this
                // screen is popped.
                activity?.supportFragmentManager?.setFragmentResult("requestKey_browser",
                    ScreenUtils.bundleOf("bundleKey_loadUrl" to adapter.records.get(position).url))
                activity?.supportFragmentManager?.popBackStack()
            }
        })
        recyclerView.setItemLongClickListener({
                holder, position ->
            if (!adapter.selectionMode) {
                adapter.selectionMode = true
                adapter.toggleSelection(position)
                toolbar.start(actionModeCallback)
            }
            true
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val top = recyclerView.getTop()
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val childTop = if (rv.getChildAt(0) != null) {
                    rv.getChildAt(0).getTop()
                } else {
                    0
                }
            }
        })
        object : SwipeToDeleteCallback(requireContext(), 0, ItemTouchHelper.START) {
            override fun isItemViewSwipeEnabled(): Boolean {
                // Swiping is off while selecting, so during selection the records list changes
                // only through the action-mode delete.
                return !adapter.selectionMode
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.getAdapterPosition()
                val record = adapter.records.get(position)
                // The record is read and removed from the list first, then the row is animated
                // out, then the row is deleted from the database.
                adapter.records.remove(record)
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition())
                dao.delete(record)
            }
        }.let({
            ItemTouchHelper(it)
        }).attachToRecyclerView(recyclerView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the layout is attached; the listener closes this screen only when the
        // scroll percent equals the finish percent exactly.
        val swipeBackLayout = this.swipeBackLayout
        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.SwipeBackListener {
            override fun onScrollPercent(percent: Float) {
                if (percent == this@HistoryFragment.swipeBackLayout.scrollFinishPercent) {
                    if (standalone) requireActivity().finish()
                    else activity?.supportFragmentManager?.popBackStack()
                }
            }

            override fun onEdgeTouch(edgeFlag: Int) {}

            override fun onScrollStateChange(state: Int) {}
        })
        // Tied to the view lifecycle so the callback is removed with the view. Back first ends the
        // action mode, then collapses search, and only then closes the screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (toolbar.isActive()) {
                    toolbar.finish()
                } else if (mSearchItem.isActionViewExpanded()) {
                    mSearchItem.collapseActionView()
                } else {
                    if (standalone) requireActivity().finish()
                    else activity?.supportFragmentManager?.popBackStack()
                }
            }
        })
        // attachSwipeBack wraps the inflated list layout so the swipe-back gesture applies to it.
        return attachSwipeBack(inflater.inflate(R.layout.simple_recyclerview_list, container, false))
    }

    /**
     * Initialised with the fragment instance, so it exists before the first long press hands it to
     * toolbar.start.
     */
    private val actionModeCallback = object : ToolbarActionMode.ActionModeCallback {

        override fun onCreate(tool: ToolbarActionMode, menu: Menu) {
            // Ids 0 and 1 (copy, delete) are always shown as icons; ids 2 to 5 in group 1 go to
            // the overflow menu. onItemClicked dispatches on these ids.
            menu.add(0, 0, 0, getString(R.string.action_menu_copy))
                .setIcon(R.drawable.ic_baseline_content_copy_24)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(0, 1, 1, getString(R.string.action_menu_delete))
                .setIcon(R.drawable.ic_menu_item_empty)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(1, 2, 2, getString(R.string.action_menu_select_all))
            menu.add(1, 3, 3, getString(R.string.new_tab_open))
            menu.add(1, 4, 4, getString(R.string.background_open))
            menu.add(1, 5, 5, getString(R.string.action_menu_share))
        }

        // Re-run through tool.prepareMenu after every selection change: copy is visible only with
        // exactly one selection, and the select-all item flips its title when everything is
        // selected.
        override fun onPrepare(tool: ToolbarActionMode, menu: Menu) {
            tool.getMode().setTitle(String.format(getString(R.string.action_selected_count), adapter.getSelectedCount()))
            menu.findItem(0)?.setVisible(adapter.getSelectedCount() == 1)
            menu.findItem(2)?.setTitle(getString(if (adapter.allSelected()) R.string.action_menu_unselect_all else R.string.action_menu_select_all))
            // A zero count ends the action mode, which in turn runs onFinish.
            if (adapter.getSelectedCount() == 0) {
                tool.finish()
            }
        }

        override fun onFinish(tool: ToolbarActionMode) {
            // Guarded so finishing twice does not clear the selection again.
            if (adapter.selectionMode) {
                adapter.selectionMode = false
                adapter.clearSelection()
            }
        }

        override fun onItemClicked(tool: ToolbarActionMode, item: MenuItem): Boolean {
            when(item.getItemId()) {
                0 -> {
                    val context: Context = requireContext()
                    // With no first selection the position falls back to 0; getOrNull then yields
                    // null for an empty list, and a blank or missing URL copies nothing.
                    val position = adapter.selectedPositions.first ?: 0
                    val url = adapter.records.getOrNull(position)?.url
                    if (!(url == null || url.isBlank())) {
                        val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        ClipboardUtil.copyToClipboard(url, null, clipboardManager, context, R.string.toast_copy_link_successfully)
                    }
                    tool.finish()
                }
                1 -> {
                    // Highest positions first so the remaining selected positions stay valid
                    val iterator = adapter.selectedPositions.sortedDescending().iterator()
                    while(iterator.hasNext()) {
                        val position = iterator.next()
                        // With positions {2, 5}, index 5 is removed before 2; removing 2 first
                        // would shift the record at 5 down to 4.
                        val record: HistoryEntry = adapter.records.removeAt(position)
                        adapter.notifyItemRemoved(position)

                        dao.delete(record)
                    }
                    tool.finish()
                }
                2 -> {
                    // When everything is selected this clears the selection; otherwise each
                    // unselected index from 0 to size-1 is added, skipping ones already present.
                    if (adapter.allSelected()) {
                        adapter.clearSelection()
                    } else {
                        for (index in 0 until adapter.records.size) {
                            if (!adapter.selectedPositions.contains(index)) {
                                adapter.selectedPositions.add(index)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }

                    // Refreshes the title and count; if clearing left nothing selected, onPrepare
                    // ends the action mode.
                    tool.prepareMenu()
                }
                3, 4-> {
                    val count = adapter.getSelectedCount()
                    // Nothing happens outside 1 to 14 selected entries and the action mode stays
                    // open.
                    if (count in 1..14) {
                        val urls = ArrayList<String>()
                        val i = adapter.selectedPositions.iterator()
                        while(i.hasNext()) {
                            val position = i.next()
                            // Positions past the end of the list and entries without a URL are
                            // skipped, so the list sent may be shorter than count.
                            val web: HistoryEntry = adapter.records.getOrNull(position) ?: continue
                            val url = web.url ?: continue
                            urls.add(url)
                        }
                        activity?.supportFragmentManager?.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf("bundleKey_newTab" to urls))
                        // Id 3 opens the tabs and leaves this screen; id 4 opens them in the
                        // background, clears the selection and stays.
                        if (item.itemId == 3) {
                            activity?.supportFragmentManager?.popBackStack()
                        } else {
                            adapter.clearSelection()
                            tool.prepareMenu()
                        }
                    }
                }
                5 -> {
                    if (adapter.getSelectedCount() > 0) {
                        val shares = StringBuilder()
                        // URLs are joined with a blank line between each, in the iteration order
                        // of selectedPositions.
                        val iterator = adapter.selectedPositions.iterator()
                        while(iterator.hasNext()) {
                            val position2 = iterator.next()
                            val record: HistoryEntry = adapter.records.getOrNull(position2) ?: continue
                            shares.append(record.url)
                            shares.append("\n\n")
                        }
                        val finalText = shares.toString()
                        if (finalText.length > 0) {
                            val context: Context = requireContext()
                            val shareText = shares.toString()
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.setType("text/plain")
                            intent.putExtra(Intent.EXTRA_TEXT, shareText)
                            context.startActivity(Intent.createChooser(intent, shareText))
                        }
                        // The action mode ends after sharing, but only when something was
                        // selected.
                        tool.finish()
                    }
                }
                else -> {}
            }
            // Every click, including unknown ids, is reported as handled.
            return true
        }
    }

    /** Paging listener of the list: EndlessScrollListener reads fragment and container to load the next page. */
    open inner class HistoryEndlessScrollListener(layoutManager: LinearLayoutManager, @JvmField val container: ViewGroup) :
        EndlessScrollListener(layoutManager) {
        /**
         * Exposed as a plain field together with container so EndlessScrollListener can reach this
         * fragment.
         */
        @JvmField val fragment = this@HistoryFragment
    }
}
