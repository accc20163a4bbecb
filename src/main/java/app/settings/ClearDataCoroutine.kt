/*
 * Clears the browser data categories whose preferences are checked on a DataClearFragment, one
 * category after another: app caches, form data, cookies, geolocation permissions, web databases
 * and storage, HTTP auth credentials and browsing records. clearData is a suspend extension that
 * does the clearing on its caller's dispatcher, which startClearData makes IO. It then switches to
 * Main to reload the fragment and show a toast.
 */
package app.settings

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.webkit.WebViewDatabase
import app.util2.CacheCleaner
import app.util3.showLongToast
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Covers the deprecated WebViewDatabase calls used below.
 */
@Suppress("DEPRECATION")
suspend fun DataClearFragment.clearData() {
  if (appCachePreference.isChecked) {
    val context = requireContext()
    CacheCleaner.clean(context.cacheDir)
    // Both the internal and the external cache directory are cleaned.
    CacheCleaner.clean(context.externalCacheDir)
  }
  if (fromDataPreference.isChecked) {
    val context = requireContext()
    if (WebViewDatabase.getInstance(context).hasFormData()) {
      WebViewDatabase.getInstance(context).clearFormData()
    }
  }
  if (cookiesPreference.isChecked) {
    if (CookieManager.getInstance().hasCookies()) {
      CookieManager.getInstance().apply {
        // Cookies are flushed first, then session and all cookies are removed with no completion
        // callback.
        flush()
        removeSessionCookies(null)
        removeAllCookies(null)
      }
    }
  }
  if (geolocationPreference.isChecked) {
    GeolocationPermissions.getInstance().clearAll()
  }
  if (webDataPreference.isChecked) {
    val context = requireContext()
    // deleteDatabase returns false without error when a database of that name does not exist.
    context.deleteDatabase("webview.db")
    context.deleteDatabase("webviewCache.db")
    WebStorage.getInstance().deleteAllData()
  }
  if (passwordPreference.isChecked) {
    val context = requireContext()
    if (WebViewDatabase.getInstance(context).hasHttpAuthUsernamePassword()) {
      WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
    }
  }
  if (historyPreference.isChecked) {
    AppDatabase.getDatabase().recordDao().deleteAll()
  }
  // Refresh the UI on the main thread
  withContext(Dispatchers.Main) {
    reload()
    requireContext().showLongToast(getString(R.string.toast_cleared))
  }
}

/** Runs clearData on the IO dispatcher in this fragment's lifecycle scope; the form Java callers use. */
fun DataClearFragment.startClearData() = UiUtils.lifecycleScope(this).launch(Dispatchers.IO) { clearData() }
