/*
 * One object serves two roles. applyPixel writes a palette-mapped ARGB colour into an int array,
 * and onMenuItemClick handles popup menu choices. The constructor used sets menuKind and fills the
 * untyped fields target, data and position, and each entry point casts them back to the types its
 * role expects. Kind 1 drives the tab-list menu of a BrowserFragment over WebTabManager's tabs.
 * Every other kind drives the subscription menu of a RuleSubscribeFragment for one FilterItem.
 * applyPixel casts target and data to IntArray, so it only works on an instance that holds arrays
 * in those fields.
 */
package app.dialog

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.BrowserFragment
import app.browser.FilterSubscribeJob
import app.browser.RuleSubscribeFragment
import app.browser.SaveItemClickListener
import app.browser3.WebTab
import app.browser3.WebTabManager
import app.entity.FilterItem
import app.listeners.ClipboardUtil
import app.ui.widget.LoadingDialogFragment
import app.util2.SettingsPrefs
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileReader
import java.io.LineNumberReader
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemMenuClickListener: EventViewModel.PixelWriter, PopupMenu.OnMenuItemClickListener {

    /**
     * Set to 1 by the tab constructor and 2 by the filter constructor; onMenuItemClick treats any
     * value other than 1 as the filter menu.
     */
    val menuKind: Int
    val target: Any
    val data: Any
    /**
     * Index of the chosen tab in the tab list or of the chosen rule in fragment.rules; applyPixel
     * reads it as a multiplier in the index it computes.
     */
    val position: Int

    /**
     * Tab-menu form: the listener acts on tabs[position] and on the tab strip of webFragment.
     */
    constructor(
        webFragment: BrowserFragment,
        tabs: List<WebTab>,
        position: Int,
    ) {
        menuKind = 1
        target = webFragment
        data = tabs
        this.position = position
    }

    /**
     * Filter-menu form: the listener acts on item, which sits at position in the fragment's rules
     * list and adapter.
     */
    constructor(
        resultFragment: RuleSubscribeFragment,
        item: FilterItem,
        position: Int,
    ) {
        menuKind = 2
        target = resultFragment
        data = item
        this.position = position
    }

    /**
     * Computes index lineWidth * position + lineLength, e.g. lineWidth 2, position 10, lineLength
     * 3 gives index 23; red, green and blue are palette indices looked up in data, while alpha is
     * used as given.
     */
    override fun applyPixel(
        lineLength: Int,
        lineWidth: Int,
        alpha: Int,
        red: Int,
        green: Int,
        blue: Int,
    ) {
        // target holds the pixels, data the color palette, position the row width
        (target as IntArray)[lineWidth * position + lineLength] = (data as IntArray).let { svg ->
            Color.argb(alpha, svg[red], svg[green], svg[blue])
        }
    }

    /**
     * Both menus share item ids 0 to 5 with different meanings, so itemId is only read after
     * menuKind picks the branch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (menuKind) {
            1 -> {
                val fragment = target as BrowserFragment
                // The cast is unchecked; a list of another element type would fail only when an
                // element is read.
                val list = data as List<WebTab>
                when (item.itemId) {
                    // Copies the tab's albumTitle; a null or blank title does nothing and shows no
                    // toast.
                    0 -> {
                        fragment.requireContext().let { context ->
                            val title: String? = list[position].albumTitle
                            if (!title.isNullOrBlank()) context
                                .getSystemService(Context.CLIPBOARD_SERVICE)
                                .let { service ->
                                    ClipboardUtil.copyToClipboard(
                                        title,
                                        null,
                                        service as ClipboardManager,
                                        context,
                                        R.string.toast_copy_link_successfully,
                                    )
                                }
                        }
                    }

                    // Same as the title branch but copies albumUrl.
                    1 -> {
                        fragment.requireContext().let { context ->
                            val url = list[position].albumUrl
                            if (!url.isNullOrBlank()) context
                                .getSystemService(Context.CLIPBOARD_SERVICE)
                                .let { service ->
                                    ClipboardUtil.copyToClipboard(
                                        url,
                                        null,
                                        service as ClipboardManager,
                                        context,
                                        R.string.toast_copy_link_successfully,
                                    )
                                }
                        }
                    }

                    // Keeps the chosen tab and closes all tabs before it. With five tabs and
                    // position 2, indices 0 and 1 are removed. The chosen tab is shown first, and
                    // the tabs to close are copied into a separate list so removeTabView never
                    // runs while WebTabManager.tabs is being iterated.
                    2 -> {
                        with(fragment) {
                            val currentTab = WebTabManager.INSTANCE.getTab(position)
                            showTab(currentTab)
                            val origin = ArrayList<WebTab>().apply {
                                WebTabManager.tabs.forEachIndexed { index, tab ->
                                    if (index < position) add(tab)
                                }
                            }
                            origin.forEach { removeTabView(it) }
                            refreshTabList()
                        }
                    }

                    // Closes all tabs after position; with five tabs and position 2, indices 3 and
                    // 4 are removed.
                    3 -> {
                        with(fragment) {
                            val currentTab = WebTabManager.INSTANCE.getTab(position)
                            showTab(currentTab)
                            val origin = ArrayList<WebTab>().apply {
                                WebTabManager.tabs.forEachIndexed { index, tab ->
                                    if (index > position) add(tab)
                                }
                            }
                            origin.forEach { removeTabView(it) }
                            refreshTabList()
                        }
                    }

                    // Closes every tab but the chosen one; unlike the two branches above, it does
                    // not call showTab first.
                    4 -> {
                        with(fragment) {
                            val origin = ArrayList<WebTab>().apply {
                                WebTabManager.tabs.forEachIndexed { index, tab ->
                                    if (index != position) add(tab)
                                }
                            }
                            origin.forEach { removeTabView(it) }
                            refreshTabList()
                        }
                    }

                    // Toggles the tab list layout. The layout is chosen from the old setting: card
                    // style switches to a single-column list, otherwise to a two-column grid. The
                    // setting is flipped only afterwards, so reversing these steps would apply the
                    // wrong layout.
                    5 -> {
                        with(fragment) {
                            if (SettingsPrefs.isTabCardStyle()) binding?.recyclerView?.let { view ->
                                view.setLayoutManager(LinearLayoutManager(requireContext()))
                            } else binding?.recyclerView?.let { view ->
                                view.setLayoutManager(GridLayoutManager(requireContext(), 2))
                            }
                            SettingsPrefs.putPreference("sp_tab_card_style", !SettingsPrefs.isTabCardStyle())
                            // Rebinds every item so existing views are laid out again under the
                            // new manager.
                            binding?.recyclerView?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            else -> {
                // Reached for menuKind 2 and for any other value that is not 1.
                val fragment = target as RuleSubscribeFragment
                val item1 = data as FilterItem
                when (item.itemId) {
                    // Refreshes the subscription: the loading dialog is shown on the main thread,
                    // then FilterSubscribeJob runs on the IO dispatcher in the fragment's
                    // lifecycleScope, so it is cancelled when that lifecycle ends. The dialog and
                    // position are passed on to the job.
                    0 -> {
                        fragment.requireContext().let { context ->
                            val dialog = LoadingDialogFragment(context.getString(R.string.toast_wait_a_minute), false, 0, 6).showDialog(context)
                            fragment.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = { FilterSubscribeJob(
                                    fragment = fragment,
                                    item = item1,
                                    dialog = dialog,
                                    position = position,
                                ).run() }
                            )
                        }
                    }

                    // Deletes the rule. First the downloaded file named after the item in the
                    // app's external "filters" directory is removed, if it exists as a regular
                    // file, then the DAO row, then the list entry.
                    1 -> {
                        fragment.requireContext().getExternalFilesDir("filters").also { dirs ->
                            File(dirs, item1.name).also { file ->
                                if (file.exists() && file.isFile) file.delete()
                            }
                        }
                        fragment.dao.delete(item1)
                        // The entry must leave rules before notifyItemRemoved so the adapter's
                        // item count already matches when it animates the removal.
                        fragment.rules.removeAt(position)
                        fragment.adapter.notifyItemRemoved(position)
                        UiUtils.showToastText(
                            fragment.requireContext(),
                            fragment.getString(R.string.toast_successful)
                        )
                    }

                    // Opens an edit dialog prefilled with the item's name and URL in two labelled
                    // input fields.
                    2 -> {
                        fragment.requireContext().also { context ->
                            MaterialAlertDialogBuilder(context).also { builder ->
                                View.inflate(fragment.requireContext(), R.layout.dialog_2lines_inputbox, null).also { layout ->
                                    layout.findViewById<TextInputLayout>(R.id.dialog_lines1_inputBox_layout).also { layout1 ->
                                        layout.findViewById<TextInputLayout>(R.id.dialog_lines2_inputBox_layout).also { layout2 ->
                                            layout.findViewById<TextInputEditText>(R.id.dialog_lines1_inputBox).also { editText1 ->
                                                layout.findViewById<TextInputEditText>(R.id.dialog_lines2_inputBox).also { editText2 ->
                                                    layout1.setHint(fragment.getString(R.string.setting_summary_toolbar_content_title))
                                                    layout2.setHint(fragment.getString(R.string.setting_summary_toolbar_content_url))
                                                    builder.setNegativeButton(android.R.string.cancel, null)
                                                    // A null listener still creates the OK button; its
                                                    // real handler is attached after show().
                                                    builder.setPositiveButton(android.R.string.ok, null)
                                                    builder.setTitle(fragment.getString(R.string.action_menu_edit))
                                                    editText1.setText(item1.name)
                                                    editText2.setText(item1.url)
                                                    builder.setView(layout)
                                                    val dialog = builder.create()
                                                    dialog.show()
                                                    // getButton only returns the button once the dialog
                                                    // has been shown. Replacing its click listener also
                                                    // drops the dialog's built-in dismiss on OK, so the
                                                    // dialog stays open until SaveItemClickListener,
                                                    // which receives it, acts.
                                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                                        .setOnClickListener(
                                                            SaveItemClickListener(
                                                                editText1,
                                                                editText2,
                                                                layout1,
                                                                fragment,
                                                                layout2,
                                                                item1,
                                                                position,
                                                                dialog,
                                                            )
                                                        )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Shares the filter URL as plain text; inside with, this is the URL, which is
                    // used both as EXTRA_TEXT and as the chooser title.
                    3 -> {
                        fragment.requireContext().also { context ->
                            with(item1.url) {
                                Intent(Intent.ACTION_SEND).also { intent ->
                                    intent.type = "text/plain"
                                    intent.putExtra(Intent.EXTRA_TEXT, this)
                                    context.startActivity(Intent.createChooser(intent, this))
                                }
                            }
                        }
                    }

                    // Shows file details. If the file is absent, line stays 0 and path stays empty
                    // in the message.
                    4 -> {
                        var line = 0
                        var path = ""
                        fragment.requireContext().getExternalFilesDir("filters").also { dirs ->
                            File(dirs, item1.name).also { file ->
                                if (file.exists() && file.isFile) {
                                    // Skipping Long.MAX_VALUE characters reads the whole file.
                                    // lineNumber then counts line terminators, so adding 1 counts
                                    // a last line without one: "a\nb" gives 1 + 1 = 2, "a\nb\n"
                                    // gives 2 + 1 = 3, and an empty file gives 1.
                                    LineNumberReader(FileReader(file)).use { r ->
                                        r.skip(Long.MAX_VALUE)
                                        line = r.lineNumber + 1
                                    }
                                    path = file.absolutePath
                                }
                            }
                        }
                        // Builds label/value pairs split by blank lines. trimIndent drops the
                        // blank first and last lines and removes the smallest indent of the
                        // non-blank lines. Here that is 35 spaces, so lines written with 36 keep
                        // one leading space.
                        fragment.requireContext().let { context ->
                            MaterialAlertDialogBuilder(context).also { builder ->
                                StringBuilder().also { sb ->
                                    sb.append("\n                                    ")
                                        .append(fragment.getString(R.string.action_file_name))
                                        .append("\n                                    ")
                                        .append(item1.name)
                                        .append("\n                                    \n                                   ")
                                        .append(fragment.getString(R.string.setting_summary_toolbar_content_url))
                                        .append("\n                                    ")
                                        .append(item1.url)
                                        .append("\n                                    \n                                   ")
                                        .append(fragment.getString(R.string.action_path))
                                        .append("\n                                    ")
                                        .append(path)
                                        .append("\n                                    \n                                    ")
                                        .append(fragment.getString(R.string.action_rows))
                                        .append("\n                                    ")
                                        .append(line)
                                        .append("\n                                ")
                                        .toString()
                                        .trimIndent()
                                        .also { text ->
                                            builder.setMessage(text)
                                            // show() both creates and displays the dialog; no
                                            // buttons are set, so it offers only the message.
                                            builder.show()
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every choice, including an unknown item id, reports the click as handled.
        return true
    }
}
