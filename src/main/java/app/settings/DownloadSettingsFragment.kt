/*
 * Download settings screen built from R.xml.preference_download. When the preferences are created,
 * it sets the download path summary to a fixed string and, if an external downloader was saved,
 * shows that downloader's label. When the external-downloader checkbox becomes checked, a dialog
 * opens with a three-column grid of apps that can handle a view intent for an image URL. The apps
 * load on an IO coroutine and fill the list on the main thread. Tapping one stores its label, url
 * and key joined by '|' in SettingsPrefs and sets the summary. onCreatePreferences later reads the
 * first field of that string back as the label.
 */
package app.settings

import aa.leke.zz.R
import aa.youhou.utils.Helper
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import androidx.activity.result.contract.ActivityResultContracts
import app.files.AppInfo
import app.util2.SettingsPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadSettingsFragment : BaseSettingsFragment() {
    init {
        // Activity-result callers must be registered before the fragment is created, so this runs
        // in init. The launcher is not kept, so no result ever comes back.
        registerForActivityResult(ActivityResultContracts.CreateDocument()) { }
    }

    private var downloadPathPreference: Preference? = null

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val title = preference.title?.toString()
        if (title == getString(R.string.setting_title_download_position)) {
        }

        return super.onPreferenceTreeClick(preference)
    }

    @SuppressLint("WrongConstant")
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String) {
        // This runs for every preference change, but only the external-downloader key is handled.
        // Unchecking the box does nothing here, so the saved choice stays in SettingsPrefs.
        if (key == getString(R.string.sp_download_external_downloader)) {
            val preference = findPreference<CheckBoxPreference>(key)
            if (preference != null && preference.isChecked) {
                val contentView = View.inflate(requireContext(), R.layout.lazy_load, null)
                val recyclerView = contentView.findViewById<RecyclerView>(R.id.lazy_load_recyclerView)
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                // The adapter holds this same list object, so clearing and refilling it on the
                // main thread and then calling notifyDataSetChanged updates the grid without
                // creating a new adapter.
                val list = ArrayList<AppInfo>()
                val adapter = DownloaderAdapter(list)
                recyclerView.adapter = adapter

                val alertDialog = MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.setting_title_external_downloader))
                    .setView(contentView)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                alertDialog.show()

                // position indexes list, which has entries only after the loader has filled it.
                // The stored value takes the form label|url|key.
                adapter.itemClickListener = { _, position ->
                    alertDialog.dismiss()
                    preference.summary = list[position].label
                    val packageName = list[position].label + "|" + list[position].url + "|" + list[position].key
                    SettingsPrefs.putString("external_downloader_pkg", packageName)
                }
                // Sample image URL used to find the apps that can handle a view intent
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://test.com/test.jpg")
                // requireContext inside this coroutine needs the fragment to still be attached
                // when the IO work starts.
                lifecycleScope.launch(Dispatchers.IO) {
                    val resolveInfos = Helper.getShareIntentList(requireContext(), intent)
                    withContext(Dispatchers.Main) {
                        contentView.findViewById<ProgressBar>(R.id.lazy_load_progressBar).isVisible = false
                        list.clear()
                        list.addAll(resolveInfos)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_download)
        downloadPathPreference = findPreference(getString(R.string.sp_download_path))
        downloadPathPreference?.let {
            it.summary = "/storage/emulated/0/A\u4e50\u53ef/\u4e0b\u8f7d/"
        }

        val externalDownloader = findPreference<CheckBoxPreference>(getString(R.string.sp_download_external_downloader))
        val externalDownloaderName = SettingsPrefs.getExternalDownloaderPkg()
        // split("|").first() returns the whole string when it has no separator, so a value without
        // '|' is shown in full as the summary.
        if (externalDownloaderName.isNotEmpty() && externalDownloader != null) {
            externalDownloader.summary = externalDownloaderName.split("|").first()
        }
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }

    /**
     * Shows each AppInfo with the R.layout.item_recycler_share row, passing the item to the row's
     * data binding under variable id 1.
     */
    class DownloaderAdapter(list: List<AppInfo>) : BaseListAdapter<AppInfo>(list) {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_recycler_share
        }

        override fun bind(binding: ViewDataBinding?, item: AppInfo) {
            binding?.setVariable(1, item)
        }
    }
}
