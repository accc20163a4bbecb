/*
 * Shows checkbox preferences for clearing browser data and fills their summaries with what is
 * currently stored. The preferences are looked up once when the preference screen is built.
 * onViewCreated then adds a toolbar clear action and calls reload. reload reads the WebView stores
 * directly, computes cache size and history count on the IO dispatcher, and writes the summaries
 * back on the main thread.
 */
package app.settings

import android.os.Bundle
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebViewDatabase
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import app.home.MenuClickListener
import app.util2.CacheCleaner
import aa.youhou.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataClearFragment : BaseSettingsFragment() {
    /**
     * Each of these is bound in onCreatePreferences, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appCachePreference: CheckBoxPreference
    lateinit var historyPreference: CheckBoxPreference
    lateinit var fromDataPreference: CheckBoxPreference
    lateinit var cookiesPreference: CheckBoxPreference
    lateinit var geolocationPreference: CheckBoxPreference
    lateinit var webDataPreference: CheckBoxPreference
    lateinit var passwordPreference: CheckBoxPreference

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // The item is added under MENU_CLEAR_ID so the next line can find it again; the calls are
        // null-safe, so with no toolbar nothing is added.
        toolbar?.menu?.add(Menu.NONE, MENU_CLEAR_ID, Menu.NONE, getString(aa.leke.zz.R.string.setting_title_clear_record))
            ?.setIcon(aa.leke.zz.R.drawable.ic_menu_item_empty)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar?.menu?.findItem(MENU_CLEAR_ID)?.setOnMenuItemClickListener(MenuClickListener(this))
        // reload depends on the preference fields already being assigned by onCreatePreferences.
        reload()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_data_clear)
        // The !! throws if this key is absent from the XML resource.
        appCachePreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_cache))!!
        fromDataPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_form_data))!!
        cookiesPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_cookie))!!
        geolocationPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_geolocation))!!
        webDataPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_webdata))!!
        passwordPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_passwords))!!
        historyPreference = findPreference(getString(aa.leke.zz.R.string.sp_clear_history))!!
    }

    fun reload() {
        val context = requireContext()
        // The summary is one of two fixed strings, chosen by whether any form data exists.
        fromDataPreference.summary =
            if (WebViewDatabase.getInstance(context).hasFormData()) "可清理" else "无"
        cookiesPreference.summary = if (CookieManager.getInstance().hasCookies()) "可清理" else "无"
        GeolocationPermissions.getInstance().getOrigins { }
        passwordPreference.summary =
            if (WebViewDatabase.getInstance(context).hasHttpAuthUsernamePassword()) "可清理" else "无"
        // Disk and database reads run on IO while summaries are set on the main thread; the job is
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            // Total size of the internal and external cache directories
            val cacheSize = withContext(Dispatchers.IO) {
                var cSize = 0L
                // Only top-level entries are listed: subdirectories are summed by
                // CacheCleaner.getDirSize, plain files by length, and a null listing counts as
                // zero. For example, a 1000-byte file plus a 2048-byte directory gives 3048,
                // formatted into a unit-scaled string.
                for (file in context.cacheDir?.listFiles() ?: emptyArray()) cSize += if (file.isDirectory) CacheCleaner.getDirSize(
                    file
                ) else file.length()
                for (file in context.externalCacheDir?.listFiles() ?: emptyArray()) cSize += if (file.isDirectory) CacheCleaner.getDirSize(
                    file
                ) else file.length()
                Formatter.formatFileSize(context, cSize)
            }

            val historySizeVal = withContext(Dispatchers.IO) {
                // The count comes from loading every record row, not from a count query.
                val list = AppDatabase.getDatabase().recordDao().getAll()
                list.size
            }

            val bookmarkSize = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase().bookmarkDao().query().size
            }

            val speedDialSizeVal = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase().speedDialDao().count().toInt()
            }

            appCachePreference.summary = "${cacheSize}"
            historyPreference.summary = "$historySizeVal item(s)"

        }
    }

    companion object {
        /**
         * This item id is shared by the menu add and findItem calls.
         */
        const val MENU_CLEAR_ID = 0
    }
}
