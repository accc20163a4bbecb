/*
 * Runs find-in-page as the user types: after each edit, the whole current text goes to
 * findAllAsync on the current tab's active web view, only when that tab is a WebViewManagerView.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import android.text.Editable
import android.text.TextWatcher
import app.browser3.WebTabManager

class FindTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val currentTab = WebTabManager.currentTab
        if (currentTab is WebViewManagerView) {
            currentTab.current.findAllAsync(s.toString())
        }
    }
}
