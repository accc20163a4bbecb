/*
 * Opens the reader with the current page's text and title, taken from the current tab.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import app.browser3.WebTabManager

/**
 * Reader mode: the page text (a JSON string as evaluateJavascript hands it back) opens in the
 * reader under the page title.
 */
fun JsResultCoroutine(value: String, owner: BrowserFragment) {
    // A detached fragment cannot open another fragment, so the result is dropped.
    if (!owner.isAdded) return
    // The title is null when the current tab is not a WebViewManagerView.
    val title = (WebTabManager.currentTab as? WebViewManagerView)?.title
    // nextValue decodes the JSON string literal, so "\"a\\nb\"" becomes a, a newline and b; a JSON
    // null becomes JSONObject.NULL, whose text is "null".
    owner.openFragment(ReaderFragment.newInstance(title, org.json.JSONTokener(value).nextValue().toString()))
}
