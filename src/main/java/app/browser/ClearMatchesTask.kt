/*
 * Clears search-match highlights on the current tab's view, doing nothing unless that tab is a
 * WebViewManagerView.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import app.browser3.WebTabManager

object ClearMatchesTask : Runnable {
    override fun run() {
        val obj: WebViewManagerView? = WebTabManager.currentTab as? WebViewManagerView
        if (obj != null) {
            obj.current.clearMatches()
        }
    }
}
