/*
 * Saves web content as files: base64 data: URLs are decoded and written directly, and web URLs go
 * either to a chosen external app or to a download library. A confirmation dialog also refines the
 * suggested file name and size in the background. Every file this object writes is resolved
 * through resolveInDownloadDir, so targets stay below one fixed storage directory. download is the
 * entry point and may call saveBase64File, which requests write permission and returns false until
 * it is granted. showDownloadDialog builds the dialog on the calling thread, then starts IO
 * coroutines that post their results back to the dialog's views.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.format.Formatter
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.TextView
import aa.leke.zz.R
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.browser.DialogClickListener
import app.dialog.UiHelper
import app.home.ActionClickListener
import app.swipe.ResourceHelper
import app.util3.UiUtils
import com.download.library.DownloadImpl
import com.download.library.ResourceRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Objects
import java.util.regex.Pattern

/**
 * Holds no fields; the only settings it reads come from SettingsPrefs, and the dialog's views are
 * captured by its coroutines.
 */
object DownloadHelper {

    /**
     * Joins the name onto the base directory and keeps the result only if its canonical path lies
     * strictly inside that directory. For example, "photo.png" yields base/photo.png, while "../x"
     * or "a/../../x" canonicalizes outside the base and returns null. An IOException from
     * canonicalization also returns null, and callers treat null as a failed save.
     */
    private fun resolveInDownloadDir(filename: String): File? {
        val base = File("/storage/emulated/0/A乐可/下载/")
        val target = File(base, filename)
        return try {
            val basePath = base.canonicalPath
            if (target.canonicalPath.startsWith(basePath + File.separator)) target else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Returns true only after the decoded bytes are fully written. On API 23 and later without
     * write permission it starts the permission flow and returns false at once, so the caller's
     * failure toast shows and the user must retry after granting.
     */
    fun saveBase64File(context: Context, data: String, filename: String): Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Check Permissions Now
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // explain why the permission is needed before asking again
                    MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.dialog_title_permission_request))
                        .setMessage(context.getString(R.string.dialog_msg_request_write_storage_permission))
                        .setPositiveButton(context.getString(R.string.action_continue), RationaleClickListener(context, 3))
                        .show()
                } else {
                    ActivityCompat
                        .requestPermissions(
                            context, arrayOf<String>(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 291
                        )
                }
                // Nothing is written on this pass, even if the user grants permission right after.
                return false
            }
        }
        val binData = Base64.decode(data,Base64.DEFAULT)

        for (i in binData.indices) {
            if (binData[i] < 0) {
                binData[i] = (binData[i] + 256).toByte()
            }
        }
        // A name that escapes the base directory ends the save with false before any stream is
        // opened.
        val images = resolveInDownloadDir(filename) ?: return false
        try {
            // use closes the stream even when write throws, and the IOException is then reported
            // as false.
            FileOutputStream(images).use { fos ->
                fos.write(binData)
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order: local URLs are rejected, all-files access is required, data:
     * URLs are saved inline, the external downloader setting is honoured, and only http or https
     * URLs reach the download library. When mimetype is non-null it is used as the saved file name
     * in every branch.
     */
    fun download(context: Context, url:String, mimetype : String?){
        //本地文件不允许下载
        if (URLUtil.isContentUrl(url) || URLUtil.isFileUrl(url)) {
            ResourceHelper.showStringToast(
                context, R.string.toast_local_document_cannot_download, "context.getString(R.stri\u2026document_cannot_download)", context
            )
            return
        }
        // This gate comes before the data: branches, so even inline base64 saves stop here until
        // access is granted.
        if (!UiHelper.hasAllFilesAccess(context)){
            UiHelper.requestAllFilesAccess(context)
            return
        }
        //下载图片
        if (url.isNotEmpty() && (url.startsWith("data:image/png;base64") || url.startsWith("data:image/jpg;base64")
                 || url.startsWith("data:image/*;base64") || url.startsWith("data:image/svg+xml;base64"))) {
            val fName = mimetype ?:(System.currentTimeMillis().toString() + ".png")
            // The payload is the text after the "base64," marker, so part [1] is the raw base64
            // body.
            val urlSplit: List<String> = url.split("base64,".toRegex())
            if (saveBase64File(context, urlSplit[1], fName))
                UiUtils.showToastRes(context, R.string.toast_successful)
            else
                UiUtils.showToastRes(context, R.string.toast_failed)
            return
        }
        //保存txt
        if (url.isNotEmpty() && url.startsWith("data:text/plain;base64")) {
            val fName = mimetype ?:(System.currentTimeMillis().toString() + ".txt")
            val urlSplit: List<String> = url.split("base64,".toRegex())
            if (saveBase64File(context, urlSplit[1], fName))
                UiUtils.showToastRes(context, R.string.toast_successful)
            else
                UiUtils.showToastRes(context, R.string.toast_failed)
            return
        }
        //保存未知类型文件
        if (url.startsWith("data:")) {
            val fName = mimetype ?:(System.currentTimeMillis().toString() + ".bin")
            val urlSplit: List<String> = url.split("base64,".toRegex())
            // The size check sends a data: URL without a "base64," marker straight to the failure
            // toast.
            if (urlSplit.size > 1 && saveBase64File(context, urlSplit[1], fName))
                UiUtils.showToastRes(context, R.string.toast_successful)
            else
                UiUtils.showToastRes(context, R.string.toast_failed)
            return
        }
        //调用外部下载器
        val fName = mimetype ?:"filename.bin"
        // When the external option is on, this method always returns inside the branch, whether
        // the hand-off works or not.
        val externalDownloader = SettingsPrefs.prefs.getBoolean(SettingsPrefs.context.getString(R.string.sp_download_external_downloader), false)
        if (externalDownloader) {
            var isExternalDownloader = false
            val intent = Intent(Intent.ACTION_VIEW)
            val pkg: String = SettingsPrefs.getExternalDownloaderPkg()
            // The stored value is split on "|", with the package name in field [1] and the
            // activity class in field [2]. The intent is built only if that package is installed.
            if(!pkg.isNullOrEmpty() && AppUtils.isPackageInstalled(context, pkg.split("|")[1])){
                intent.component = ComponentName(pkg.split("|")[1], pkg.split("|")[2])
                intent.setDataAndType(Uri.parse(url), "*/*")
                // A null resolveActivity means no activity matches this explicit component with
                // the URL, so the hand-off counts as failed.
                if (intent.resolveActivity(context.packageManager) == null) {
                    isExternalDownloader = false
                }
                else isExternalDownloader = true
            }
            if (isExternalDownloader) {
                try {
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    UiUtils.showToastText(context, "调用外部下载器失败")
                    // Turning the setting off makes the next download use the built-in library
                    // path instead of failing the same way again.
                    SettingsPrefs.setExternalDownloader(false)
                }
            } else {
                UiUtils.showToastText(context, "调用外部下载器失败")
                SettingsPrefs.setExternalDownloader(false)
            }
            return
        }
        // Schemes other than http and https, such as ftp, stop here with the invalid-URL toast.
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            ResourceHelper.showStringToast(
                context, R.string.toast_invalid_url, "context.getString(R.string.toast_invalid_url)", context
            )
            return
        }
        val file = resolveInDownloadDir(fName)
        if (file == null) {
            UiUtils.showToastRes(context, R.string.toast_failed)
            return
        }
        // The request targets the resolved file, retries once, allows 10000 ms to connect and sets
        // no practical limit on transfer time. Any exception while building it, including a null
        // manager caught by requireNonNull, shows the invalid-URL toast and aborts.
        val builder : ResourceRequest<*> = try {
            val manager = DownloadImpl.getInstance(context)
            Objects.requireNonNull(manager)
            manager.with(url).apply {
                this.target(file)
                this.setRetry(1)
                this.setConnectTimeOut(10000L)
                this.setDownloadTimeOut(Long.MAX_VALUE)
                this.setOpenBreakPointDownload(true)
                this.setParallelDownload(true)
                this.setUniquePath(false)
                this.setForceDownload(true)
                this.setEnableIndicator(false)
                this.addHeader("", "")
            }
        } catch (e: Exception) {
            ResourceHelper.showStringToast(context, R.string.toast_invalid_url,
                "context.getString(R.string.toast_invalid_url)",context,
                )
            return
        }
        // The listener is attached before enqueue so it is in place when the transfer starts.
        val listener = DownloadListener2(context, fName)
        builder.setDownloadListener(listener)
        builder.enqueue()
    }

    /**
     * A null context returns silently. The dialog is shown first, then for http(s) URLs up to two
     * background probes may update its name field and size line.
     */
    fun showDownloadDialog(context: Context?, url: String,contentDisposition: String? = null, mimeType: String? = null, contentLength: Long = 0) {
        if (context == null) return
        // The guessed name is percent-decoded, so "a%20b.pdf" appears as "a b.pdf" in the field.
        val filename = Uri.decode(URLUtil.guessFileName(url, contentDisposition, mimeType))
        val builder = MaterialAlertDialogBuilder(context)
        val title = context.getString(R.string.action_download)
        val layoutInflater = View.inflate(context, R.layout.dialog_download, null) as ViewGroup
        val sizeView = layoutInflater.getChildAt(0) as TextView
        val inputView = layoutInflater.findViewById<TextInputEditText>(R.id.dialog_download_input)
        val sizeValue: String
        val builderSize: StringBuilder
        // Lengths of zero or below are shown as "Unknown" and trigger the size probe further down.
        if (contentLength > 0) {
            builderSize = StringBuilder(context.getString(R.string.action_file_size))
            sizeValue = Formatter.formatFileSize(context, contentLength)
        } else {
            builderSize = StringBuilder(context.getString(R.string.action_file_size))
            sizeValue = "Unknown"
        }
        sizeView.text = builderSize.append(sizeValue).toString()
        inputView.setText(filename)
        inputView.onFocusChangeListener = FocusSelectListener(inputView)
        builder.setTitle(title)
            .setView(layoutInflater)
            .setNeutralButton(context.getString(R.string.action_copy_link), ActionClickListener(context, url)).
            setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(context.getString(R.string.action_menu_download), DialogClickListener(context, url, mimeType, inputView)).show()
        //获取文件扩展名
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // For "report.pdf", rest is "report." and fExt is "pdf". A name with no dot keeps
            // itself as rest and gets "bin" as its extension.
            val rest = if (filename.contains(".")) {
                filename.substring(0, filename.lastIndexOf(".") + 1)
            } else filename
            val fExt = if (filename.contains(".")) {
                filename.substring(filename.lastIndexOf(".") + 1)
            } else "bin"
            //如果文件名是bin说明这个文件没有后缀或者没有文件名
            if (fExt == "bin" || !MimeTypeMap.getSingleton().hasExtension(fExt)) {
                if(mimeType!=null && mimeType.contains("image/")) inputView.setText(rest + "jpg")
                // The request runs on the IO dispatcher because network access is not allowed on
                // the main thread. Results reach the field through inputView.post, which runs them
                // on the UI thread.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val urlConnection = URL(url).openConnection()
                        (urlConnection as HttpURLConnection).apply {
                            requestMethod = "GET"
                            connectTimeout = 3000
                            readTimeout = 3000
                            connect()
                        }

                        if (urlConnection.responseCode == 200) {
                            var name : String
                            // A missing or empty header falls back to the last path segment of the
                            // final URL.
                            val header = urlConnection.getHeaderField("Content-Disposition") //从响应头中获取文件名
                            if (header == null || header.isEmpty()) {
                                val file = urlConnection.url.file
                                name = file.substring(file.lastIndexOf("/") + 1)
                            } else{
                                val idx = header.indexOf("filename=")
                                // The offset 9 is the length of "filename=". For the header
                                // attachment;filename="a%20b.zip" the value becomes "a%20b.zip" in
                                // quotes, decodes to "a b.zip" in quotes, and the quote removal
                                // below leaves a b.zip.
                                name = if (idx < 0) "" else header.substring(idx + 9)
                                name = URLDecoder.decode(name, "UTF-8")
                                //Content-Disposition: attachment;filename="filename.extension"，所以还要把双引号去掉
                                val m = Pattern.compile("\"").matcher(name)
                                name = m.replaceAll("") // 去掉 file 的双引号, 则: name = filename.extension
                            }
                            // The name is used only when its extension is known to MimeTypeMap;
                            // otherwise the field keeps its earlier text.
                            if (name.isNotEmpty() && name.contains(".")) {
                                //文件名带扩展名
                                if(MimeTypeMap.getSingleton().hasExtension(name.substring(name.lastIndexOf(".") + 1))){
                                    inputView.post(TextSetter(inputView, rest, name.substring(name.lastIndexOf(".") + 1), 0))
                                }
                            } else {
                                //没有带扩展名的文件名，通过读取流获得content-type
                                val type = URLConnection.guessContentTypeFromStream(BufferedInputStream(urlConnection.inputStream))
                                val type1 = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                                if (type1 != null && type1.isNotEmpty() && MimeTypeMap.getSingleton().hasExtension(type1)){
                                    inputView.post(
                                        TextSetter(inputView, rest, type1, 1)
                                    )
                                }
                            }
                        }
                    } catch (e: IOException) {
                        //ignore
                    }
                }
            }
            // This runs independently of the name probe, so the two requests may run at the same
            // time.
            if (contentLength <= 0) {
                GlobalScope.launch(Dispatchers.IO) {
                    var length = 0L
                    var conn: HttpURLConnection? = null
                    try {
                        val u = URL(url)
                        conn = u.openConnection() as HttpURLConnection
                        conn.connectTimeout = 3000
                        conn.requestMethod = "GET"
                        conn.setRequestProperty("Referer", url)
                        conn.setRequestProperty("Charset", "UTF-8")
                        conn.setRequestProperty("Connection", "Keep-Alive")
                        // Asking for identity encoding keeps the server from compressing the body,
                        // so Content-Length reports the raw byte count.
                        conn.setRequestProperty("Accept-Encoding", "identity")
                        conn.connect()
                        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                            // contentLength is -1 when the header is absent, and the check below
                            // then leaves the size line as "Unknown".
                            length = conn.contentLength.toLong()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (length > 0) {
                        val finalC = length
                        sizeView.post(RunnableTask(sizeView, context, finalC))
                    }
                }
            }
        }
    }

    /** The name LastInit reads a url's text by (UTF-8). */
    fun read(url: String): String? = readUrlText(url)

    /**
     * Opens the URL, reads the whole body as one string in the given charset and closes the
     * stream. Any exception gives null, including the one Android raises when this is called on
     * the main thread, so callers cannot tell an empty body from a failure only by a null check.
     */
    fun readUrlText(url: String, charset: Charset = Charsets.UTF_8): String? {
        try {
            URL(url).openStream().use { input ->
                return input.bufferedReader(charset).readText()
            }
        } catch (e: Exception){
            return null
        }
    }
}
