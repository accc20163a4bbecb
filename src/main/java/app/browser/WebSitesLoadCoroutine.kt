/*
 * Ends a load: stops the spinner, redraws the list and replays its layout animation, but only
 * while attached.
 */
package app.browser

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

suspend fun WebSitesLoadCoroutine(fragment: WebSitesFragment, swipeLayout: SwipeRefreshLayout) {
    if (fragment.context != null && fragment.isAdded) {
        swipeLayout.isRefreshing = false
        fragment.adapter.notifyDataSetChanged()
        fragment.recyclerView.reloadLayoutAnimation()
    }
}
