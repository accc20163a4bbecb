/*
 * Turns a tap on a browser menu row into a browser action, chosen by the integer oid of the
 * MenuCustomItem at the tapped position. The menu adapter calls the handler as a two-argument
 * function with the tapped holder and its position. For most rows the handler first closes the
 * menu through BrowserFragment and then runs the action. Actions read the current tab from
 * WebTabManager and act only when it is a WebViewManagerView. They toggle flags in SettingsPrefs,
 * write speed-dial and pin rows through AppDatabase, or open fragments and dialogs through the
 * BrowserFragment passed in.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.BrowserApp
import aa.youhou.database.AppDatabase
import aa.youhou.ui.activities.MainActivity
import aa.youhou.webkit.WebViewManagerView
import app.adapter.MenuItemAdapter
import app.browser.ResourceToast.showStringResource
import app.browser.UrlUtils.currentUrl
import app.browser3.AdBlocker
import app.browser3.WebTabManager
import app.files.MenuCustomItem
import app.files.PhotoType
import app.listeners.BitmapEncoder
import app.listeners.FileNameUtils
import app.entity.BrushSizeHolder
import app.model.FileItem
import app.settings.DataClearFragment
import app.settings.SettingsFragment
import app.settings.WebSetupFragment
import app.share.ShareDialogFragment
import app.share.WebViewFragment
import app.task.PageSnapshotTask
import app.translate.TranslatePromptCallback
import app.ui2.BaseActivity
import androidx.core.content.PermissionChecker
import com.google.zxing.MultiFormatWriter
import app.util2.AppUtils
import app.util2.CacheCleaner
import app.util2.SettingsPrefs
import app.util3.UiUtils
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 菜单项点击委托
 */
class MenuActionHandler(
    private val actions: List<MenuCustomItem>,
    private val adapter: MenuItemAdapter,
    private val browser: BrowserFragment
) : Function2<RecyclerView.ViewHolder, Int, Unit> {

    /**
     * Dispatches one tap; a `return` in any branch ends the whole call, which is safe because the
     * `when` is the last statement.
     */
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes the same list the handler was built with, so the adapter's rows
        // must stay in the order of `actions`, or the wrong action runs or the lookup throws.
        val action = actions[position]
        // Rows 3 and 29 keep the menu open and only ask the RecyclerView to rebind their own row.
        // Any other oid, including one with no branch below such as 33, closes the menu unless it
        // is 14.
        if ((action.oid != 3) && (action.oid != 29)) {
            // 退出项不关闭菜单，图片与全屏选项只刷新自身
            if (action.oid != 14) {
                browser.dismissMenu()
            }
        }else{
            adapter.notifyItemChanged(position)
        }
        when (action.oid) {
            // Shares the current page once the tab is ready. A missing title falls back to the
            // untitled string, and a missing url tries originalUrl and then the empty string
            // resource.
            0 -> {
                val tab = WebTabManager.currentTab
                if (tab is WebViewManagerView) {
                    if (browser.isTabReady()) {
                        val current = tab.current
                        var title = current.title
                        if (title == null) {
                            title = browser.requireContext().getString(R.string.untitled)
                        }
                        var url = current.url
                        if (url == null) {
                            url = current.originalUrl
                        }
                        if (url == null) {
                            url = browser.requireContext().getString(R.string.empty)
                        }
                        val requireContext: Context = browser.requireContext()
                        // With the system-share preference on (it defaults to false), the text
                        // "title\n\nurl" is both the shared text and the chooser title; otherwise
                        // the in-app share dialog gets title and url as arguments.
                        if (SettingsPrefs.getPrefs().getBoolean("sp_system_share_menu",false)) {
                            val intent = Intent(Intent.ACTION_SEND)
                            val join = title + "\n\n" + url
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, join)
                            requireContext.startActivity(Intent.createChooser(intent, join))
                        } else {
                            // Without an attached activity or fragment manager the share silently
                            // does nothing.
                            val activity = browser.activity ?: return
                            val supportFragmentManager = activity.supportFragmentManager ?: return
                            val showDialogFragment = ShareDialogFragment()
                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putString("url", url)
                            showDialogFragment.arguments = bundle
                            showDialogFragment.show(supportFragmentManager, null)
                        }
                    }
                }
            }
            1 -> {
                // Passing an empty url asks the browser to open a blank new page or tab.
                browser.onOpenUrl("")
            }
            2 -> {
                // Flips the desktop-mode flag and re-applies the user agent on every web tab, but
                // only the current tab is reloaded; the others pick up the new agent on their next
                // load.
                SettingsPrefs.putPreference(SettingsPrefs.context.getString(R.string.sp_desktop), !SettingsPrefs.isDesktop())
                for (tab in WebTabManager.tabs) {
                    if (tab is WebViewManagerView) {
                        tab.current.applyUserAgent()
                    }
                }
                val tab2 = WebTabManager.currentTab
                if (tab2 is WebViewManagerView) {
                    tab2.reload()
                }
            }
            3 -> {
                // Cycles the image setting 0 → 1 → 2 → 0; a stored value outside 0..2 matches no
                // branch and stays unchanged.
                when (SettingsPrefs.getImageChoice()) {
                    0 -> SettingsPrefs.setImageChoice(1)
                    1 -> SettingsPrefs.setImageChoice(2)
                    2 -> SettingsPrefs.setImageChoice(0)
                }
                // applyUserAgent is re-run on every tab after the image choice changes, with no
                // reload.
                for (tab in WebTabManager.tabs) {
                    if (tab is WebViewManagerView) {
                        tab.current.applyUserAgent()
                    }
                }
            }
            4 -> {
                // Applies the night-mode value already stored in preferences; this branch does not
                // flip the flag itself.
                browser.applyNightMode(SettingsPrefs.isNightMode())
            }
            5 -> {
                // Toggles the page on the home speed dial: if its url is already stored, the entry
                // and its pin are removed, otherwise both are added.
                val tab3 = WebTabManager.currentTab
                if (tab3 is WebViewManagerView) {
                    if (browser.isTabReady()) {
                        val daoR = AppDatabase.getDatabase().speedDialDao()
                        // The existence check uses currentUrl(tab3), while the delete looks the
                        // row up again by the raw WebView url, so both must resolve to the same
                        // stored url for the row to be removed.
                        if (daoR.findByUrl(currentUrl(tab3)) != null) {
                            val current2 = tab3.current
                            val findByUrl = daoR.findByUrl(current2.url!!)
                            if (findByUrl != null) {
                                daoR.delete(findByUrl)
                            }
                            UiUtils.showToastRes(browser.requireContext(), R.string.toast_remove_home_successful)
                            val daoL = AppDatabase.getDatabase().pinDao()
                            // A missing pin row simply ends the action after the speed-dial
                            // removal.
                            val findByUrl2 = daoL.findByUrl(currentUrl(tab3)) ?: return
                            AppDatabase.getDatabase().pinDao().delete(findByUrl2)
                            return
                        }
                        // An empty title falls back to the url, as the home screen's add dialog does.
                        val charMutable = tab3.current.title?.trim()?.takeIf { it.isNotEmpty() } ?: tab3.current.url!!.trim()
                        // The stored url is the trimmed WebView url; the label falls back to the
                        // url when the title is blank.
                        val current4 = tab3.current
                        val charMutable2 = current4.url!!.trim().toString()
                        var str: String? = null
                        // With no favicon, an avatar is drawn from the label's first character,
                        // for example "W" for a title "Wiki".
                        val bitmap: Bitmap? = if (tab3.current.favicon != null) {
                            tab3.current.favicon!!
                        } else {
                            val substring = charMutable.substring(0, 1)
                            AppUtils.createAvatarBitmap(substring)
                        }
                        if (bitmap != null) {
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            // The icon is stored as a PNG data URI string, so the speed dial can
                            // show it without a separate file.
                            str = "data:image/png;base64," + BitmapEncoder.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream, 0, "encodeToString(bytes, Base64.DEFAULT)")
                        }
                        // The new entry's order value is the current row count, which places it
                        // after the existing entries.
                        daoR.insert(FileItem(charMutable, charMutable2, str, daoR.count().toInt()))
                        UiUtils.showToastRes(browser.requireContext(), R.string.toast_add_to_home_successful)
                        // The pin label is cut to 18 characters: "Example Domain Home Page"
                        // becomes "Example Domain Hom".
                        var substring2 = if (charMutable.length >= 18) charMutable.substring(0, 18) else charMutable
                        AppDatabase.getDatabase().pinDao().insert(BrushSizeHolder(substring2, charMutable2))
                    }
                }
            }
            6 -> {
                val tab4 = WebTabManager.currentTab
                if (tab4 is WebViewManagerView && browser.isTabReady()) {
                    // Creating a launcher shortcut needs the INSTALL_SHORTCUT permission. Without
                    // it, the user is sent to this app's system details screen to grant it. If no
                    // activity can handle that screen, a failure toast is shown instead.
                    if (PermissionChecker.checkSelfPermission(browser.requireContext(), "com.android.launcher.permission.INSTALL_SHORTCUT") != PackageManager.PERMISSION_GRANTED) {
                        UiUtils.showToastText(browser.requireContext(), browser.getString(R.string.toast_no_permission))
                        val intent2 = Intent(Intent.ACTION_VIEW)
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent2.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent2.data = Uri.fromParts("package", browser.requireContext().packageName, null)
                        if (intent2.resolveActivity(browser.requireContext().packageManager) != null) {
                            browser.startActivity(intent2)
                            return
                        }
                        showStringResource(browser, R.string.toast_intent_failed, "getString(R.string.toast_intent_failed)", browser.requireContext())
                        return
                    }
                    // The shortcut is built from the page title, the resolved current url and the
                    // favicon, which may be null.
                    CacheCleaner.createShortcut(browser.requireContext(), tab4.current.title!!, currentUrl(tab4), tab4.current.favicon)
                }
            }
            7 -> {
                val tab5 = WebTabManager.currentTab
                if (tab5 is WebViewManagerView && browser.isTabReady()) {
                    // Exports the current page with the activity's base context, falling back to
                    // the fragment's context when the base context is null.
                    val requireActivity = browser.requireActivity() as BaseActivity
                    var currentContext = requireActivity.baseContext
                    if (currentContext == null) {
                        currentContext = browser.requireContext()
                    }
                    CacheCleaner.exportPage(currentContext, tab5.current)

                    return
                }
                return
            }
            8 -> {
                val contextMenuTitle_current = WebTabManager.currentTab
                if (contextMenuTitle_current is WebViewManagerView) {
                    // Builds a save-page dialog with a file-name field and a format choice between
                    // MHT and HTML.
                    val inflate: View = View.inflate(browser.requireContext(), R.layout.dialog_save_web, null)
                    val textInputLayout = inflate.findViewById<TextInputLayout>(R.id.dialog_save_web_input_layout)!!
                    val textInputEditText =
                        inflate.findViewById<TextInputEditText>(R.id.dialog_save_web_input)!!
                    textInputLayout.hint = browser.getString(R.string.action_file_name)
                    var saveFileName = contextMenuTitle_current.current.title
                    if (saveFileName == null) {
                        // An untitled page gets the current epoch milliseconds as its default file
                        // name.
                        saveFileName = System.currentTimeMillis().toString() + ""
                    }
                    textInputEditText.setText(saveFileName)
                    val radioButton = inflate.findViewById<RadioButton>(R.id.dialog_radioButton_mht)!!
                    val radioButton2 = inflate.findViewById<RadioButton>(R.id.dialog_radioButton_html)!!
                    // Each radio button is given the other one, so the two can be kept mutually
                    // exclusive.
                    radioButton.setOnCheckedChangeListener(ToggleRadioListener(radioButton2, 0))
                    radioButton2.setOnCheckedChangeListener(ToggleRadioListener(radioButton, 1))
                    val materialAlertDialogBuilder = MaterialAlertDialogBuilder(browser.requireContext())
                    materialAlertDialogBuilder.setTitle(browser.getString(R.string.context_menu_save))
                    materialAlertDialogBuilder.setView(inflate)
                    materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, null)
                    materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null)
                    val create2 = materialAlertDialogBuilder.create()
                    create2.show()
                    // The positive button (-1) can only be fetched after show(). Setting its click
                    // listener directly replaces the builder's auto-dismiss, and the listener
                    // receives the dialog, the inputs and the tab so it can act on the entered
                    // name and format.
                    create2.getButton(-1)
                        .setOnClickListener(ResubmitClickListener( textInputEditText, textInputLayout, browser, create2, radioButton, contextMenuTitle_current, radioButton2))
                }
            }
            9 -> {
                val currentTab = WebTabManager.currentTab
                if (currentTab is WebViewManagerView) {
                    // Translation needs a web tab; any other tab type is handed to
                    // handleNoWebView.
                    TranslatePromptCallback.translate(currentTab.current)
                } else {
                    browser.handleNoWebView(null)
                }
            }
            10 -> {
                val bundle2 = Bundle()
                bundle2.putString("parent", "/root")
                // Bookmarks open at the "/root" folder.
                val bookmarkFragment = BookmarkFragment(false)
                bookmarkFragment.arguments = bundle2
                browser.openFragment(bookmarkFragment)
            }
            11 -> {
                browser.openFragment(HistoryFragment())
            }
            12 -> {
                browser.openFragment(DownloadManagerFragment())
            }
            13 -> {
                browser.openFragment(SettingsFragment())
            }
            14 -> {
                BrowserApp.getInstance().exitApp()
            }
            15 -> {
                val tab8 = WebTabManager.currentTab
                if (tab8 is WebViewManagerView && browser.isTabReady()) {
                    // Reloads the current url with the "view-source:" prefix, so the WebView shows
                    // the page source.
                    browser.openUrl("view-source:" + tab8.current.url, true, null)
                }
            }
            16 -> {
                val tab9 = WebTabManager.currentTab
                if (tab9 is WebViewManagerView) {
                    // Shows the resources collected for the current WebView, starting at index 0.
                    val webResourceList = tab9.current.webResourceList
                    browser.openFragment(WebResourceFragment(webResourceList, 0))
                }
            }
            17 -> {
                val tab10 = WebTabManager.currentTab
                if (tab10 is WebViewManagerView) {
                    // Reads the page's visible text; mode 2 tells JsResultCallback what to do with
                    // the result.
                    tab10.current.evaluateJavascript("document.body.innerText", JsResultCallback(browser, 2))
                }
            }
            18 -> {
                // The first selection only creates the text-to-speech engine at normal pitch and
                // rate and does not request page text. Later selections stop speech while it is
                // speaking, or otherwise fetch the page's outer HTML with callback mode 0.
                if (browser.textToSpeech == null) {
                    browser.textToSpeech = TextToSpeech(browser.requireContext(), TtsInitListener(browser))
                    browser.textToSpeech?.setOnUtteranceProgressListener(SpeechProgressListener())
                    browser.textToSpeech?.setPitch(1f)
                    browser.textToSpeech?.setSpeechRate(1.0f)
                } else {
                    val textToSpeech2 = browser.textToSpeech
                    if (textToSpeech2 != null && textToSpeech2.isSpeaking) {
                        browser.textToSpeech?.stop()
                    } else {
                        val tab11 = WebTabManager.currentTab
                        if (tab11 is WebViewManagerView) {
                            tab11.current.evaluateJavascript( "document.body.outerHTML", JsResultCallback(browser, 0))
                        }
                    }
                }
            }
            19 -> {
                val tab12 = WebTabManager.currentTab
                if (tab12 is WebViewManagerView) {
                    // Image collection waits for full load, because images added later would be
                    // missed.
                    if (tab12.current.progress < 100) {
                        UiUtils.showToastText(browser.requireContext(), "请等待页面加载完毕")
                        return
                    }
                    // The script lists every img element's src with a '·' mark appended and
                    // returns them joined by commas; BrowserTabHelper in mode 1 receives that
                    // string.
                    val str = "var c=document.getElementsByTagName('img'),f=c.length,e=Array(f),tp=[];for(var b=0;b<f;b++)e[b]=c[b].src+'·',e[b]&&" + 99.toString() + '<' + "c[b].height&&" + 99.toString() + '<' + "c[b].width&&tp.push()" + ';' + "e.join();"
                    tab12.current.evaluateJavascript( str, BrowserTabHelper(tab12, browser, 1))
                }
            }
            20 -> {
                val tab18 = WebTabManager.currentTab
                if (tab18 is WebViewManagerView) {
                    // Starts the snapshot task for the current WebView.
                    PageSnapshotTask(browser.requireContext(), tab18.current).execute()
                }
            }
            21 -> {
                // Toggles the console panel and persists its state. If the binding is gone or the
                // view is not a FrameLayout, the check reads null, so the flag is set to true
                // while no view changes.
                if ((browser.binding?.headerHolder?.dependencies as? FrameLayout)?.visibility == View.VISIBLE){
                    (browser.binding?.headerHolder?.dependencies as? FrameLayout)?.visibility = View.GONE
                    SettingsPrefs.setConsole(false)
                }else{
                    (browser.binding?.headerHolder?.dependencies as? FrameLayout)?.visibility = View.VISIBLE
                    SettingsPrefs.setConsole(true)
                }
            }
            22 -> {
                val materialAlertDialogBuilder2 = MaterialAlertDialogBuilder(browser.requireContext())
                materialAlertDialogBuilder2.setTitle(browser.getString(R.string.setting_title_user_agent))
                materialAlertDialogBuilder2.setNegativeButton(android.R.string.cancel, null)
                // The dialog lists the names of the enabled user agents in the order getEnabled
                // returns them. The preselected row and the scroll position both use countEnabled,
                // and the picked index goes to MenuActionClickListener in mode 1.
                val sortedEnableUserAgent = AppDatabase.getDatabase().userAgentDao().getEnabled(true)
                val arrayList = ArrayList<String>()
                for (userAgent in sortedEnableUserAgent) {
                    arrayList.add(userAgent.name)
                }
                val countEnableUserAgent = AppDatabase.getDatabase().userAgentDao().countEnabled(true)
                materialAlertDialogBuilder2.setSingleChoiceItems(arrayList.toTypedArray(), countEnableUserAgent, MenuActionClickListener(browser, 1))
                val create4 = materialAlertDialogBuilder2.create()
                create4.show()
                create4.listView?.setSelection(countEnableUserAgent)
            }
            23 -> {
                val scriptListFragment = ScriptFragment(false)
                // Scripts picked in the list are run through EvaluateScriptFunction.
                scriptListFragment.onValueChanged = EvaluateScriptFunction()
                browser.openFragment(scriptListFragment)
            }
            24 -> {
                browser.showAddressBar()
            }
            25 -> {
                val tab14 = WebTabManager.currentTab
                if (tab14 is WebViewManagerView) {
                    val url2 = tab14.current.url
                    if (url2 != null && url2.isNotEmpty()) {
                        val host = Uri.parse(url2).host
                        if (!host.isNullOrEmpty()) {
                            val webSetupFragment = WebSetupFragment()
                            val bundle4 = Bundle()
                            bundle4.putString("url", host)
                            webSetupFragment.arguments = bundle4
                            browser.openFragment(webSetupFragment)
                            return
                        }
                        return
                    }
                    return
                }
            }
            26 -> {
                val currentTab = WebTabManager.currentTab
                if (currentTab is WebViewManagerView) {
                    val url2 = currentTab.current.url
                    var bitmap2: Bitmap? = null
                    // Encodes the url as a 400×400 UTF-8 QR code. Every module is copied into a
                    // row-major ARGB array of 160000 entries, where pixel (x, y) goes to index
                    // y*400 + x; for example, row 2, column 5 lands at index 805.
                    if (!(url2 == null || "" == url2 || url2.isEmpty())) {
                        val hashtable = Hashtable<EncodeHintType, Any>()
                        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8")
                        val matrix = MultiFormatWriter().encode(url2, BarcodeFormat.QR_CODE, 400, 400, hashtable)
                        val intArray = IntArray(160000)
                        for (i in 0 until 400) {
                            for (i2 in 0 until 400) {
                                // Set modules become opaque black (0xFF000000) and clear ones
                                // opaque white (0xFFFFFFFF).
                                intArray[(i * 400) + i2] = if (matrix[i2, i]) {
                                    -0x1000000
                                } else {
                                    -0x1
                                }
                            }
                        }
                        val createBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
                        createBitmap.setPixels(intArray, 0, 400, 0, 0, 400, 400)
                        bitmap2 = createBitmap
                    }
                    // The bitmap is shown as the single page of a photo pager. An empty url leaves
                    // it null, and nothing opens.
                    bitmap2?.let {
                        val photoType = PhotoType(1, null, it, 0)
                        browser.openFragment(
                            PhotoGridFragment.PhotoPagerFragment(
                                0,
                                listOf(photoType)
                            )
                        )
                    }
                }else{
                    // 扫码
                    browser.openFragment(ScannerFragment())
                }
            }
            27 -> {
                val tab16 = WebTabManager.currentTab
                if (tab16 is WebViewManagerView) {
                    // The marking view replaces the whole activity content and goes on the back
                    // stack, so Back returns to the browser.
                    val fragment = WebViewFragment(tab16.current,false)
                    val beginTransaction =   browser.activity?.supportFragmentManager?.beginTransaction()
                    beginTransaction?.replace(android.R.id.content, fragment)
                    beginTransaction?.addToBackStack(null)
                    beginTransaction?.commit()
                    UiUtils.showToastText(browser.requireContext(), "点击元素进行标记")
                }
            }
            28 -> {
                browser.openFragment(DataClearFragment())
            }
            29 -> {
                // Only the preference flips here; the row was already refreshed above.
                SettingsPrefs.putPreference(SettingsPrefs.context.getString(R.string.sp_full_option), !SettingsPrefs.isFullOption())
            }
            30 -> {
                // Turning ad blocking on reloads the blocker. If either filter file is missing
                // from the external "filters" folder, the filters are downloaded on the IO
                // dispatcher within the fragment's lifecycle scope.
                SettingsPrefs.putPreference(SettingsPrefs.context.getString(R.string.sp_ad_block), !SettingsPrefs.isAdBlock())
                if (SettingsPrefs.isAdBlock()){
                    AdBlocker.reload(browser.requireContext())
                    val requireExternalFilesDir = "filters";
                    val file1: File = File(browser.requireContext().getExternalFilesDir(requireExternalFilesDir),"默认")
                    val file2: File = File(browser.requireContext().getExternalFilesDir(requireExternalFilesDir),"HalfLife")
                    if (!(file1.exists() && file2.exists())){
                        UiUtils.lifecycleScope(browser).launch(Dispatchers.IO) {
                            downloadFilters(browser)
                        }
                    }
                }
            }
            31 -> {
                // These rows reuse the toolbar buttons' own click handlers and do nothing when the
                // binding is gone.
                val addFavoriteButton = browser.binding?.favoriteButton ?: return
                addFavoriteButton.performClick()
            }
            32 -> {
                browser.binding?.refreshButton?.performClick()
            }
            34 -> {
                // Runs only when hosted by MainActivity.
                val mainActivity = (browser.activity as? MainActivity) ?: return
                mainActivity.launchMainActivity()
            }
            35 -> {
                val sortButton = browser.binding?.sortButton ?: return
                sortButton.performClick()
            }
            36 -> {
                // Eye mode is applied in place on each tab when it is switched on; switching it
                // off reloads each tab to drop the applied styling.
                SettingsPrefs.putPreference("sp_eye_mode", !SettingsPrefs.isEyeMode())
                browser.updateEyeMode(SettingsPrefs.isEyeMode())
                for (tab in WebTabManager.tabs) {
                    if (tab is WebViewManagerView) {
                        val current = tab.current
                        if (SettingsPrefs.isEyeMode()) {
                            current.applyEyeMode()
                        }else{
                            current.reload()
                        }
                    }
                }
            }
        }
    }
}
