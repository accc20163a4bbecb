/*
 * Routes a script's result by callback type: types 0 and 1 post an article task on the current
 * tab, and any other type runs the result coroutine on Main.
 */
package app.browser

import aa.youhou.webkit.WebViewManagerView
import android.webkit.ValueCallback
import app.browser3.WebTabManager
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JsResultCallback(
    val owner: BrowserFragment,
    val callbackType: Int
) : ValueCallback<String?> {

    override fun onReceiveValue(value: String?) {
        // Types 0 and 1 both need the current tab to be a WebViewManagerView for the cast to
        // succeed.
        when (callbackType) {
            0 -> {
                value as String

                // WebView hands the result back as JSON (a string comes quoted, '<' as \u003C):
                // the task gets the decoded markup.
                (WebTabManager.currentTab as WebViewManagerView).post(
                    ArticleActionTask(org.json.JSONTokener(value).nextValue().toString(), owner, 0)
                )
            }
            // The raw string goes to the task without JSON decoding, with task mode 2 instead of
            // 0.
            1 -> {
                value as String

                (WebTabManager.currentTab as WebViewManagerView).post(
                    ArticleActionTask(value, owner, 2)
                )
            }
            else -> {
                value as String

                UiUtils.lifecycleScope(owner).launch(Dispatchers.Main) {
                    JsResultCoroutine(value, owner)
                }
            }
        }
    }

}
