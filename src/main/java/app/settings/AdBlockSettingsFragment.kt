/*
 * A settings screen for ad blocking, loaded from a preference XML, that opens sub-screens on
 * click, reloads the AdBlocker whenever it is shown again and shows rule and block statistics in
 * the switch summary. Turning the ad-block switch on first enables every stored filter
 * subscription, then shows a loading dialog and downloads each subscription's URL on the IO
 * dispatcher, dismissing the dialog on the main thread afterwards. Changing the auto-update
 * interval stores the current time as the last update time.
 */
package app.settings

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import android.content.SharedPreferences
import android.os.Bundle
import android.text.format.Formatter
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.browser.RuleSubscribeFragment
import app.browser.UserRuleFragment
import app.browser.WhitelistFragment
import app.browser3.AdBlocker
import app.ui.widget.LoadingDialogFragment
import app.util2.SettingsPrefs
import androidx.lifecycle.lifecycleScope
import app.util3.replaceFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers

class AdBlockSettingsFragment : BaseSettingsFragment() {

  companion object {
    /**
     * Fallback for the "ad_num" preference when it has never been written.
     */
    const val DEFAULT_VALUE = 0
  }

  override fun onPreferenceTreeClick(preference: Preference): Boolean {
    val title = preference.title?.toString()
    // Sub-screens are chosen by comparing the shown title, so changing a title string or the fixed
    // literal breaks navigation for that entry; unmatched titles only reach super.
    when {
      title == getString(R.string.setting_title_rule_subscribe) -> replaceFragment(RuleSubscribeFragment(), null)
      title == getString(R.string.setting_title_user_rule) -> replaceFragment(UserRuleFragment(), null)
      title == "\u57df\u540d\u767d\u540d\u5355" -> replaceFragment(WhitelistFragment(), null)
    }
    // Super runs even after navigating, so its return value decides whether the click counts as
    // handled.
    return super.onPreferenceTreeClick(preference)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      // Reloading when shown again picks up rule changes made on a sub-screen opened through
      // replaceFragment before the summary is recomputed.
      AdBlocker.reload(requireContext())
      refreshAdBlockSummary()
    }
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
    when (key) {
      getString(R.string.sp_ad_block) -> {
        // 广告过滤开关
        val preference = findPreference<SwitchPreference>(key) ?: return
        val view = view ?: return
        // Only switching on starts work here; switching off just leaves the stored value changed.
        if (preference.isChecked) {
          // 开启广告过滤，开始更新订阅文件
          AppDatabase.getDatabase().filterSubscribeDao().getAll().forEach {
            it.enabled = true
            AppDatabase.getDatabase().filterSubscribeDao().update(it)
          }
          val content = requireContext().getString(R.string.toast_wait_a_minute)
          val dialog = LoadingDialogFragment(content, false, 60, 0).showDialog(requireContext())
          lifecycleScope.launch(Dispatchers.IO) {
            AppDatabase.getDatabase().filterSubscribeDao().getAll().forEach {
              // A failing subscription is printed and skipped, so the remaining ones still
              // download and the dialog is still dismissed.
              try {
                val input = URL(it.url).openStream()
                // Each subscription is saved under its fileName in the external "filters"
                // directory. It is written beside any earlier copy and replaces it once complete.
                val file = File(requireContext().getExternalFilesDir("filters"), it.fileName)
                val output = FileOutputStream(File(file.path + ".part"))
                val data = ByteArray(2048)
                var count: Int
                // read returns how many bytes it filled, up to 2048, or -1 at end of stream; only
                // that count is written.
                while ((input.read(data).also { byte -> count = byte }) != -1) {
                  output.write(data, 0, count)
                }
                output.flush()
                output.close()
                input.close()
                File(file.path + ".part").renameTo(file)
              }catch(e: Exception) {
                e.printStackTrace()
              }
            }
            withContext(Dispatchers.Main) {
              // If the fragment was detached or lost its view during the download, the dialog is
              // not touched.
              if (isAdded && this@AdBlockSettingsFragment.view != null) {
                dialog.dismiss()
              }
            }
          }
        }
      }

      "sp_auto_update_subscription_interval" -> {
        // Stored as a decimal string of epoch milliseconds.
        SettingsPrefs.putPreference("sp_auto_update_subscription_last_time", System.currentTimeMillis().toString())
      }
    }
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.preference_adblock)
    // Sets the summary once at creation, since onHiddenChanged only refreshes it after a hide and
    // show.
    refreshAdBlockSummary()
  }

  fun refreshAdBlockSummary() {
    val preference = findPreference<SwitchPreference>(getString(R.string.sp_ad_block)) ?: return
    // The summary format string must take three values in this order: the rule count, "ad_num" (0
    // if unset) and "ad_size" bytes as a localized size such as kB or MB.
    preference.summaryOn = getString(R.string.setting_summary_adblock_on)
      .format(AdBlocker.ruleCount, SettingsPrefs.getPrefs().getInt("ad_num", DEFAULT_VALUE),
        Formatter.formatFileSize(this@AdBlockSettingsFragment.requireContext(), SettingsPrefs.getPrefs().getLong("ad_size", 0L)))
  }

}
