/*
 * Handles long presses on several browser toolbar views, choosing the behavior from the mode fixed
 * at construction. Modes 1 and 2 move the search input's cursor, and mode 0 shows a message about
 * that input. Mode 3 opens a popup of link, paste and page-info options for the title. Mode 4 and
 * any other value open gesture options whose selection is read from settings. Each branch returns
 * true, so the long press is always consumed, even when mode 3 shows nothing.
 */
package app.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.http.SslCertificate
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import aa.leke.zz.R
import aa.youhou.webkit.WebViewManagerView
import kotlin.jvm.internal.Ref
import app.browser3.WebTabManager
import app.browser3.WebTab
import app.ui.widget.OptionPopupWindow
import app.ui.widget.OptionPopupWindow.PopupInfo
import app.util2.SettingsPrefs

class BrowserLongClickListener(
    val owner: BrowserFragment,
    val mode: Int
) : View.OnLongClickListener {

    /**
     * The when ends in else, so every mode value reaches a branch and returns true.
     */
    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> {
                val context: Context = owner.requireContext()
                val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(context)
                // Mode 0 only shows an explanatory message with no buttons and leaves the input
                // text unchanged.
                builder.setMessage("将输入框全角字符替换为半角，并替换掉中文。点击第一次普通替换，第二次再次替换")
                builder.show()
                return true
            }

            1 -> {
                // Moves the cursor to the start of the search input. If the binding or toolbar
                // holder is null, nothing happens, but the press is still consumed.
                owner.binding?.toolbarHolder?.searchInput?.setSelection(0)
                return true
            }

            2 -> {
                owner.binding?.toolbarHolder?.searchInput?.let {
                    // Passing length() puts the cursor after the last character; for example, text
                    // of 5 characters gives selection 5.
                    it.setSelection(it.length())
                }
                return true
            }

            3 -> {
                // Only when no text is selected in the title
                if (owner.binding?.titleText?.selectionStart == -1 && owner.binding?.titleText?.selectionEnd == -1) {
                    val context: Context = owner.requireContext()
                    val clipboardManager: ClipboardManager = context.getSystemService("clipboard") as ClipboardManager
                    val clipData: ClipData? = clipboardManager.primaryClip
                    // paste stays null when the clipboard has no clip or no items. Otherwise the
                    // first item is coerced to text, so a clip that is not plain text may still
                    // yield a string.
                    val paste: String? = if (clipboardManager.hasPrimaryClip() && clipData != null && clipData.itemCount > 0) {
                        clipData.getItemAt(0)?.coerceToText(context)?.toString()
                    } else {
                        null
                    }
                    // These holders start with null elements and are handed to
                    // SslInfoDialogAction, so it receives the same holder objects that are filled
                    // in below.
                    val refUrl: Ref.ObjectRef<String> = Ref.ObjectRef()
                    val certRef: Ref.ObjectRef<SslCertificate> = Ref.ObjectRef()
                    val currentTab: WebTab? = WebTabManager.currentTab
                    // The URL and certificate are read only when the current tab is a
                    // WebViewManagerView. Otherwise both stay null, and the copy-link and
                    // page-info entries are disabled.
                    if (currentTab is WebViewManagerView) {
                        refUrl.element = currentTab.current.url
                        certRef.element = currentTab.current.certificate
                    }
                    // The third PopupInfo argument enables an entry, so ids 0 to 3 are enabled
                    // only when their data exist; both paste entries depend on the same paste
                    // check.
                    val infoList: ArrayList<PopupInfo> = ArrayList()
                    infoList.add(
                        PopupInfo(
                            0, owner.getString(R.string.action_copy_link),
                            !refUrl.element.isNullOrEmpty()
                        )
                    )
                    infoList.add(PopupInfo(1, owner.getString(R.string.action_paste), !paste.isNullOrEmpty()))
                    infoList.add(PopupInfo(2, owner.getString(R.string.action_paste_and_visit), !paste.isNullOrEmpty()))
                    infoList.add(PopupInfo(3, "网页信息", certRef.element != null))
                    val popupWindow = OptionPopupWindow(
                        owner.requireContext(),
                        infoList, false, SslInfoDialogAction(owner, refUrl, paste, certRef), 4
                    )
                    popupWindow.showNearView(view)
                }
                return true
            }

            4 -> {
                // Mode 4 reads the stored tab-gesture setting and falls back to 7 when it is
                // unset.
                owner.showGestureOptions(view, SettingsPrefs.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_tab), 7))
                return true
            }

            else -> {
                // Any other mode reads the menu-gesture setting instead and falls back to 16.
                owner.showGestureOptions(view, SettingsPrefs.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_menu), 16))
                return true
            }
        }
    }
}
