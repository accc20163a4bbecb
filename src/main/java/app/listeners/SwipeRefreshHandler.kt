package app.listeners

import aa.youhou.webkit.WebViewManagerView
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser3.WebTabManager
import app.callback.ChildScrollUpCallback

/**
 * kind is not stored, so every instance in the companion behaves the same.
 */
class SwipeRefreshHandler(kind: Int) :
    ChildScrollUpCallback,
    SwipeRefreshLayout.OnChildScrollUpCallback,
    c7.m_2,
    u7.g_2.a_2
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

    override fun b(
        x: Int,
        y: Int,
        dx: Int,
        dy: Int,
        type: Int,
    ): Boolean = false

    override fun f(
        uri: Uri?,
        match: MutableMap<Any?, Any?>?,
    ): Array<c7.i_2> {
        return c7.l_2.a(this, uri, match)
    }

    override fun e(): Array<c7.i_2> {
        return arrayOf<c7.i_2>(e7.b_2(0))
    }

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
