/*
 * A dialog item listener that, for its non-zero kind, runs a page script in the current tab's web
 * view to edit or view the page's HTML source. Kind 0 returns without doing anything. The
 * companion exposes one shared instance of each kind.
 */
package app.listeners

import aa.youhou.webkit.WebViewManagerView
import android.content.DialogInterface
import app.browser3.WebTabManager

class SourceDialogListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        when (kind) {
            0 -> return
            else -> {
                // Item 0 sends the page HTML to editSource and item 1 to viewSource. Any other
                // item does nothing.
                if (item == 0) {
                    activeWebView.evaluateJavascript("javascript:window._obj.editSource(document.documentElement.outerHTML);", null)
                } else if (item == 1) {
                    activeWebView.evaluateJavascript("javascript:window._obj.viewSource(document.documentElement.outerHTML);", null)
                }
            }
        }
    }

    companion object {
        @JvmField
        val noOpListener: SourceDialogListener = SourceDialogListener(0)

        @JvmField
        val sourceDialogListener = SourceDialogListener(1)

        /**
         * Read again on every click, so the script always targets the web view of whichever tab is
         * current at that moment. The cast requires that tab to be a WebViewManagerView.
         */
        private val activeWebView
            get() = (WebTabManager.currentTab as WebViewManagerView).current

    }
}
