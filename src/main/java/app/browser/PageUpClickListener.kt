/*
 * On click, scrolls the current tab up with pageUp(true); tabs that are not a WebViewManagerView
 * are ignored.
 */
package app.browser

import android.view.View
import app.browser3.WebTabManager
import aa.youhou.webkit.WebViewManagerView

/**
 * 点击事件监听器，跳转到页面顶部
 */
object PageUpClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val view = WebTabManager.currentTab
        if (view is WebViewManagerView) {
            view.current.pageUp(true)
        }
    }
}
