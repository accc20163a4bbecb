/*
 * Clears find-in-page highlights on the current tab's web view, and does nothing when the current
 * tab is not a WebViewManagerView.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import app.browser3.WebTabManager

object ClearMatchesRunnable : Runnable {
    override fun run() {
        val current = WebTabManager.currentTab
        if (current is WebViewManagerView) {
            current.current.clearMatches()
        }
    }
}
