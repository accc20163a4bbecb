/*
 * Calls pageUp(true) on the current tab's page when that tab is a WebViewManagerView; any other
 * tab type is ignored.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import android.view.View
import app.browser3.WebTabManager
import kotlin.jvm.internal.Lambda

object PageUpAction : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        val tab = WebTabManager.currentTab
        if (tab is WebViewManagerView) {
            tab.current.pageUp(true)
        }
    }
}
