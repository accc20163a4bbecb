/*
 * Routes a click to one of eleven actions, chosen by an integer kind that is fixed by whichever
 * public constructor built the listener. Each constructor passes exactly three objects, which are
 * stored as first, second and third. onClick casts them back by position and calls a companion
 * helper. The actions close or read dialogs, update Room-style DAOs, write to the clipboard, start
 * background work and run scripts in a web view. Because nothing checks the types before the
 * casts, each constructor's argument order must stay in step with its branch in onClick.
 */
package app.listeners

import aa.cc.lee.DrawActivity
import aa.cc.lee.MusicActivity
import aa.cc.lee.QRCodeActivity
import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.FullscreenHolder
import app.adapter.RuleListAdapter
import app.browser.BrowserFragment
import app.browser.EditDialogConfirmListener
import app.dao.BookmarkDao
import com.tapadoo.alerter.Alerter
import app.dialog.UiHelper as DownloadHelper
import app.entity.BrushSizeHolder
import app.entity.Rule
import app.files.NameValue
import app.log.ClearLogsListener
import app.log.LogFileFilter
import app.log.LogNameFilter
import app.share.ExploreDialogFragment.ApiTestFragment
import app.share.TranslateFragment
import app.share.TranslateJob
import app.ui.ItemMenuCallback
import app.util3.UiUtils
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * The private constructor takes the kind number that selects the branch in onClick, plus the raw
 * arguments in the order that branch expects to read them.
 */
class ClickActionHandler private constructor(private val kind: Int, vararg args: Any?) : View.OnClickListener {
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    /**
     * Fields are filled only when exactly three arguments arrive. Every public constructor passes
     * three, so all three fields are set before any click.
     */
    init {
        when (args.size) {
            3 -> {
                this.first = args[0]
                this.second = args[1]
                this.third = args[2]
            }
        }
    }
    constructor(activity: DrawActivity, dialog: AlertDialog, seekBar: DiscreteSeekBar):
        this(0, activity, dialog, seekBar)

    constructor(holder: MusicActivity.MusicItemHolder, titleView: TextView, artistView: TextView):
        this(1, holder, titleView, artistView)

    constructor(activity: QRCodeActivity, dialog: AlertDialog, bmpView: ImageView):
        this(2, activity, dialog, bmpView)

    /**
     * Kind 4 stores the context first and the dialog second, the reverse of its parameter list.
     * Branch 4 reads them back in that stored order.
     */
    constructor(dialog: AlertDialog, context: Context, actionLink: String?):
        this(4, context, dialog, actionLink)

    /**
     * Kind numbers do not follow declaration order: this constructor is kind 3, while the one
     * above it is kind 4.
     */
    constructor(callback: ItemMenuCallback, toDelete: AlertDialog, holder: BrushSizeHolder):
        this(3, callback, toDelete, holder)

    constructor(rule: Rule, adapter: RuleListAdapter, holder: RuleListAdapter.RuleViewHolder):
        this(5, rule, adapter, holder)

    constructor(inputBox: TextInputEditText, dialog: AlertDialog, inputBox2: TextInputLayout):
        this(6, inputBox, dialog, inputBox2)

    constructor(dao: BookmarkDao, link: String?, target: BrowserFragment):
        this(7, dao, link, target)

    constructor(itemData: String, list: MutableList<out String>, fragment: ApiTestFragment):
        this(8, itemData, list, fragment)

    constructor(translationInputBox: TextInputEditText, translationView: MaterialTextView, fragment: TranslateFragment):
        this(9, translationInputBox, translationView, fragment)

    /**
     * Kind 10 has no branch of its own and is handled by the else branch in onClick.
     */
    constructor(loop: Ref.BooleanRef, context: Context, holder: FullscreenHolder):
        this(10, loop, context, holder)
    override fun onClick(view: View) {
        when (kind) {
            0 -> onSeekBarFinished(first as DrawActivity, second as AlertDialog, third as DiscreteSeekBar)
            1 -> downloadMedia(first as MusicActivity.MusicItemHolder, second as TextView, third as TextView)
            // Only the QR-code action also receives the clicked view itself.
            2 -> showQrCode(first as QRCodeActivity, second as AlertDialog, view, third as ImageView)
            3 -> deleteOneItem(first as ItemMenuCallback, second as AlertDialog, third as BrushSizeHolder)
            4 -> (first as Context).copyToClipboard(third as String?, second as AlertDialog)
            5 -> setupBindings(first as Rule, second as RuleListAdapter, third as RuleListAdapter.RuleViewHolder)
            6 -> resetSpinnerIndex(first as TextInputEditText, second as AlertDialog, third as TextInputLayout)
            7 -> confirmDialog(first as BookmarkDao, second as String?, third as BrowserFragment)
            8 -> (first as String).promptHistoryDeletion(second as MutableList<out String>, third as ApiTestFragment)
            9 -> translate(first as TextInputEditText, second as MaterialTextView, third as TranslateFragment)
            else -> toggleCheckbox(first as Ref.BooleanRef, second as Context, third as FullscreenHolder)
        }
    }

    companion object {
        /**
         * The dialog is closed before the pen size is applied. The seek bar's progress is stored
         * on the activity and pushed to the palette view, so both use the same value.
         */
        private fun onSeekBarFinished(activity: DrawActivity, dialog: AlertDialog, seekBar: DiscreteSeekBar) {
            dialog.dismiss()
            val size = seekBar.progress
            activity.penSize = size
            activity.paletteView.setPenRawSize(size)
        }

        private fun downloadMedia(holder: MusicActivity.MusicItemHolder, titleView: TextView, artistView: TextView) {
            // The holder's enclosing activity
            val activity = holder.owner
            // Without all-files access the helper only requests it and stops, so the user has to
            // click again once access is granted. With access, the download dialog gets a file
            // name built from the two text views; for example, title "A" and artist "B" give
            // "A-B.mp3".
            if (!DownloadHelper.hasAllFilesAccess(activity)) {
                DownloadHelper.requestAllFilesAccess(activity)
            } else {
                DownloadHelper.showDownloadDialog(
                    activity,
                    activity.getString(R.string.保存歌曲),
                    activity.getString(R.string.音乐保存路径),
                    activity.songInfo.get("url").toString(),
                    "/A乐可/音乐搜索器/",
                    "${titleView.text}-${artistView.text}.mp3"
                )
            }
        }

        /**
         * The dialog is closed first, then a loading dialog is shown. Saving starts on a new
         * thread only when all-files access is already held; otherwise access is requested and
         * nothing is saved on this click.
         */
        private fun showQrCode(activity: QRCodeActivity, dialog: AlertDialog, view: View, imageView: ImageView) {
            dialog.dismiss()
            try {
                DownloadHelper.showLoadingDialog(activity)
                if (!DownloadHelper.hasAllFilesAccess(activity)) {
                    DownloadHelper.requestAllFilesAccess(activity)
                } else {
                    Thread(DispatchRunnable3(activity, view, imageView)).start()
                }
            } catch (e: Exception) {
                // Failures while saving are ignored
            }
        }

        /**
         * After the rows are removed, the host's flow views are cleared before loadPins runs, so
         * the reload does not stack on top of the old views.
         */
        private fun deleteOneItem(callback: ItemMenuCallback, toDelete: AlertDialog, holder: BrushSizeHolder) {
            toDelete.dismiss()
            val key = holder.url
            // The pin is looked up only for a non-blank key. The pin row itself is deleted
            // either way.
            if (key != null && !key.trim().isEmpty()) {
                val pin = AppDatabase.getDatabase().pinDao().findByUrl(key)
                if (pin != null) {
                    AppDatabase.getDatabase().pinDao().delete(pin)
                }
            }
            AppDatabase.getDatabase().pinDao().delete(holder)
            callback.adapter.host.flow0.clearViews()
            callback.adapter.host.loadPins()
        }

        /**
         * The rule's checked flag is flipped first, so the menu listener receives the new state.
         * The checkbox is then set from that same flag to keep the UI matched to the model.
         */
        private fun setupBindings(rule: Rule, adapter: RuleListAdapter, holder: RuleListAdapter.RuleViewHolder) {
            rule.checked = !rule.checked
            adapter.menuClickListener?.invoke(rule)
            (holder.binding.dependencies as MaterialCheckBox).isChecked = rule.checked
        }

        /**
         * Accepts a trimmed integer from 38 up to 68 inclusive. For example, " 40 " parses to 40
         * and closes the dialog, while "69" or "abc" leaves it open and sets an error on the
         * layout instead.
         */
        fun resetSpinnerIndex(
            searchBox: TextInputEditText,
            defaultIndex: AlertDialog,
            searchBox2: TextInputLayout,
        ) {
            val text = searchBox.getText()!!
            val value: Int? = text.toString().trim().toIntOrNull()
            if (value != null && value >= 38 && value < 69) {
                defaultIndex.dismiss()
            } else {
                searchBox2.setError("输入38~68之间的数字")
            }
        }

        /**
         * The receiver must be an Activity, because the Alerter banner is created from it by a
         * cast. The link is copied as plain text, and a null link is passed through unchanged.
         */
        private fun Context.copyToClipboard(actionLink: String?, toDelete: AlertDialog) {
            toDelete.dismiss()
            val clipboard: ClipboardManager = this.getSystemService(
                "clipboard"
            ) as ClipboardManager
            val clip: ClipData =
                ClipData.newPlainText("clipboard", actionLink)
            clipboard.setPrimaryClip(clip)
            val message: Alerter = Alerter.create(this as Activity)
            message.setTitle(R.string.复制成功)
            message.setText(R.string.已成功将内容复制到剪切板)
            message.setBackgroundColorInt(this.getResources().getColor(R.color.success))
            message.show()
        }

        /**
         * Nothing happens if the link has no stored bookmark. Otherwise an edit dialog is
         * prefilled with the bookmark's title and URL.
         */
        private fun confirmDialog(dao: BookmarkDao, link: String?, target: BrowserFragment) {
            val bookmark = dao.findByLink(link)
            if (bookmark != null) {
                val builder = MaterialAlertDialogBuilder(target.requireContext())
                val root: View = View.inflate(target.requireContext(), R.layout.dialog_2lines_inputbox, null)
                val titleLayout = root.findViewById<TextInputLayout>(R.id.dialog_lines1_inputBox_layout)
                val urlLayout = root.findViewById<TextInputLayout>(R.id.dialog_lines2_inputBox_layout)
                val titleInput = root.findViewById<TextInputEditText>(R.id.dialog_lines1_inputBox)
                val urlInput = root.findViewById<TextInputEditText>(R.id.dialog_lines2_inputBox)
                titleLayout.hint = target.getString(R.string.setting_summary_toolbar_content_title)
                urlLayout.hint = target.getString(R.string.setting_summary_toolbar_content_url)
                titleInput.setText(bookmark.title)
                urlInput.setText(bookmark.url)
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setTitle(target.getString(R.string.action_menu_edit))
                builder.setView(root)
                val dialog = builder.create()
                dialog.show()
                // The positive button's listener is replaced after show(), because AlertDialog
                // creates its buttons only when shown. Setting the listener directly on the button
                // means the dialog is not closed automatically; EditDialogConfirmListener handles
                // the confirm instead.
                dialog.getButton(-1).setOnClickListener(
                    EditDialogConfirmListener(titleInput, urlInput, target, bookmark, dao, dialog)
                )
            }
        }

        /**
         * The receiver is compared with list[0] and then list[1], so the list needs at least two
         * entries unless the receiver matches the first. Whichever branch runs, a toast with the
         * receiver text is shown afterwards.
         */
        fun String.promptHistoryDeletion(list: MutableList<out String>, target: ApiTestFragment) {
            if (this == list[0]) {
                val safeBrowsingListener = target.listener
                safeBrowsingListener?.onUrlChanged("chrome://safe-browsing/match?type=malware")
            } else if (this == list[1]) {
                target.requireContext().showDeletionDialog()
            }
            UiUtils.showToastText(target.requireContext(), this)
        }

        /**
         * Collects name and path pairs for log files directly inside the app's external "log"
         * directory that pass both filters. If none pass, no dialog appears.
         */
        private fun Context.showDeletionDialog() {
            val files: MutableList<NameValue> = ArrayList()
            val logDir: File = getExternalFilesDir("log")!!

            for (file in logDir.walk().maxDepth(1).filter(LogFileFilter).filter(LogNameFilter)) {
                files.add(
                    NameValue(
                        file.getName(),
                        file.getAbsolutePath()
                    )
                )
            }

            if (files.isNotEmpty()) {
                val dialogBuilder: AlertDialog.Builder = MaterialAlertDialogBuilder(this)
                dialogBuilder.setTitle("Crash Log")
                val crashLogs = files.map { it.name }
                val items: Array<String> = crashLogs.toTypedArray()

                // Items get a null listener here; the list's own click listener is set after
                // show(). Because the item order matches the files list, a tapped position indexes
                // the same file.
                dialogBuilder.setItems(items, null)
                dialogBuilder.setNeutralButton("CLEAR", ClearLogsListener(logDir))

                val dialog = dialogBuilder.show()
                // Selects the last entry. With 5 logs, position 4 is selected.
                dialog.listView?.setSelection(files.size - 1)
                dialog.listView?.onItemClickListener = MultiItemClickListener(files, this)
            }
        }


        private fun translate(
            translationInputBox: TextInputEditText,
            translationView: MaterialTextView,
            fragment: TranslateFragment,
        ) {
            // Line breaks become spaces before translating; "a\nb" becomes "a b". Empty input does
            // nothing.
            val text = java.lang.String.valueOf(translationInputBox.getText()).replace("\n", " ")
            if (text.isEmpty().not()) {
                translationInputBox.clearFocus()
                val inputMethodManager = translationInputBox.getContext()
                    .getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(translationInputBox.windowToken, 0)

                translationView.text = fragment.requireContext().getString(R.string.action_translating)
                // The job runs on the IO dispatcher inside the fragment's lifecycle scope. The
                // placeholder text set just above stays visible until the job writes a result to
                // the view.
                UiUtils.lifecycleScope(fragment).launch(
                    Dispatchers.IO,
                    block = { TranslateJob(text, translationView).run() },
                )
            }
        }

        /**
         * The flag holds the state to apply on this click and is flipped at the end. A click with
         * true turns looping on: it shows a toast, tints the button with the accent color and sets
         * loop on the first video element. A click with false reverses this, and the next click
         * applies the opposite state.
         */
        fun toggleCheckbox(loop: Ref.BooleanRef, context: Context, holder: FullscreenHolder) {
            if (loop.element) {
                UiUtils.showToastText(context, "已开启循环播放")
                val loopButton = holder.binding?.seekBar as ImageView?
                loopButton?.setColorFilter(UiUtils.getColorCompat(context, R.color.colorAccent))
                holder.webView?.evaluateJavascript(
                    "var videos=document.getElementsByTagName('video')[0]; videos.setAttribute('loop', true);",
                    null
                )
            } else {
                val loopButton = holder.binding?.seekBar as ImageView?
                loopButton?.setColorFilter(UiUtils.getColorCompat(context, R.color.background_color))
                holder.webView?.evaluateJavascript(
                    "var videos=document.getElementsByTagName('video')[0]; videos.removeAttribute('loop');",
                    null
                )
            }
            loop.element = !loop.element
        }

    }
}
