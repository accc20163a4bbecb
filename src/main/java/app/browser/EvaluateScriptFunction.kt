/*
 * Evaluates script text in the web view of the currently active tab.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import app.browser3.WebTabManager

/**
 * Runs a user script chosen in the script list (ScriptFragment.onValueChanged) on the current page.
 */
class EvaluateScriptFunction : (String) -> Unit {
    override fun invoke(text: String) {
        val tab = WebTabManager.currentTab
        // Tabs that are not WebViewManagerView ignore the script; the null callback discards its
        // result.
        if (tab is WebViewManagerView) {
            tab.current.evaluateJavascript(text, null)
        }
    }
}
