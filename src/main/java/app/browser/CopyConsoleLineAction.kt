/*
 * Copies one console line of the current web tab to the clipboard when a list row at a given
 * position is acted on, using the fragment's context to reach the clipboard service.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.browser3.WebTabManager
import app.listeners.ClipboardUtil
import aa.youhou.webkit.WebViewManagerView

class CopyConsoleLineAction(private val browser: BrowserFragment) : (RecyclerView.ViewHolder, Int) -> Boolean {

    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int): Boolean {
        val tab = WebTabManager.currentTab
        if (tab is WebViewManagerView) {
            val context: Context = browser.requireContext()
            // A null or blank entry stops early, and true is returned on every path, including
            // when the current tab is not a web tab.
            val line: String = tab.current.consoleArrayList.get(position) ?: return true
            if (line.isBlank()) return true
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            ClipboardUtil.copyToClipboard(
                line,
                null,
                clipboard,
                context,
                R.string.toast_copy_link_successfully
            )
        }
        return true
    }


}
