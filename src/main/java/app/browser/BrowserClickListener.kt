/*
 * Handles clicks for many browser controls through one View.OnClickListener whose
 * constructor-supplied actionId picks a branch of onClick, so each view gets its own instance
 * bound to one fixed action. Every branch works on the shared BrowserFragment, mostly through its
 * binding, and on WebTabManager.currentTab, and acts only when that tab has the type the branch
 * needs. Address-bar shortcut keys go through replaceSelectionWith and addressInput. The panel and
 * menu branches start 200 ms slide and fade animations before refreshing adapters. Find-in-page is
 * split between findPrevious and findNext2, which differ only in search direction.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.model.home.view.GridRecyclerView
import aa.youhou.service.FloatingVideoService
import aa.youhou.ui.activities.MainActivity
import aa.youhou.ui.activities.PlayerActivity
import aa.youhou.webkit.WebViewManagerView
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.adapter.MenuItemAdapter
import app.adapter.ViewPagerAdapter
import app.browser3.AdBlocker
import app.browser3.WebTabManager
import app.ui.binding.PanelSection
import app.util2.CacheCleaner
import app.util2.SettingsPrefs
import app.util3.ScreenUtils
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * actionId is fixed at construction, so an instance always runs the same branch; any value not
 * matched by 0 through 28, including negatives, falls to the else branch and searches forward.
 */
class BrowserClickListener(
    val browser: BrowserFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // The panel is closed on every click, but the reload happens only when the current
                // tab is a web view.
                browser.setPanelVisible(false)
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) tab.current.reloadPage()
            }
            1 -> {
                // This needs the binding and detailLayout to be present, and detailLayout's params
                // must be LinearLayout params, or the cast throws.
                val params = browser.binding?.detailLayout?.layoutParams as LinearLayout.LayoutParams
                // A height below 1 px means the strip is collapsed, so it grows from 0 to 56 dp
                // over 200 ms, with every frame passed to AnimationUpdateListener together with
                // the params. An already open strip is left as it is.
                if (params.height < 1) {
                    ValueAnimator.ofInt(0, ScreenUtils.dp(56)).apply {
                        addUpdateListener(AnimationUpdateListener(params, browser, 2))
                        duration = 200L
                        start()
                    }
                }
                // Visibility 0 is VISIBLE and 8 is GONE, so a shown logo is removed and a hidden
                // one stays hidden.
                if (browser.binding?.logoImage?.visibility == 0) {
                    browser.binding?.logoImage?.visibility = 8
                }
            }
            2 -> {
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    // Null or empty video URLs are ignored, so the player starts only once the
                    // page has reported a video.
                    tab.current.currentVideoUrl?.takeIf { it.isNotEmpty() }?.let { videoUrl ->
                        PlayerActivity.start(browser.requireContext(), videoUrl)
                    }
                }
            }
            3 -> {
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    tab.current.currentVideoUrl?.takeIf { it.isNotEmpty() }?.let { videoUrl ->
                        FloatingVideoService.start(browser.requireContext(), videoUrl, 0)
                    }
                    // The tab is read again, and the script runs even when no video URL was found.
                    // The script itself checks for a video element before acting.
                    val tab2 = WebTabManager.currentTab
                    if (tab2 is WebViewManagerView) {
                        // hand the playback position over to the floating player and pause the page video
                        tab2.current.evaluateJavascript(
                            "javascript:var video=document.querySelector('video');if(video){ window._obj.sendPlayerServiceTime(video.currentTime.toFixed(1)); video.pause(); }",
                            null
                        )
                    }
                }
            }
            4 -> {
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    // The popup is anchored to the clicked view and offers four actions on the
                    // video URL. Copy, new tab and external open share MenuActionListener, told
                    // apart by modes 0, 1 and 2. Download uses MenuClickListener, which also
                    // receives the tab.
                    tab.current.currentVideoUrl?.takeIf { it.isNotEmpty() }?.let { videoUrl ->
                        PopupMenu(browser.requireContext(), view).also { popup ->
                            popup.menu.add(browser.getString(R.string.action_copy_link))
                                .setOnMenuItemClickListener(MenuActionListener(browser, videoUrl, 0))
                            popup.menu.add(browser.getString(R.string.action_menu_download))
                                .setOnMenuItemClickListener(MenuClickListener(videoUrl, tab, browser))
                            popup.menu.add(browser.getString(R.string.new_tab_open))
                                .setOnMenuItemClickListener(MenuActionListener(browser, videoUrl, 1))
                            popup.menu.add(browser.getString(R.string.action_call_external_open))
                                .setOnMenuItemClickListener(MenuActionListener(browser, videoUrl, 2))
                            popup.show()
                        }
                    }
                }
            }
            5 -> {
                // The transition must begin before the visibility change so the bar slides out
                // toward the bottom edge (80 is Gravity.BOTTOM) instead of vanishing. The !! means
                // this branch needs a bound view.
                TransitionManager.beginDelayedTransition(browser.binding?.bottomBar!!, Slide(80))
                browser.binding?.bottomBar?.visibility = 8
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    // The tab's auto-sniff button is switched off in the same click, so hiding the
                    // bar and disabling that button always happen together.
                    tab.current.setAutoSniffBtn(false)
                }
            }
            6 -> {
                val activity = browser.activity
                if (activity is MainActivity) {
                    activity.launchMainActivity()
                }
            }
            // Shortcut keys 7 to 11, 18 and 19 each insert the text of a different toolbar label
            // over the address selection.
            7 -> replaceSelectionWith { it.hintText?.text }
            8 -> replaceSelectionWith { it.subtitleText?.text }
            9 -> replaceSelectionWith { it.noteText?.text }
            10 -> replaceSelectionWith { it.menuText?.text }
            11 -> replaceSelectionWith { it.undoText?.text }
            12 -> {
                val input = addressInput()
                val selectionStart = input.selectionStart
                val selectionEnd = input.selectionEnd
                val length = input.length()
                // With a selection, left becomes start plus one, so the later minus one collapses
                // the caret onto the selection start. For example, selection 3..7 leaves the caret
                // at 3, a bare caret at 5 moves to 4, and a caret at 0 stays put.
                val left = if (selectionStart != selectionEnd) selectionStart + 1 else selectionStart
                if (left >= 1) {
                    input.setSelection(left - 1)
                }
            }
            13 -> {
                val input = addressInput()
                val selectionStart = input.selectionStart
                val selectionEnd = input.selectionEnd
                val length = input.length()
                // This mirrors action 12. Selection 3..7 gives right 6, so the caret lands on 7,
                // the selection end. A bare caret at 5 in 10 characters moves to 6, and a caret at
                // 10 stays because 10 exceeds length minus one.
                val right = if (selectionStart != selectionEnd) selectionEnd - 1 else selectionEnd
                if (right <= length - 1) {
                    input.setSelection(right + 1)
                }
            }
            14 -> {
                browser.binding?.toolbarHolder?.addressInput?.text?.clear()
            }
            15 -> {
                // The query is trimmed, so whitespace-only input counts as empty and resets the
                // search instead of running it.
                val query = browser.binding?.toolbarHolder?.addressInput?.text.toString().trim()
                if (query.isEmpty()) {
                    browser.resetSearch(true)
                } else {
                    browser.search(query, true)
                }
            }
            16 -> {
                browser.resetSearch(true)
            }
            17 -> {
                val context = browser.requireContext()
                val title = browser.binding?.toolbarHolder?.pageTitle?.text.toString()
                // Blank titles are skipped, so nothing is copied and no toast appears. Otherwise
                // the clip holds the trimmed title with a null label.
                if (!title.isBlank()) {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(
                            ClipData.newPlainText(null, title.trim())
                        )
                    UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                }
            }
            18 -> replaceSelectionWith { it.extraText?.text }
            19 -> replaceSelectionWith { it.senaryText?.text }
            20 -> {
                browser.hideKeyboard()
                browser.updateNavigation()
            }
            21 -> {
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    tab.current.url?.takeIf { it.isNotEmpty() }?.let { url ->
                        val isWhitelisted = AdBlocker.whitelistDomains.contains(
                            CacheCleaner.extractDomain(url)
                        )
                        // Exception rules are stored as the host prefixed with @@, so for a page
                        // on host h the lookup key is @@h.
                        val filterRule = "@@" + Uri.parse(url).host
                        val isAlreadyFiltered = AppDatabase.getDatabase().filterRuleDao()
                            .getByUrl(filterRule) != null
                        PopupMenu(view.context, view).let { popup ->
                            popup.menu.add(0, 0, 0, "\u4e0d\u62e6\u622a\u8be5\u7ad9").apply {
                                isCheckable = true
                                isChecked = isWhitelisted || isAlreadyFiltered
                            }
                            // The listener gets only the whitelist flag, not the stored-rule flag,
                            // along with the full page URL.
                            popup.setOnMenuItemClickListener(HostWhitelistMenuListener(isWhitelisted, browser, url))
                            popup.show()
                        }
                    }
                }
            }
            22 -> {
                browser.setPanelExpanded(false)
            }
            23 -> {
                // A TextView reports -1 for both selection ends when it has no selection, so the
                // title menu opens only when no text in the title is selected.
                if (browser.binding?.titleText?.selectionStart == -1 &&
                    browser.binding?.titleText?.selectionEnd == -1
                ) {
                    browser.showTitleMenu(null)
                }
            }
            24 -> {
                val tab = WebTabManager.currentTab
                if (tab == null) {
                    UiUtils.showToastRes(browser.requireContext(), R.string.toast_refresh_failed)
                } else if (tab is WebViewManagerView) {
                    // One button works as both reload and stop. A fully loaded page (progress 100)
                    // is reloaded, and a page still loading is stopped.
                    if (tab.current.progress == 100) tab.reload() else tab.stopLoading()
                } else if (tab is GridRecyclerView) {
                    // Grid tabs have no page to reload, so they get release() instead. A null tab
                    // or any other tab type shows the refresh-failed toast.
                    tab.release()
                } else {
                    UiUtils.showToastRes(browser.requireContext(), R.string.toast_refresh_failed)
                }
            }
            25 -> {
                // With no current tab, the button opens a new tab instead of showing the tab
                // panel.
                if (WebTabManager.currentTab == null) {
                    browser.openNewTab()
                } else {
                    // Pending animations are cleared first so a new tap restarts the slide from
                    // the frame's full height rather than blending with a running one.
                    browser.binding?.loadingFrame?.clearAnimation()
                    browser.binding?.divider?.clearAnimation()
                    // Slides loadingFrame up from one frame-height below its place to 0 in 200 ms,
                    // with ShowBottomPanelListener receiving the animation events.
                    ObjectAnimator.ofFloat(
                        browser.binding!!.loadingFrame,
                        View.TRANSLATION_Y,
                        browser.binding!!.loadingFrame.height.toFloat(),
                        0f
                    ).apply {
                        addListener(ShowBottomPanelListener(browser))
                        duration = 200L
                        start()
                    }
                    browser.binding?.divider?.animate()?.alpha(1f)?.setDuration(200L)
                        ?.withStartAction(PanelRunnable(browser, 10))?.start()
                    browser.binding?.recyclerView?.adapter?.notifyDataSetChanged()
                    // PanelRunnable 11 is posted so it runs after the list rebinds from
                    // notifyDataSetChanged. PanelRunnable 10 runs as the divider fade starts.
                    browser.binding?.recyclerView?.post(PanelRunnable(browser, 11))
                    browser.binding?.clearButton?.setVisible(false)
                    browser.binding?.sortButton?.setColorFilter(
                        if (SettingsPrefs.isIncognito()) {
                            UiUtils.getColorCompat(browser.requireContext(), R.color.colorAccent)
                        } else {
                            UiUtils.resolveAttrData(browser.requireContext(), R.attr.textColor)
                        }
                    )
                    // Card-style tab previews are built by TabPreviewTask in a coroutine on the
                    // main dispatcher, within the scope that UiUtils.lifecycleScope returns for
                    // the fragment.
                    if (SettingsPrefs.isTabCardStyle()) {
                        UiUtils.lifecycleScope(browser)
                            .launch(Dispatchers.Main) { TabPreviewTask(browser).run() }
                    }
                }
            }
            26 -> {
                updateMenuState(view)
            }
            27 -> {
                browser.setPanelExpanded(true)
            }
            28 -> {
                findPrevious(view)
            }
            else -> {
                findNext2(view)
            }
        }
    }

    /**
     * Every caller relies on the binding, toolbar holder and address input all being present; if
     * any is null, this throws a NullPointerException.
     */
    private fun addressInput(): AutoCompleteTextView {
        return browser.binding!!.toolbarHolder!!.addressInput!!
    }

    // Replaces the current selection of the address input with the text of a shortcut key.
    private fun replaceSelectionWith(source: (PanelSection) -> CharSequence?) {
        val input = addressInput()
        val start = input.selectionStart
        val end = input.selectionEnd
        val length = input.length()
        // When the selection runs to the end, it is collapsed to the end. Start and end were
        // captured beforehand, though, so the replacement still covers the original range. For
        // example, with 10 characters selected 4..10, characters 4 to 9 are replaced.
        if (end == length) {
            input.setSelection(length)
        }
        val editable = input.text
        if (editable != null) {
            // The label is read from the toolbar holder at click time, so changing a key's label
            // changes what it inserts. With an empty selection, the text is inserted at the caret.
            val text = browser.binding?.toolbarHolder?.let { source(it) }
            editable.replace(start, end, text.toString())
        }
    }

    /**
     * Opens the top menu panel and refreshes the state of every menu page. It mirrors action 25's
     * bottom-panel animation, using overlayFrame, ShowTopPanelListener and PanelRunnable 7
     * instead.
     */
    private fun updateMenuState(view: View) {
        browser.binding?.overlayFrame?.clearAnimation()
        browser.binding?.divider?.clearAnimation()
        ObjectAnimator.ofFloat(
            browser.binding!!.overlayFrame,
            View.TRANSLATION_Y,
            browser.binding!!.overlayFrame.height.toFloat(),
            0f
        ).apply {
            addListener(ShowTopPanelListener(browser))
            duration = 200L
            start()
        }
        browser.binding?.divider?.animate()?.alpha(1f)?.setDuration(200L)
            ?.withStartAction(PanelRunnable(browser, 7))?.start()

        // The pager orientation is read from preferences each time the menu opens, and is false
        // when the key is unset.
        browser.binding?.pager?.setVertical(
            SettingsPrefs.getPrefs().getBoolean("sp_menu_slide_vertically", false)
        )
        // The indicator is made to re-measure and redraw after the pager orientation has been set.
        browser.binding?.pageIndicator?.let { indicator ->
            indicator.requestLayout()
            indicator.invalidate()
        }

        // The flags are computed once before the loop, so every page gets the same values. All
        // four are false when the current tab is not a web view.
        val menuStates = BooleanArray(4)
        menuStates[0] = WebTabManager.currentTab is WebViewManagerView

        // Lookups use UrlUtils.currentUrl(tab) rather than the raw url, and run only when the url
        // is non-empty, so blank pages never query the database.
        menuStates[1] = WebTabManager.currentTab.let { tab ->
            tab is WebViewManagerView && tab.current.url.isNullOrEmpty().not() &&
                AppDatabase.getDatabase().speedDialDao().findByUrl(UrlUtils.currentUrl(tab)) != null
        }

        // Flag 2 is set when any entry in the page's resource map has the value 1.
        menuStates[2] = WebTabManager.currentTab.let { tab ->
            tab is WebViewManagerView && tab.current.webResourceList.filterValues { it == 1 }.isNotEmpty()
        }

        menuStates[3] = WebTabManager.currentTab.let { tab ->
            tab is WebViewManagerView && tab.current.url.isNullOrEmpty().not() &&
                AppDatabase.getDatabase().bookmarkDao().findByUrl(UrlUtils.currentUrl(tab)) != null
        }

        // The loop runs over the adapter's page count, and any page that is not a RecyclerView
        // backed by a MenuItemAdapter is skipped.
        for (i in 0 until (browser.binding?.pager?.adapter?.count ?: 0)) {
            (browser.binding?.pager?.adapter as? ViewPagerAdapter)
                ?.views?.get(i)
                ?.let { (it as? RecyclerView)?.adapter as? MenuItemAdapter }
                .let { adapter ->
                    if (adapter != null) {
                        adapter.qrMode = menuStates[0]
                        adapter.addHomeHighlighted = menuStates[1]
                        adapter.showBadge = menuStates[2]
                        adapter.addMarkHighlighted = menuStates[3]
                        adapter.notifyDataSetChanged()
                    }
                }
        }
    }

    /**
     * Moves to the previous match, but only when the find box has text. It first clears the box's
     * focus and hides the keyboard, then calls findNext(false) on the current web view. Other tab
     * types are ignored.
     */
    private fun findPrevious(view: View) {
        val searchQuery = browser.binding?.searchBar?.searchInput?.text?.toString()
        if (!searchQuery.isNullOrEmpty()) {
            val searchInput = browser.binding!!.searchBar.searchInput
            searchInput.clearFocus()
            val imm = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
            WebTabManager.currentTab.let { tab ->
                if (tab is WebViewManagerView) {
                    tab.current.findNext(false)
                }
            }
        }
    }

    /**
     * Works like findPrevious but passes true to findNext. It also serves as the default branch
     * for every unmatched actionId.
     */
    private fun findNext2(view: View) {
        val searchQuery = browser.binding?.searchBar?.searchInput?.text?.toString()
        if (!searchQuery.isNullOrEmpty()) {
            val searchInput = browser.binding!!.searchBar.searchInput
            searchInput.clearFocus()
            val imm = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
            WebTabManager.currentTab.let { tab ->
                if (tab is WebViewManagerView) {
                    tab.current.findNext(true)
                }
            }
        }
    }
}
