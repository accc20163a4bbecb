package app.listeners

import aa.youhou.webkit.WebViewManagerView
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser3.WebTabManager

/**
 * kind is not stored, so every instance in the companion behaves the same.
 */
class SwipeRefreshHandler(kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    SwipeRefreshLayout.OnChildScrollUpCallback
{
    override fun onRefresh() = Unit

    // Returning true blocks the pull-to-refresh gesture. It is always blocked when the current tab
    // is not a WebViewManagerView. Otherwise it is allowed only when the page is scrolled to the
    // top.
    override fun canChildScrollUp(
        layout: SwipeRefreshLayout,
        view: View?,
    ): Boolean =
        (WebTabManager.currentTab as? WebViewManagerView)
            ?.let {
                it.current.getScrollY() > 0
            } ?: true

    companion object {

        @JvmField
        val scrollUpHandler = SwipeRefreshHandler(0)

        @JvmField
        val refreshHandler = SwipeRefreshHandler(1)

        @JvmField
        val extractorHandler = SwipeRefreshHandler(2)

        @JvmField
        val flingHandler = SwipeRefreshHandler(4)

        @JvmField
        val defaultHandler = SwipeRefreshHandler(5)
    }
}
