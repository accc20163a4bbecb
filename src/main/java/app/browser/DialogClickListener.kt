/*
 * Handles the positive button of three kinds of dialogs, and the constructor used decides which
 * one. One kind deletes download records, and their files too if asked. One starts a download of a
 * URL. One copies text to the clipboard. Each constructor stores its four arguments in untyped
 * fields and fixes a mode. onClick casts those fields back to the types that mode's constructor
 * accepted.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.widget.ToolbarActionMode
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import app.browser2.SettingsDialogData
import app.dao.DownloadDaoImpl
import app.dialog.UiHelper
import downloads.DownloadItem
import app.util2.AppUtils
import app.util2.DownloadHelper
import app.util2.FileDownloadCallback
import app.util2.SettingsPrefs
import app.util3.UiUtils
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import java.io.File

class DialogClickListener : DialogInterface.OnClickListener {
    /**
     * Set once per constructor to 0, 1 or 2. Any value other than 0 or 1 falls into the clipboard
     * branch.
     */
    private val mode: Int

    /**
     * These four fields mean different things in each mode. The casts in onClick only hold because
     * each mode is paired with its own constructor.
     */
    private var target: Any?
    private var source: Any?
    private var extra: Any?
    private var view: Any?

    constructor(
        target: List<DownloadItem>,
        source: DownloadManagerFragment.DownloadingFragment,
        extra: ToolbarActionMode?,
        view: CheckBox
    ) {
        // target holds the selected items and source is the fragment owning the DAO. extra is an
        // optional action mode, and view is the checkbox that decides whether files on disk go
        // too.
        this.mode = 0
        this.target = target
        this.source = source
        this.extra = extra
        this.view = view
    }

    constructor(target: Context, source: String?, extra: String?, view: TextInputEditText) {
        // target is the context and source is the URL. extra is a MIME type that may be null. view
        // is the field whose trimmed text becomes the file name.
        this.mode = 1
        this.target = target
        this.source = source
        this.extra = extra
        this.view = view
    }

    constructor(target: SettingsDialogData, source: String?, extra: String?, view: String?) {
        // The three strings are joined and copied, and any of them may be null.
        this.mode = 2
        this.target = target
        this.source = source
        this.extra = extra
        this.view = view
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // Delete the selected downloads, optionally together with their files
            0 -> {
                val dlIndex = DownloadManagerFragment.DownloadingFragment.DEFAULT_INDEX
                for (item in (target as List<DownloadItem>)) {
                    // The checkbox only controls file removal. Every item's record is deleted from
                    // the DAO either way.
                    if ((view as CheckBox).isChecked) {
                        val file = File(item.path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    (((source as DownloadManagerFragment.DownloadingFragment).downloadDao) as DownloadDaoImpl).delete(item)
                }
                (source as DownloadManagerFragment.DownloadingFragment).refreshItems()
                // Closing the action mode is skipped when none was passed.
                if ((extra as ToolbarActionMode?) != null) {
                    (extra as ToolbarActionMode).finish()
                }
            }

            // Start the download, either with the external downloader or internally
            1 -> {
                val context = target as Context

                val url: String = source as String
                val mimeType: String? = extra as String?
                val result: TextInputEditText = view as TextInputEditText

                // The external downloader is used only when this preference is true, and it
                // defaults to false.
                if (SettingsPrefs.getPrefs().getBoolean(
                        SettingsPrefs.context.getString(R.string.sp_download_external_downloader),
                        false
                    )
                ) {
                    val intent: Intent = Intent(Intent.ACTION_VIEW)
                    var use: Boolean
                    // Entries are separated by "|": index 1 is the package, index 2 the activity
                    val extPackage: String = SettingsPrefs.getExternalDownloaderPkg()
                    // An empty setting or a package that is not installed falls back without
                    // building the intent.
                    if (!(extPackage.isNotEmpty() && AppUtils.isPackageInstalled(
                            context,
                            extPackage.split("|")[1]
                        ))
                    ) {
                        use = false
                    } else {
                        intent.setComponent(
                            ComponentName(
                                extPackage.split("|")[1],
                                extPackage.split("|")[2]
                            )
                        )
                        intent.setDataAndType(Uri.parse(url), mimeType)
                        // Even with the package installed, the named activity may not accept this
                        // URL and MIME type. In that case the external path is abandoned.
                        if (intent.resolveActivity(context.packageManager) == null) {
                            use = false
                        } else {
                            use = true
                        }
                    }
                    if (use) {
                        context.startActivity(intent)
                    } else {
                        UiUtils.showToastText(context, "调用外部下载器失败")
                        // Turning the preference off makes the next click use the internal
                        // download path.
                        SettingsPrefs.setExternalDownloader(false)
                    }
                } else {
                    // When access is missing, this click only requests it and nothing is
                    // downloaded, so the user has to confirm again.
                    if (!UiHelper.hasAllFilesAccess(context)) {
                        UiHelper.requestAllFilesAccess(context)
                    } else {
                        // Image types are fetched through Glide and handed to FileDownloadCallback
                        // along with the name field. Everything else goes to DownloadHelper with
                        // the trimmed name.
                        if (mimeType != null && mimeType.startsWith("image/")) {
                            Glide.with(context).downloadOnly()
                                .load(url).into(
                                    FileDownloadCallback(context, result)
                                )
                        } else {
                            DownloadHelper.download(
                                context,
                                url,
                                result.text.toString().trim()
                            )
                        }
                    }
                }
            }

            else -> {
                val context = (target as SettingsDialogData).context;
                val text =
                    ((source as String?) ?: "") + ((extra as String?) ?: "") + ((view as String?) ?: "")
                // Blank text copies nothing and shows no toast. Otherwise the trimmed text is
                // copied.
                if (!text.isBlank()) {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                    // 保存到剪贴板并显示通知
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            null,
                            text.trim()
                        )
                    )
                    UiUtils.showToastRes(
                        context,
                        R.string.toast_copy_link_successfully
                    )
                }
            }
        }
    }
}
