/*
 * Fetches two search engine template strings from remote config, falling back to built-in
 * templates with a %s keyword slot, and stores them as the before and after search engine
 * preferences.
 */
package app.browser

import app.util2.DownloadHelper
import app.util2.SettingsPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun lastInit() {
    try {
        val name = "http://config.example/so3.html "
        var url = DownloadHelper.read(name)
        if (url == null) {
            url = "https://wap.sogou.com/web/searchList.jsp?bid=YOUR_BID_1&keyword=%s"
        }
        val url2 = DownloadHelper.read("http://config.example/so4.html ") ?: "https://wap.sogou.com/web/searchList.jsp?bid=YOUR_BID_2&keyword=%s"
        // Preferences are written on the main dispatcher only after both reads finish.
        withContext(Dispatchers.Main) {
            SettingsPrefs.putPreference("sp_search_engine_string_before", url.toString())
            SettingsPrefs.putPreference("sp_search_engine_string_after", url2.toString())
        }
    } catch (e: Exception) {
        // on failure the stored search engine strings stay unchanged
    }
}
