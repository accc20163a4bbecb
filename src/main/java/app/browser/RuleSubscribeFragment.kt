/*
 * Lists the stored filter subscriptions in a swipe-back screen and lets the user toggle, import,
 * subscribe to and inspect them. onCreateView inflates the list layout, and onViewCreated then
 * builds the toolbar menu and loads every FilterItem from the DAO into rules. That same list
 * object goes to FilterListAdapter, so both read one list. A row click lists the rule's lines from
 * a bundled asset or from the app's filters directory. downloadFilter fetches a rule list by URL
 * into that directory.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.swipe.BaseSwipeFragment
import app.adapter.FilterListAdapter
import androidx.activity.result.contract.ActivityResultContracts
import app.dao.FilterSubscribeDao
import app.dialog.ItemMenuClickListener
import app.entity.FilterItem
import app.settings.ActionClickListener
import app.util3.ToolbarViewUtils
import app.util3.UiUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class RuleSubscribeFragment : BaseSwipeFragment() {
    lateinit var adapter: FilterListAdapter
    /**
     * Replaced in onViewCreated by the DAO's list, which the click listeners index by adapter
     * position.
     */
    @JvmField var rules: MutableList<FilterItem> = ArrayList()
    lateinit var dao: FilterSubscribeDao

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.base_toolbar)
        toolbar.title = getString(R.string.setting_title_rule_subscribe)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener(ActionClickListener(this))
        val menu = toolbar.menu
        // The first item is added hidden, so only ids 1 and 2 appear, and all three go to one
        // RuleImportListener built with 1.
        menu.add(1, 0, 0, "一键更新").isVisible = false
        menu.add(1, 1, 1, getString(R.string.action_import_local_rules))
        menu.add(1, 2, 2, getString(R.string.action_subscribe_online_rules))
        toolbar.setOnMenuItemClickListener(RuleImportListener(this@RuleSubscribeFragment, 1))

        dao = AppDatabase
            .getDatabase().filterSubscribeDao()

        // The call returns the full list directly, so the read finishes before the adapter is
        // built.
        rules = dao.getAll()
        adapter = FilterListAdapter(requireContext(), rules)
        // Each toggle writes the changed rule straight back through the DAO.
        adapter.toggleListener = { rule -> dao.update(rule) }
        // Popup item ids 0 to 4 are passed to ItemMenuClickListener along with the tapped rule and
        // its position.
        adapter.itemClickListener = { v, position ->
            val d = rules[position]
            val popupMenu = PopupMenu(v.context, v)

            popupMenu.menu.add(0, 0, 0, getString(R.string.action_update))
            popupMenu.menu.add(0, 1, 0, getString(R.string.action_menu_delete))
            popupMenu.menu.add(0, 2, 0, getString(R.string.action_menu_edit))
            popupMenu.menu.add(0, 3, 0, getString(R.string.action_menu_share))
            popupMenu.menu.add(0, 4, 0, getString(R.string.action_details))

            popupMenu.setOnMenuItemClickListener(
                ItemMenuClickListener(
                    this@RuleSubscribeFragment,
                    d, position
                )
            )

            popupMenu.show()
        }
        val mRecyclerView =
            view.findViewById<RecyclerView>(R.id.base_recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = adapter
        // Picks where to read lines by the rule's URL: the two bundled asset URLs map to their
        // asset files, and any other URL maps to fileName inside the filters directory.
        ToolbarViewUtils.setItemClickListener(mRecyclerView) { holder, position ->
            if (rules[position].url == "file:///android_asset/ad/DEFAULT.txt") {
                val `is` = requireContext().assets.open("ad/DEFAULT.txt")
                val lines = `is`.bufferedReader().readLines()
                val adb = MaterialAlertDialogBuilder(requireContext())
                // The last argument tells RuleLineClickListener which source the lines came from:
                // 0 for DEFAULT.txt, 1 for adt.txt and 2 for a downloaded file.
                adb.setItems(lines.toTypedArray(), RuleLineClickListener(this@RuleSubscribeFragment, lines, 0))
                adb.setNegativeButton(android.R.string.cancel, null).create().show()
            } else if (rules[position].url == "file:///android_asset/ad/adt.txt") {
                val `is` = requireContext().assets.open("ad/adt.txt")
                val lines = `is`.bufferedReader().readLines()
                val adb = MaterialAlertDialogBuilder(requireContext())
                adb.setItems(lines.toTypedArray(), RuleLineClickListener(this@RuleSubscribeFragment, lines, 1))
                adb.setNegativeButton(android.R.string.cancel, null).create().show()
            } else {
                val file = File(requireContext().getExternalFilesDir("filters"), rules[position].fileName)
                // A missing file, such as a rule never downloaded, or a directory with that name,
                // shows a toast instead.
                if (file.exists() && file.isFile) {
                    val `is` = file.inputStream()
                    val lines = `is`.bufferedReader().readLines()
                    val adb = MaterialAlertDialogBuilder(requireContext())
                    adb.setItems(lines.toTypedArray(), RuleLineClickListener(this@RuleSubscribeFragment, lines, 2))
                    adb.setNegativeButton(android.R.string.cancel, null).create().show()
                } else {
                    UiUtils.showToastText(requireContext(), getString(R.string.toast_invalid_file))
                }
            }
        }
    }

    /**
     * Wraps the inflated layout with attachSwipeBack, and onViewCreated then finds base_toolbar
     * and base_recyclerView inside it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return attachSwipeBack(
            inflater.inflate(
                R.layout.base_recyclerview,
                container,
                false
            )
        )
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it is created. The same listener class serves the picker result here
     * with 0 and the toolbar menu with 1.
     */
    @JvmField val fileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), RuleImportListener(this, 0) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)

    companion object {
        const val DEFAULT_INDEX: Int = 0

        // Downloads the rule file of the item into the app's "filters" directory.
        @JvmStatic
        fun downloadFilter(f: RuleSubscribeFragment, d: FilterItem): Boolean {
            // URL.openStream blocks, so this must run off the main thread. A failure is printed,
            // leaves any earlier file as it was, and returns false.
            val file = File(f.requireContext().getExternalFilesDir("filters"), d.fileName)
            val part = File(file.path + ".part")
            try {
                val inputStream = URL(d.url).openStream()
                // The list is written beside the old file and replaces it only once complete.
                val outputStream = FileOutputStream(part)

                // Copies in 2048-byte chunks and writes only count bytes each time, so a 5000-byte
                // list goes in as 2048, 2048 and 904 before read returns -1.
                val data = ByteArray(2048)
                var count: Int
                while ((inputStream.read(data).also { count = it }) != -1) {
                    outputStream.write(data, 0, count)
                }

                outputStream.flush()
                outputStream.close()
                inputStream.close()
                // The result is renameTo's own result, so true means the finished part file now
                // stands under the target name.
                return part.renameTo(file)
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the partial download so that no half-written .part file remains.
                part.delete()
                return false
            }
        }
    }
}
