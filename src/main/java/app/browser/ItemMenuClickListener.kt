/*
 * Handles clicks in the row popup menus of five list screens: file manager, user rules, scripts,
 * agent engines and web setups. Each public constructor fixes an integer kind that matches its
 * fragment, and onMenuItemClick switches first on that kind, then on the menu item ID, acting on
 * the list row at position. Actions either run at once (copy, delete, enable, open), open a
 * confirm or edit dialog whose OK button hands off to DialogActionListener, DialogClickHandler or
 * RenameFileClickListener, or post a result to the activity. Removals always update the database,
 * then the fragment's list, then the adapter.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ShareCompat
import app.dao.FilterRuleDaoImpl
import app.listeners.DialogActionListener
import app.ui.click.DialogClickHandler
import app.util.LinkUtils
import app.util2.ViewUtils
import app.util3.ScreenUtils
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private so that kind and target only come in the pairs set by the public
 * constructors; the cast at the top of each branch in onMenuItemClick relies on that pairing.
 * position is a row index into the fragment's list, fixed at construction, so it must still point
 * at the same row when an item is clicked.
 */
class ItemMenuClickListener private constructor(
    val kind: Int,
    val target: Any,
    val position: Int
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Kinds: 0 file manager, 1 user rules, 2 scripts, 3 agent engines, 4 web setups. Only 0 to 3
     * are matched by value below, and 4 falls to the else branch.
     */
    constructor(fragment: UserRuleFragment, position: Int) : this(1, fragment, position)
    constructor(fragment: FileManagerFragment, position: Int) : this(0, fragment, position)
    constructor(fragment: ScriptFragment, position: Int) : this(2, fragment, position)
    constructor(fragment: AgentEngineListFragment, position: Int) : this(3, fragment, position)
    constructor(fragment: WebSetupListFragment, position: Int) : this(4, fragment, position)

    /**
     * A null item gives a null itemId, which matches no inner branch, so nothing happens but the
     * click is still consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as FileManagerFragment
                when (item?.itemId) {
                    // Copies the file's url after passing it through LinkUtils.normalizeLink; a
                    // null or blank url copies nothing and shows no toast.
                    0 -> {
                        val context = fragment.requireContext()
                        val file = fragment.files[position]
                        val link = file.url
                        if (!link.isNullOrBlank()) {
                            val b =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(null, LinkUtils.normalizeLink(link))
                            b.setPrimaryClip(clip)
                            UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                        }
                    }

                    1 -> {
                        val dialogBuilder =
                            MaterialAlertDialogBuilder(fragment.requireContext())
                        dialogBuilder.setTitle(fragment.getString(R.string.action_menu_rename))
                        // The rename field is filled in with the current name. RenameFileClickListener
                        // renames the file on OK.
                        val view: View = View.inflate(fragment.requireContext(), R.layout.dialog_edit, null)
                        val editText =
                            view.findViewById<TextInputEditText>(R.id.dialog_edit_input)
                        editText.setText(fragment.files[position].name)
                        dialogBuilder.setView(view)
                        dialogBuilder.setPositiveButton(android.R.string.ok, RenameFileClickListener(editText, fragment, position))
                        dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                        dialogBuilder.create().show()
                    }

                    // Asks before deleting: the message is the question string followed directly
                    // by the file name. Only an OK button is set, and its click goes to
                    // DialogActionListener with the fragment and position.
                    2 -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(
                            fragment.getString(R.string.dialog_title_delete_or_not) + fragment.files[position].name)
                        builder.setPositiveButton(
                            android.R.string.ok,
                            DialogActionListener(fragment, position)
                        ).create().show()
                    }

                    // Builds a properties dialog from stacked TextViews, each padded 26dp at the
                    // sides and 12dp top and bottom: name, path, type, resolution for images only,
                    // permissions and size.
                    3 -> {
                        val item = fragment.files[position]
                        val context = fragment.requireContext()

                        val layout = LinearLayout(context)
                        layout.orientation = LinearLayout.VERTICAL

                        val nameText: TextView = TextView(fragment.requireContext())
                        nameText.setPaddingRelative(
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f),
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f)
                        )
                        nameText.maxLines = 2
                        nameText.ellipsize = TextUtils.TruncateAt.END
                        nameText.text = "名称：" + item.name
                        // Taps on the name and path rows go to CopyLinkListener, told which row by
                        // 0 for name and 1 for path.
                        nameText.setOnClickListener(CopyLinkListener(fragment, item, 0))
                        layout.addView(nameText)

                        val pathText: TextView = TextView(fragment.requireContext())
                        pathText.setPaddingRelative(
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f),
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f)
                        )
                        pathText.maxLines = 2
                        pathText.ellipsize = TextUtils.TruncateAt.END
                        pathText.text = "路径：" + item.url
                        pathText.setOnClickListener(CopyLinkListener(fragment, item, 1))
                        layout.addView(pathText)

                        val typeText: TextView = TextView(fragment.requireContext())
                        typeText.setPaddingRelative(
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f),
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f)
                        )
                        // item.mimeType is passed as an extension; an unknown one yields null and
                        // the row then reads "类型：null". Entries with visible set are labelled as
                        // folders instead.
                        val mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(item.mimeType)
                        val type = if (item.visible) "文件夹" else mimeType
                        typeText.text = "类型：$type"
                        layout.addView(typeText)

                        val mimeType2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            item.mimeType
                        )
                        if ((mimeType2 != null) && mimeType2.startsWith("image/")) {
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds only the image header is read, so no pixel
                            // memory is allocated. The size is shown height first, so a 1920-wide,
                            // 1080-tall image reads 1080×1920; if decoding fails both fields are
                            // -1.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(item.url, options)
                            val resolution = "${options.outHeight}×${options.outWidth}"

                            val resolutionText: TextView = TextView(fragment.requireContext())
                            resolutionText.setPaddingRelative(
                                ViewUtils.dpToPx(26f),
                                ViewUtils.dpToPx(12f),
                                ViewUtils.dpToPx(26f),
                                ViewUtils.dpToPx(12f)
                            )
                            resolutionText.text = "分辨率：$resolution"
                            layout.addView(resolutionText)
                        }

                        val sb = StringBuilder()
                        // Each letter checks one access right of this process on the path, so a
                        // readable, writable, non-executable file shows RW-.
                        sb.append(if (File(item.url).canRead()) "R" else "-")
                        sb.append(if (File(item.url).canWrite()) "W" else "-")
                        sb.append(if (File(item.url).canExecute()) "X" else "-")

                        val permissionText: TextView = TextView(fragment.requireContext())
                        permissionText.setPaddingRelative(
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f),
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f)
                        )
                        permissionText.text = "权限：$sb"
                        layout.addView(permissionText)

                        val sizeText: TextView = TextView(fragment.requireContext())
                        sizeText.setPaddingRelative(
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f),
                            ViewUtils.dpToPx(26f),
                            ViewUtils.dpToPx(12f)
                        )
                        // Folders start with a placeholder that the background task below
                        // replaces; files show item.size formatted for the user's locale.
                        val size = if (item.visible) {
                            "大小：计算中..."
                        } else "大小：" + Formatter.formatFileSize(
                            fragment.requireContext(),
                            item.size
                        )
                        sizeText.text = size
                        layout.addView(sizeText)

                        // Folder sizes are computed in the background and filled in later
                        if (item.visible) {
                            // The task runs on Dispatchers.IO in the scope UiUtils.lifecycleScope
                            // returns for the fragment, and gets the item, the size view and the
                            // fragment.
                            UiUtils.lifecycleScope(fragment)
                                .launch(Dispatchers.IO, block = { FileSizeTask(item, sizeText, fragment).run() })
                        }

                        val dialogBuilder = MaterialAlertDialogBuilder(fragment.requireContext())
                        dialogBuilder.setTitle(fragment.getString(R.string.action_menu_attribute))
                        dialogBuilder.setView(layout)
                        dialogBuilder.setPositiveButton(android.R.string.ok, null)
                        dialogBuilder.show()
                    }

                    4 -> {
                        val context = fragment.requireContext()
                        val file = File(fragment.files[position].url);
                        try {
                            val suffix = file.extension
                            val mimeTypeMap = MimeTypeMap.getSingleton()
                            val mimeType = mimeTypeMap.getMimeTypeFromExtension(suffix) ?: "*/*"

                            val builder = ShareCompat.IntentBuilder(context)
                            builder.setType(mimeType)
                            val uri = ScreenUtils.getFileUri(file, context)
                            builder.setStream(uri)
                            builder.startChooser()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Opens the file in another app through a chooser titled with the file name.
                    // From API 24 on, read permission on the URI from ScreenUtils.getFileUri is
                    // granted so the chosen app can open it.
                    5 -> {
                        val context = fragment.requireContext()
                        val file = File(fragment.files[position].url);

                        val suffix = file.extension
                        val mimeTypeMap = MimeTypeMap.getSingleton()
                        val mimeType = mimeTypeMap.getMimeTypeFromExtension(suffix) ?: "*/*"

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            setDataAndType(ScreenUtils.getFileUri(file, context), mimeType)
                        }
                        context.startActivity(Intent.createChooser(intent, file.name));
                    }

                    6 -> {
                        val url = "file://" + fragment.files[position].url
                        ScreenUtils.hideSoftInput(fragment)
                        fragment.activity?.supportFragmentManager?.setFragmentResult(
                            "requestKey_browser",
                            ScreenUtils.toBundle(Pair("bundleKey_loadUrl", url))
                        )
                    }
                }
            }

            // Same copy action as for files, using the rule's url.
            1 -> {
                val fragment = target as UserRuleFragment
                when (item?.itemId) {
                    0 -> {
                        val context = fragment.requireContext()
                        val link = fragment.rules[position].url
                        if (!link.isNullOrBlank()) {
                            val b =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(null, LinkUtils.normalizeLink(link))
                            b.setPrimaryClip(clip)
                            UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                        }
                    }

                    1 -> {
                        fragment.showEditDialog(position);
                    }

                    // Deletes without confirming. The rule is read before removeAt so the DAO gets
                    // the right object; the database row goes first, then the list entry, then the
                    // adapter is told about that same position.
                    2 -> {
                        val rule = fragment.rules[position]
                        (fragment.dao as FilterRuleDaoImpl).delete(rule)
                        fragment.rules.removeAt(position)
                        fragment.adapter.notifyItemRemoved(position)
                        UiUtils.showToastRes(fragment.requireContext(), R.string.toast_delete_successful)
                    }

                    // Clear-all confirmation: OK hands the fragment to DialogClickHandler, and
                    // Cancel just closes the dialog.
                    3 -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(fragment.getString(R.string.dialog_title_are_all_clear))
                        builder.setPositiveButton(android.R.string.ok, DialogClickHandler(fragment))
                            .setNegativeButton(android.R.string.cancel, null).create().show()
                    }
                }
            }

            2 -> {
                val fragment = target as ScriptFragment
                when (item?.itemId) {
                    // Same order as rule deletion, without a toast.
                    0 -> {
                        val scriptItem: ScriptItem = fragment.scripts[position]
                        fragment.dao.delete(scriptItem)
                        fragment.scripts.removeAt(position)
                        fragment.scriptAdapter.notifyItemRemoved(position)
                    }

                    // Clear-all confirmation with only an OK button.
                    1 -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(fragment.getString(R.string.dialog_title_are_all_clear))
                        builder.setPositiveButton(android.R.string.ok, DialogClickHandler(fragment)).create().show()
                    }

                    // Enables every disabled script. Each one is written to the DAO and only its
                    // row is redrawn, so scripts that are already enabled cause no write or
                    // refresh.
                    2 -> {
                        fragment.scripts.forEachIndexed { index, item ->
                            item.run {
                                if (!enabled) {
                                    enabled = true
                                    fragment.dao.update(this)
                                    fragment.scripts[index].enabled = true
                                    fragment.scriptAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }

                    // Mirror of the branch above: disables each enabled script, writing and
                    // redrawing only those that change.
                    3 -> {
                        fragment.scripts.forEachIndexed { index, item ->
                            item.run {
                                if (enabled) {
                                    enabled = false
                                    fragment.dao.update(this)
                                    fragment.scripts[index].enabled = false
                                    fragment.scriptAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val fragment = target as AgentEngineListFragment
                when (item?.itemId) {
                    // Passes true together with the position to the fragment's edit dialog.
                    0 -> {
                        fragment.showEditDialog(true, position);
                    }

                    // Delete confirmation; unlike the file branch, no name is appended to the
                    // question.
                    1 -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(fragment.getString(R.string.dialog_title_delete_or_not))
                        builder.setPositiveButton(
                            android.R.string.ok,
                            DialogActionListener(fragment, position)
                        ).create().show()
                    }
                }
            }

            else -> {
                // Any kind other than 0 to 3 lands here, and only the web setup constructor
                // produces one.
                val fragment = target as WebSetupListFragment
                when (item?.itemId) {
                    0 -> {
                        // The record is looked up by the URL at position and deleted only if
                        // found, but the list row is removed either way. These DAO calls run on
                        // the thread that delivered the click.
                        val dao = AppDatabase.getDatabase().webSetupDao()
                        dao.findByUrl(fragment.webSetupUrls[position])?.let { dao.delete(it) }
                        fragment.webSetupUrls.removeAt(position)
                        fragment.webSetupAdapter.notifyItemRemoved(position)
                    }

                    // Clear-all confirmation with only an OK button.
                    1 -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(fragment.getString(R.string.dialog_title_are_all_clear))
                        builder.setPositiveButton(android.R.string.ok, DialogClickHandler(fragment)).create().show()
                    }
                }
            }
        }
        // Returning true marks the click as handled for every kind and item ID, including ones no
        // branch matched.
        return true;
    }
}
