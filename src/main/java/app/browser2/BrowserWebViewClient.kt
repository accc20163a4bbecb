/*
 * Drives one BrowserWebView through each page load. When a load starts it resets the view's
 * per-page state and applies per-host rules or the global settings. When a load finishes it
 * refreshes the title, night mode and injected scripts. History changes are written to the
 * database unless incognito is on. Every subresource request passes through
 * shouldInterceptRequest, which counts and stubs blocked ads, files URLs in the view's resource
 * map by kind, and can serve cached media, bundled translation assets or a chosen font instead.
 * Non-web links become app intents offered in a snackbar, and page links open in new tabs, with
 * results reported through the view's browserController.
 */
package app.browser2

import aa.leke.zz.R
import aa.youhou.BrowserApp
import aa.youhou.database.AppDatabase
import app.browser3.AdBlocker
import app.browser.ScriptFragment
import app.listeners.ClickActionListener
import app.listeners.TaskRunnable
import app.adapter.ItemLongClickListener
import app.ui.click.DialogClickHandler
import app.util2.AppUtils
import app.util2.SettingsPrefs
import app.util2.ViewUtils
import b0.HistoryEntry
import app.model.UserScript
import androidx.webkit.WebViewFeature
import app.translate.TranslatePromptCallback
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Reads and writes the served view's per-page fields (white, blockCount, webResourceList, lastUrl,
 * currentVideoUrl) directly, so those fields always hold whatever this client last stored for the
 * current page.
 */
class BrowserWebViewClient(@JvmField val webView: BrowserWebView) : WebViewClient() {
    @JvmField val context: Context = webView.context
    /**
     * Holds the one open-in-app prompt currently shown; shouldOverrideUrlLoading dismisses and
     * replaces it, so at most one prompt is visible at a time.
     */
    var snackbar: Snackbar? = null

    /**
     * Refreshes the whitelist flag and resets progress to zero whenever the history entry changes,
     * then records the visit.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        //是否为白名单
        webView.white = AdBlocker.shouldLoad(url.toString())

        webView.browserController?.onProgressChanged(0)

        //添加到数据库历史中
        if (!SettingsPrefs.isIncognito() && !isReload && !url.isNullOrEmpty()) {
            run {
                AppDatabase.getDatabase().recordDao().replaceByUrl(url, HistoryEntry(view?.title, url, System.currentTimeMillis()))
            }
        }
    }

    /**
     * Asks before re-posting form data; when isSpecialUrl holds for the current URL no dialog
     * appears and neither message is sent.
     */
    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        if (webView.isSpecialUrl(webView.url)) return
        val builder =
            MaterialAlertDialogBuilder(context)
        builder.setTitle(R.string.dialog_title_resubmission)
        builder.setMessage(R.string.dialog_msg_resubmission)
        // OK is wired to the resend message and Cancel to dontResend; the second argument goes
        // unchanged to ResubmitClickListener.
        builder.setPositiveButton(
            android.R.string.ok,
            ResubmitClickListener(
                resend,
                0
            )
        )
        builder.setNegativeButton(
            android.R.string.cancel,
            ResubmitClickListener(
                dontResend,
                1
            )
        )
        val dialog: AlertDialog =
            builder.create()
        // Backing out counts as declining, so WebView still gets an answer; outside touches are
        // ignored so the dialog cannot vanish without one.
        dialog.setOnCancelListener { dontResend?.sendToTarget() }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }


    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
    }

    /**
     * The whitelist is checked again here because redirects can leave the finished URL different
     * from the one seen in onPageStarted.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        //是否为白名单
        webView.white = AdBlocker.shouldLoad(url.toString())

        webView.browserController?.onSearchPage(view, url)
        // Passes the number of requests blocked during this load, as counted in
        // shouldInterceptRequest, to onProgressChanged.
        webView.browserController?.onProgressChanged(webView.blockCount)
        webView.updateTitleAndUrl(
            view?.title, url, true
        )
        // PageLoadTask gets 1 here and 0 from onPageStarted; posting runs it from the view's
        // message queue after this callback returns.
        view?.post(PageLoadTask(view, url, 1))
        webView.setNightMode(SettingsPrefs.isNightMode())
        webView.updateUrl(url)
        // Check the page language and offer translation when it is not Chinese
        if (SettingsPrefs.prefs.getBoolean("sp_auto_show_translate", false)) {
            // The first script only defines isShow, which returns false when the lang attribute is
            // missing or empty and true when its first two letters are not zh; the second call
            // runs it and hands the result to TranslatePromptCallback.
            webView.evaluateJavascript("javascript: function isShow() {\n\tvar lang = document.documentElement.lang.toLowerCase().substr(0, 2);\n    var mainLang = document.characterSet.toLowerCase().substr(0, 2);\n\tif (lang == null || lang == 'undefined' || lang == 'null' || lang == '') {\n\t\treturn false;\n\t} else {\n\t\treturn lang !== \"zh\";\n\t}\n}",
                null)
            webView.evaluateJavascript("javascript:isShow()", TranslatePromptCallback(webView))
        }
        webView.refreshState()
        // Installs a poll that every two seconds passes the first video element's src to the page
        // interface named _obj.
        webView.evaluateJavascript("function autoSniffMedia(){ " +
                "var video=document.querySelector('video');" +
                "if(video){ _obj.autoSniffMedia(video.src); } " +
                "} " +
                "setInterval('autoSniffMedia()',2000);",null)
    }

    /**
     * Everything tied to the previous document is reset before the new one loads: block count,
     * console log, resource map, sniffed video URL, favicon flags, and the media cover, which goes
     * back to the earth icon.
     */
    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        webView.browserController?.onPageLoad(view, url)
        webView.blockCount = 0
        webView.browserController?.onProgressChanged(0)
        webView.consoleArrayList.clear()
        webView.webResourceList.clear() //网页请求资源地址
        webView.currentVideoUrl = null
        webView.autoSniffBtn = true
        webView.manager.albumCover = ViewUtils.getDrawableBitmap(context, R.drawable.ic_earth)
        webView.realFavicon = null
        webView.iconReceived = false
        webView.updateTitleAndUrl(view?.title, url, true)
        view?.post(PageLoadTask(view, url, 0))
        webView.setNightMode(SettingsPrefs.isNightMode())
        webView.updateUrl(url)
        webView.refreshState()


        // Configure related browser settings
        var host = ""
        // A null URL or one with no host part leaves host as the empty string set above.
        val uri = Uri.parse(url ?: "")
        if (uri != null) {
            val uriHost = uri.host
            if (uriHost != null) {
                host = uriHost
            }
        }
        // Site rule fields use 0 to follow the global setting, 1 to allow and any other value to
        // deny; for example javaScript 2 turns scripts off on that host even when the global
        // switch is on.
        val siteRule = AppDatabase.getDatabase().webSetupDao().findByHost(host)
        if (siteRule != null && siteRule.javaScript != 0) {
            webView.settings.javaScriptEnabled = siteRule.javaScript == 1
        } else {
            webView.settings.javaScriptEnabled = SettingsPrefs.isJavascript()
        }
        if (siteRule != null && siteRule.cookie != 0) {
            // Cookie rules set both first-party and third-party acceptance from the same value;
            // without a rule applyCookieSettings restores the global choice.
            CookieManager.getInstance().setAcceptCookie(siteRule.cookie == 1)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, siteRule.cookie == 1)
        } else {
            webView.applyCookieSettings()
        }
        // Pages open windows by themselves only on sites whose rule allows pop-ups.
        webView.settings.javaScriptCanOpenWindowsAutomatically = siteRule != null && siteRule.popup
        if (siteRule != null && siteRule.image != 0) {
            webView.settings.loadsImagesAutomatically = siteRule.image == 1
        } else {
            // 0: load images, 1: block images, 2: block images depending on the network
            val blockImages = when (SettingsPrefs.getImageChoice()) {
                1 -> true
                // With choice 2, images are blocked exactly when AppUtils.isNetworkConnected
                // returns true.
                2 -> AppUtils.isNetworkConnected(webView.context)
                else -> false
            }
            webView.settings.blockNetworkImage = blockImages
            webView.settings.loadsImagesAutomatically = !blockImages
        }
        // The global user agent is applied first, so a site rule only replaces it when it names a
        // positive value.
        webView.updateUserAgent()
        if (siteRule != null) {
            val userAgent = siteRule.userAgent
            // A user agent of 0 or less keeps the globally chosen one set just above.
            if (userAgent > 0) {
                webView.setUserAgent(userAgent)
            }
        }

        //检查黑白名单
        webView.white = AdBlocker.shouldLoad(url.toString())
    }

    /**
     * Posts BrowserTaskRunnable jobs by numeric code: errorCode -9 posts code 2 and any code other
     * than -1 posts code 3, so -9 posts both.
     */
    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        if (errorCode == -9) {
            webView.post(BrowserTaskRunnable(this, 2))
        }
        if (errorCode != -1) {
            webView.post(BrowserTaskRunnable(this, 3))
        }
    }

    /**
     * Shows an account and password dialog; OK passes both fields, the handler, host and realm to
     * HttpAuthClickListener, while Cancel and back both cancel the handler.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
    ) {
        if (webView.isSpecialUrl(webView.url)) return
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(R.string.dialog_title_sign_in)
        val input: View = View.inflate(context, R.layout.dialog_2lines_inputbox, null)
        val inputBoxLayout: TextInputLayout =
            input.findViewById(R.id.dialog_lines1_inputBox_layout)
        val inputBoxLayout2: TextInputLayout =
            input.findViewById(R.id.dialog_lines2_inputBox_layout)
        val inputBox: TextInputEditText =
            input.findViewById(R.id.dialog_lines1_inputBox)
        val inputBox2: TextInputEditText =
            input.findViewById(R.id.dialog_lines2_inputBox)
        inputBoxLayout.hint = context.getString(R.string.action_account)
        inputBoxLayout2.hint = context.getString(R.string.action_password)
        // The typeface is reset because a password input type can give the field a monospace font.
        inputBox2.typeface = Typeface.DEFAULT
        inputBox2.transformationMethod =
            PasswordTransformationMethod()
        inputBox2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        builder.setView(input)
        builder.setPositiveButton(android.R.string.ok,
            HttpAuthClickListener(
                inputBox, inputBox2, handler, this, host, realm
            )
        )
        builder.setNegativeButton(
            android.R.string.cancel,
            DialogClickHandler(
                handler
            )
        )
        val dialog: AlertDialog =
            builder.create()
        dialog.setOnCancelListener { handler?.cancel() }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onReceivedHttpError(
        view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        errorResponse.statusCode
        request.isForMainFrame
    }

    override fun onReceivedLoginRequest(
        view: WebView?, realm: String?, account: String?, args: String?
    ) {
        super.onReceivedLoginRequest(view, realm, account, args)
    }

    /**
     * Any certificate error cancels the load and no option to proceed is shown; when isSpecialUrl
     * holds, the method returns without touching the handler.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (webView.isSpecialUrl(webView.url)) return
        if (handler != null) {
            handler.cancel()
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returning true tells WebView the loss was handled so the app process keeps running,
        // whether the renderer crashed or the system killed it to reclaim memory.
        return if (detail != null) {
            // TaskRunnable receives the detail and runs later on the view's queue, while the
            // controller is told about the view again right away.
            webView.post(TaskRunnable(this, detail))
            if (webView.browserController != null) {
                webView.browserController!!.onWebViewAttached(webView)
            }
            true
        } else super.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(
        view: WebView, request: WebResourceRequest, threatType: Int, callback: SafeBrowsingResponse
    ) {
        super.onSafeBrowsingHit(view, request, threatType, callback)
        // Sends the user back to the previous safe page only where the WebView build supports that
        // response, then shows a long snackbar.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY)) {
            callback.backToSafety(true)
            Snackbar.make(webView.browserController?.view!!, "网页不安全，已拦截", Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        // Keeps the latest zoom factor on the view as newScale.
        webView.newScale = newScale
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        super.onUnhandledKeyEvent(view, event)
    }

    /**
     * WebView calls this on a background thread for every request, so UI work such as counters and
     * capture tasks is posted to the view rather than run here.
     */
    override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request gets the default handling.
        request ?: return super.shouldInterceptRequest(view, request as WebResourceRequest?)
        val url = request.url.toString()

        //广告资源处理
        if (SettingsPrefs.isAdBlock() && !webView.white && AdBlocker.isBlocked(url)) {
            webView.blockCount++
            webView.post(BrowserTaskRunnable(this, 0))
            //广告和请求拦截次数+1
            SettingsPrefs.putPreference("ad_num", SettingsPrefs.prefs.getInt("ad_num", 0) + 1)
            //流量次数累加
            var low = SettingsPrefs.prefs.getLong("ad_size", 0)
            SettingsPrefs.putPreference("ad_size", low + 500) //每次累加500字节
            // Blocked URLs are listed only while the map has fewer than 100 entries, whereas other
            // kinds are listed while it has fewer than 300.
            if (webView.webResourceList.size < 100) {
                webView.webResourceList.put(url, 0x06)
            }
            // An empty text body is returned instead of null, so WebView does not fetch the
            // blocked resource itself.
            return WebResourceResponse(
                "text/plain", "utf-8",
                ByteArrayInputStream("".toByteArray())
            )
        }

        // Classification below needs an Accept header, so a request sent without one is never
        // listed or served from cache.
        val accept = request.requestHeaders["Accept"] //判断是否为资源文件
        if (request.url != null && request.url.scheme != null) {
            var scheme = request.url.scheme
            // Only http, https and blob URLs are classified, and the scheme is lowercased with the
            // root locale so a mixed-case scheme still matches.
            when (scheme?.lowercase(Locale.ROOT)) {
                "http", "https", "blob" ->                         //搜集可用的资源
                    if (webView.webResourceList.size < 300 && accept != null) {
                        accept.contains("octet-stream") || accept.contains("video")
                                || accept.contains("m3u8") || accept.contains("application/vnd.apple.mpegurl")
                        // Each resource is tagged by kind: audio 0, video 0x01, image 0x02, script
                        // 0x03, CSS 0x04, other 0x05, with 0x06 used for blocked ads.
                        if (accept.contains("audio/") || url.matches(
                                "(?i).*[.](mp3|m4a|aac|flac|mid|wav|wma|ogg|ape|acc|tta)([?].*|$)".toRegex()
                            )
                        ) { //音频
                            // The branches are tried in order, audio first: e.g. Accept with
                            // audio/, or a URL like song.MP3?x=1, which matches because the
                            // pattern ignores case and allows a trailing query.
                            webView.webResourceList.put(url, 0)
                        } else if (accept.contains("video/") || url.matches(
                                "(?i).*[.](mp4|rmvb|rm|avi|flv|3gp|mpeg|mpg|ts|mkv|mov|m3u8)([?].*|$)".toRegex()
                            )
                        ) { //视频
                            // URLs containing .ts are still listed as video but do not become
                            // currentVideoUrl, so stream segments do not replace the detected
                            // video; auto-capture is posted only for the others.
                            if (!url.contains(".ts")) { //过滤ts文件
                                webView.currentVideoUrl = url
                                if (SettingsPrefs.isAutoCaptureResource()) {
                                    webView.post(BrowserTaskRunnable(this, 1))
                                }
                            }
                            webView.webResourceList.put(url, 0x01)
                            // With the super-cache preference on, a video the proxy server reports
                            // as cached is served from a cache-dir file named by the URL's md5,
                            // always labelled video/mp4.
                            if (SettingsPrefs.prefs.getBoolean("sp_super_cache", false)) {
                                val server: HttpProxyCacheServer = BrowserApp.getProxy()
                                if (server.isCached(url)) {
                                    val file = File(context.cacheDir, AppUtils.md5(url))
                                    if (file.exists()) {
                                        return WebResourceResponse(
                                            "video/mp4", "utf-8", FileInputStream(file)
                                        )
                                    }
                                }
                            }
                        } else if (accept.contains("image/") || url
                                .matches("(?i).*[.](jpg|jpeg|png|bmp|webp|gif|fav|ico|tga|mif|miff|psd|svg)([?].*|$)".toRegex())
                        ) { //图片
                            webView.webResourceList.put(url, 0x02)
                            if (SettingsPrefs.prefs.getBoolean("sp_super_cache", false)) {
                                var availableImage: File? = null
                                // Glide is asked for a cache-only download and get() blocks this
                                // background thread; any failure, including a cache miss, leaves
                                // availableImage null and the request continues normally.
                                try {
                                    availableImage = Glide.with(
                                        context
                                    ).downloadOnly()
                                        .load(url)
                                        .apply(RequestOptions().onlyRetrieveFromCache(true))
                                        .submit().get()
                                } catch (e: Exception) {
                                }
                                if (availableImage != null && availableImage.exists()) {
                                    return WebResourceResponse(
                                        "image/png", "utf-8",
                                        FileInputStream(availableImage)
                                    )
                                }
                            }
                        } else if (accept.contains("text/javascript") || url.contains(".js")) {
                            // Matches .js anywhere in the URL, so a path such as data.json is
                            // filed as a script too.
                            webView.webResourceList.put(url, 0x03)
                        } else if (accept.contains("text/css") || url.contains(".css")) {
                            webView.webResourceList.put(url, 0x04)
                        } else { //判断是否为Range
                            // Requests with a Range header are handed to TaskRunnable on the UI
                            // queue instead of being listed.
                            val RANGE = request.requestHeaders["Range"]
                            if (RANGE != null) {
                                if (view != null) {
                                    view.post(TaskRunnable(this, url))
                                }
                            } else {
                                // The font placeholder URL is kept out of the list because it is
                                // served from a local file further down.
                                if (!url.contains("**injection**/font.ttf")) {
                                    webView.webResourceList.put(url, 0x05)
                                }
                            }
                        }
                    }
            }
        }

        // Google translate resources
        when (url) {
            "https://www.gstatic.com/images/branding/product/2x/translate_24dp.png" -> return WebResourceResponse(
                "image/png", "utf-8",
                context.assets.open("tfy/translate_24dp.png")
            )
            "https://www.gstatic.com/images/branding/googlelogo/1x/googlelogo_color_68x28dp.png" -> return WebResourceResponse(
                "image/png", "utf-8",
                context.assets.open("tfy/googlelogo_color_68x28dp.png")
            )
            "https://www.google.com/images/cleardot.gif" -> return WebResourceResponse(
                "image/gif", "utf-8",
                context.assets.open("tfy/cleardot.gif")
            )
            "https://translate.google.cn/translate_a/element.js?cb=googleTranslateElementInit" -> return WebResourceResponse(
                "application/javascript", "utf-8",
                context.assets.open("tfy/element.js")
            )
            "https://translate.googleapis.com/element/TE_20190506_00/e/js/element/element_main.js" -> return WebResourceResponse(
                "application/javascript", "utf-8",
                runCatching { URL("https://static.example/app/assets/element_main.js").openStream() }.getOrNull()
            )
            "https://translate.googleapis.com/translate_static/img/te_ctrl3.gif" -> return WebResourceResponse(
                "image/gif", "utf-8", context.assets.open("tfy/te_ctrl3.gif")
            )
            "https://translate.googleapis.com/translate_static/img/te_bk.gif" -> return WebResourceResponse(
                "image/gif", "utf-8", context.assets.open("tfy/te_bk.gif")
            )
            "https://translate.googleapis.com/translate_static/js/element/main_zh-CN.js" -> return WebResourceResponse(
                "application/javascript", "utf-8",
                context.assets.open("tfy/main_zh-CN.js")
            )
            "https://translate.googleapis.com/translate_static/img/loading.gif" -> return WebResourceResponse(
                "image/gif", "utf-8", context.assets.open("tfy/loading.gif")
            )
        }

        //字体加载处理
        if (SettingsPrefs.getFontStyleTypeface().isNotEmpty()) {
            if (SettingsPrefs.prefs.getBoolean("sp_font_style_apply_web", true)
                && url.contains("**injection**/font.ttf")
            ) {
                try {
                    val file = File(SettingsPrefs.getFontStyleTypeface())
                    // A missing path or a directory falls through to the default handling.
                    if (file.exists() && file.isFile) {
                        return WebResourceResponse(
                            "application/x-font-ttf", "UTF8", FileInputStream(file)
                        )
                    }
                } catch (e: IOException) {
                    // Opening the file can fail; the error is logged and the request proceeds as
                    // if no font were set.
                    e.printStackTrace()
                }
            }
        }

        // Set the Referer header to the last loaded URL
        val headers = request.requestHeaders
        headers?.put("Referer", webView.lastUrl)
        // Requests not answered above are left for WebView to load itself.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return super.shouldOverrideKeyEvent(view, event)
    }

    /**
     * Returns true when this client has taken over the navigation and false to let the WebView
     * load it in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        webView.browserController?.onProgressChanged(0)
        // lastUrl is stored before any branch, so requests made later from this view use this URL
        // as their Referer.
        webView.lastUrl = url
        val headers = request.requestHeaders
        headers?.put("Referer", webView.lastUrl)
        // A link ending in .user.js in any case opens the script editor with a UserScript built
        // from the page title, "*", the URL and true; the page does not navigate.
        if (url.endsWith(".user.js", true)) { //处理用户脚本
            val script = UserScript(
                view.title, "*", url, true
            )
            val request1 =
                ScriptFragment.ScriptEditFragment(false, script, true)
            webView.browserController?.onAttachFragment(request1)
            return true
        } else if (!url.startsWith("http://", true) && !url.startsWith(
                "https://", true
            )
        ) {
            //特殊URL放行逻辑
            if (request.url.scheme == "file") {
                // file: URLs load in place.
                return false
            }
            //处理打开第三方APP
            if (webView.isSpecialUrl(webView.url)) return true
            // With opening apps switched off (it defaults to on), WebView handles the scheme
            // itself.
            if (!SettingsPrefs.prefs.getBoolean(SettingsPrefs.context.getString(R.string.sp_intent_app), true)) {
                return false
            }
            try {
                val intent: Intent
                if (url.startsWith("intent://", true)) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                } else {
                    // mailto: links become a send intent carrying recipient, body, subject and cc,
                    // typed message/rfc822; any other scheme is opened with ACTION_VIEW.
                    if (url.startsWith("mailto:", true)) {
                        val mailTo = MailTo.parse(url)
                        intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                        intent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
                        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                        intent.putExtra(Intent.EXTRA_CC, mailTo.cc)
                        intent.type = "message/rfc822"
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    }
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("referer", url)
                // When no activity can handle the intent nothing is shown, yet true is still
                // returned below, so the page does not load the URL either.
                if (intent.resolveActivity(context.packageManager) != null) {
                    var prompt_app_title = ""
                    try {
                        // The resolving app's label fills the prompt, and any failure to look it
                        // up falls back to the untitled string.
                        prompt_app_title = context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(intent.resolveActivity(context.packageManager).packageName, 0)) as String
                    } catch (e: Exception) {
                        prompt_app_title = context.getString(R.string.untitled)
                    }
                    if (snackbar != null) {
                        snackbar!!.dismiss()
                        snackbar = null
                    }
                    snackbar = Snackbar.make(
                        webView.browserController?.view!!,
                        context.getString(R.string.toast_whether_to_start) + " " + prompt_app_title,
                        Snackbar.LENGTH_LONG
                    )
                    val web_context: Context = context
                    // OK starts the intent through ClickActionListener; a cancel button from a
                    // layout is then added, and a failure while adding it is ignored.
                    snackbar!!.setAction(
                        android.R.string.ok,
                        ClickActionListener(
                            web_context,
                            intent
                        )
                    )
                    try {
                        AppUtils.addSnackbarAction(snackbar!!,
                            R.layout.snack_bar_cacel_button_layout,
                            2)
                    } catch (e: Exception) {
                    }
                    val snackbarLayout: Snackbar.SnackbarLayout?
                    val view1 = snackbar!!.view
                    // Long-pressing the message text hands the URL to ItemLongClickListener; this
                    // is skipped when the snackbar view is not a SnackbarLayout.
                    snackbarLayout = if (view1 is Snackbar.SnackbarLayout) {
                        view1
                    } else {
                        null
                    }
                    if (snackbarLayout != null) {
                        val snackbarText = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
                        snackbarText?.setOnLongClickListener(ItemLongClickListener(context, url))
                    }
                    snackbar!!.show()
                }
            } catch (e: Exception) {
                // If building or resolving the intent throws, the WebView is left to try the URL
                // itself.
                e.printStackTrace()
                return false
            }
            return true
        }

        //在新标签中打开
        if (view.hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE) return false
        // Reached only for http or https links whose hit-test type is not unknown; the current
        // load stops and the link opens in a new tab instead.
        view.stopLoading()
        val headers2: MutableMap<String, String> = HashMap()
        // The new tab sends the current page's URL as its Referer.
        headers2["Referer"] = webView.url.toString()
        // This local webView shadows the property, so loadUrl targets the new view and the next
        // line reaches the original one through this.
        val webView = BrowserWebView(webView.manager)
        webView.loadUrl(url, headers2)
        this.webView.manager.openTab(webView)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Forward main-frame errors to the older callback
        // Only main-frame failures reach the older callback, so subresource and iframe errors do
        // not post block tasks.
        if (request.isForMainFrame) {
            // The CharSequence description is turned into a String for the older callback's
            // signature.
            onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        private val TIMEOUT_CONFLICT_TIME = TimeUnit.SECONDS.toMillis(15)
    }
}
