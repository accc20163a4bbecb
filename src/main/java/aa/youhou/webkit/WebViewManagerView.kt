/*
 * Hosts a stack of BrowserWebView pages inside one frame, above a tab strip of engine names that
 * is visible only in input mode. Each non-javascript URL load builds a fresh web view and passes
 * it to openTab. openTab discards the forward pages, moves the previous top onto the back stack
 * and swaps the display through showView. goBack2 first steps back inside the top view's own
 * history, and pops the previous web view only when that history is used up. The shared state is
 * tabHistory together with current2, the view on screen, which the url, title and progress
 * accessors all read.
 */
package aa.youhou.webkit

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.browser2.BrowserWebView
import app.browser2.TabUrlLoader
import com.google.android.material.tabs.TabLayout
import app.files.WebHistoryItem2
import datewheel.TabHistory
import app.browser3.WebTab
import app.browser3.WebTabListener
import app.util3.UiUtils

class WebViewManagerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 2) :
    FrameLayout(ctx, null), WebTab {

    override var preview:Bitmap? = null
    override var albumCover: Bitmap? = null
    override var albumTitle: String? = null
    override var albumUrl: String? = null

    /**
     * top is the page in use, backStack holds earlier web views and forwardStack holds those left
     * by goBack2; web views dropped from either stack are destroyed.
     */
    private val tabHistory = TabHistory()

    private var lastUrl:String? = null
    var browserController: WebTabListener? = null

    var inputMode = false
        set(value) {
            tablayout.visibility = if (value)View.VISIBLE else View.GONE
            field = value
        }

    lateinit var tablayout: TabLayout
        private set
    private lateinit var contentContainer: FrameLayout
    /**
     * The web view attached to contentContainer; it is set during init, so it is null only before
     * init finishes.
     */
    private var current2: BrowserWebView? = null

    init {
        View.inflate(ctx, R.layout.webmanager_view, this)
        tablayout = findViewById(R.id.multi_tab_tablayout)!!
        contentContainer = findViewById(R.id.contentViewPager)!!

        // The setter does not run for the initial false value, so the strip's visibility is
        // applied here to match it.
        tablayout.visibility = if(inputMode)View.VISIBLE else View.GONE

        val urls: MutableList<Pair<String, String>> = arrayListOf()
        val ing: MutableList<Int> = arrayListOf()

        val db = AppDatabase.getDatabase().userAgentDao().getEngines(false).map { it.name }
        // One tab per engine name, in the stored order.
        for (name in db) {
            val tab = tablayout.newTab()
            tab.setText(name)
            tablayout.addTab(tab)
        }

        // Tab selection is handled by a TabUrlLoader that receives this view.
        tablayout.addOnTabSelectedListener(TabUrlLoader(this))

        setBackgroundColor(UiUtils.resolveAttrData(ctx, R.attr.mainBackground))

        // This first web view is shown but not recorded in tabHistory, so top stays null and
        // canGoBack2 is false until openTab runs.
        val v = BrowserWebView(this)
        current2 = v
        showView(v)
        tablayout.setBackgroundColor(UiUtils.resolveAttrData(ctx, R.attr.mainBackground))
        val color2 = UiUtils.resolveAttrData(ctx, R.attr.textColor)
        val color = UiUtils.resolveAttrData(ctx, R.attr.textColor)
        tablayout.setTabTextColors(color2, color)
    }

    /**
     * Reverses the pause steps of refresh, on the shown view only.
     */
    fun resume() {
        current2?.requestFocus()
        current2?.isActive = true
        current2?.onResume()
        current2?.resumeTimers()
    }

    /* Pauses the visible web view and shows the given one in its place. */
    fun showView(v: View) {
        // The identity check makes showing the current view a no-op, so openTab with the top view
        // does not pause and resume it.
        if (current2 != v) {
            current2?.browserController = null
            current2?.evaluateJavascript("if(window.localStream){window.localStream.stop();}", null)
            current2?.evaluateJavascript("var obj = document.getElementsByTagName('audio');for (var i = 0; i < obj.length; i++) { obj[i].pause();}", null)
            current2?.onPause()
            current2?.pauseTimers()
            current2?.clearFocus()
            current2?.isActive = false
            // Callers must pass a BrowserWebView; any other view throws here after the old one has
            // already been paused.
            current2 = v as BrowserWebView
            // The controller moves with the display, so only the visible view reports to
            // browserController.
            current2?.browserController = browserController
            current2?.onResume()
            current2?.resumeTimers()
            current2?.requestFocus()
            current2?.isActive = true
            current2?.onShown()
            // The container holds one child at a time.
            contentContainer.removeAllViews()
            contentContainer.addView(v)
        }
    }

    /**
     * Pauses media, timers and focus but keeps the view attached; resume undoes this.
     */
    override fun refresh() {
        current2?.clearFocus()
        current2?.isActive = false
        current2?.evaluateJavascript("if(window.localStream){window.localStream.stop();}", null)
        current2?.evaluateJavascript("var obj = document.getElementsByTagName('audio');for (var i = 0; i < obj.length; i++) { obj[i].pause();}", null)
        current2?.onPause()
        current2?.pauseTimers()
    }

    /**
     * Example: with back [A], top B and forward [C], openTab(D) destroys C, pushes B to give back
     * [A, B] and makes D the top. Passing the current top again only clears the forward stack.
     */
    fun openTab(c:BrowserWebView):BrowserWebView {
        while (tabHistory.forwardStack.isNotEmpty()) {
            val webView = tabHistory.forwardStack.pop()
            webView.destroy()
        }

        if (tabHistory.top != null) {
            val onTop = (tabHistory.top)!!
            if (onTop !== c) {
                tabHistory.backStack.push(onTop)
            }
        }
        tabHistory.top = c
        showView(c)
        return c
    }

    /**
     * For example, a top view with no history of its own still allows back when one web view is on
     * the back stack.
     */
    fun canGoBack2(): Boolean {
        var result = false
        val onTop = (tabHistory.top)
        if ((null != onTop && onTop.canGoBack()) || !tabHistory.backStack.isEmpty()) {
            result = true
        }
        return result
    }

    fun canGoForward(): Boolean {
        var result = false
        val onTop = (tabHistory.top)
        if ((null != onTop && onTop.canGoForward()) || !tabHistory.forwardStack.isEmpty()) {
            result = true
        }
        return result
    }

    /**
     * Destroys the forward pages, then the back pages, then the top view.
     */
    fun clearHistory() {
        while (tabHistory.forwardStack.isNotEmpty()) {
            val webView = tabHistory.forwardStack.pop()
            webView.destroy()
        }
        while (tabHistory.backStack.isNotEmpty()) {
            val webView = tabHistory.backStack.pop()
            webView.destroy()
        }
        val onTop = tabHistory.top
        onTop?.destroy()

    }

    /** The tab is closed: all its pages go. */
    override fun release() = clearHistory()
    /**
     * Throws if read before init has set current2.
     */
    val current: BrowserWebView
        get() = current2!!

    val originalUrl
        get() = current2?.originalUrl

    /**
     * Reports 100 when there is no view, so callers see loading as finished.
     */
    val progress
        get() = current2?.progress ?: 100

    val title: String?
        get() = current2?.title

    val url: String?
        get() = current2?.url

    /**
     * If top B can go back, B steps back in place and stays shown. Otherwise B moves to
     * forwardStack, and the web view popped from backStack becomes top and is shown.
     */
    fun goBack2() {
        stopLoading()
        if (canGoBack2()) {
            val onTop = (tabHistory.top)
            if (onTop!!.canGoBack()) {
                tabHistory.top?.goBack()
            } else {
                tabHistory.forwardStack.push(tabHistory.top)
                tabHistory.top = tabHistory.backStack.pop()
            }
            showView(tabHistory.top!!)
            browserController?.onHideCustomView()
        }
    }

    /**
     * URLs starting with javascript: (a case-sensitive match) run in the current view. Every other
     * URL gets a new BrowserWebView, so each load adds one step to the stack.
     */
    fun loadUrl(urlCompat: String, headerCompat: Map<String, String>?) {
        lastUrl = urlCompat
        when {
            !Regex("^javascript:.*?").matches(urlCompat) -> {
                // Loading starts before openTab attaches the view.
                val webview2 = BrowserWebView(this)
                if (headerCompat != null) {
                    webview2.loadUrl(urlCompat, headerCompat)
                } else {
                    webview2.loadUrl(urlCompat)
                }
                openTab(webview2)
            }
            headerCompat != null ->
                current2?.loadUrl(urlCompat, headerCompat)
            else -> current2?.loadUrl(urlCompat)
        }
    }

    fun reload() {
        current2?.reload()
    }

    fun stopLoading() {
        current2?.stopLoading()
    }

    // mode 0: all entries, 1: entries up to the current one, 2: entries from the current one on
    fun getHistoryItems(mode:Int): MutableList<WebHistoryItem2> {
        val items: MutableList<WebHistoryItem2> = ArrayList()
        val currentWebView = current2
        // When there is no view, an empty list is returned.
        val webBackForwardList = currentWebView?.copyBackForwardList() ?: return items
        var _index = webBackForwardList.currentIndex
        val count = webBackForwardList.size
        val currentWebBackForwardList = webBackForwardList.currentIndex
        val listSize = webBackForwardList.size
        for (index in 0 until listSize) {

            val item = webBackForwardList.getItemAtIndex(index)
            when (mode) {
                0 -> {
                    val favicon = item.favicon
                    // The label is the title if it is non-empty, else originalUrl when url is null
                    // or empty, else url.
                    val title = if (item.title != null && item.title.isNotEmpty()) {
                        item.title
                    } else if (item.url == null || item.url.isEmpty()) {
                        item.originalUrl
                    } else {
                        item.url
                    }
                    items.add(WebHistoryItem2(index, favicon, title, currentWebBackForwardList == index))
                }
                1 -> if (currentWebBackForwardList >= index) {
                    val favicon = item.favicon
                    val title = if (item.title != null && item.title.isNotEmpty()) {
                        item.title
                    } else if (item.url == null || item.url.isEmpty()) {
                        item.originalUrl
                    } else {
                        item.url
                    }
                    items.add(WebHistoryItem2(index, favicon, title, currentWebBackForwardList == index))
                }
                2 -> if (currentWebBackForwardList <= index) {
                    val favicon = item.favicon
                    val title = if (item.title != null && item.title.isNotEmpty()) {
                        item.title
                    } else if (item.url == null || item.url.isEmpty()) {
                        item.originalUrl
                    } else {
                        item.url
                    }
                    items.add(WebHistoryItem2(index, favicon, title, currentWebBackForwardList == index))
                }
            }
        }
        return items
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
