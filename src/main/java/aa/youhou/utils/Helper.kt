/*
 * Collects trending lists from several public web boards and maps each entry into a HotItem, or
 * into a plain title string for one board, alongside Android helpers for bitmaps, PDFs, gallery
 * saves, share targets, system bar colours and a daily wallpaper download. The board fetchers
 * either scrape HTML with Jsoup or read a JSON endpoint through URL.openStream. They block until
 * the response arrives and parse with getString/getJSONObject, so a changed page layout surfaces
 * as an exception to the caller. The object holds no state, so methods may be called in any order.
 * bitmapToDataUrl and decodeBase64Image form a round trip, and pdfToBitmaps delegates each opened
 * page to renderPdfPage.
 */
package aa.youhou.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.PdfRenderer.Page
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import app.files.AppInfo
import app.files.HotItem
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.helper.Validate
import org.jsoup.nodes.Comment
import org.jsoup.select.Collector
import org.jsoup.select.Evaluator
import app.util2.AppUtils
import app.util2.SettingsPrefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLConnection

object Helper {

    // The search panel's top-word sources (sp_search_panel_topwords 1 to 4, LoadSuggestionsJob), in
    // the order the explore dialog lists them: Baidu, Tieba, Zhihu titles, Weibo.
    fun fetchHotItems(): List<HotItem> = getBaiduHotList()

    /**
     * Delegates straight to the topic-list scraper below; no caching or fallback is added.
     */
    fun fetchHotItemsAlt(): List<HotItem> = getTiebaHotTopics()

    /**
     * Returns only titles, not HotItem objects, because the underlying scraper keeps just the
     * title text of each entry.
     */
    fun fetchTopWords(): List<String> = getZhihuTitles()

    /**
     * Delegates to the JSON-based list, which returns an empty list when the response's ok flag is
     * not 1.
     */
    fun fetchHotItemsExtra(): List<HotItem> = getWeiboHotList()

    /**
     * The board page embeds its data as JSON inside an HTML comment, so the JSON is read from that
     * comment rather than from rendered elements.
     */
    fun getBaiduHotList(): MutableList<HotItem> {
        val outputItems = mutableListOf<HotItem>()
        // Jsoup.get performs a blocking request and throws IOException on network or HTTP failure;
        // nothing here catches it.
        val html = Jsoup.connect("https://top.baidu.com/board?tab=realtime").get()
        // Only comment nodes that are direct children of the matched root are gathered; nested
        // comments are not visited.
        val tagList = html.select("#sanRoot")
        val commentList = mutableListOf<Comment>()
        for (tag in tagList) {
            for (i in 0..<tag.childNodeSize()) {
                val childNode = tag.childNode(i)
                if (childNode is Comment) {
                    commentList.add(childNode)
                }
            }
        }
        // The first collected comment is assumed to carry the data; with no comment found,
        // indexing [0] throws IndexOutOfBoundsException.
        val data = commentList[0].toString()
        // Strips the comment delimiters and the "s-data:" prefix, leaving bare JSON. Regex replace
        // removes every occurrence, so the same text inside the JSON would also be removed.
        val data2 = data.replace(Regex("<!--"), "").replace(Regex("-->"), "").replace(Regex("s-data:"), "")
        // Only the first card's content array is read; getJSONObject and getJSONArray throw
        // JSONException if any level is missing.
        val contentArray =
            JSONObject(data2).getJSONObject("data").getJSONArray("cards").getJSONObject(0)
                .getJSONArray("content")
        for (i in 0..<contentArray.length()) {
            val contentEntry = contentArray.getJSONObject(i)
            val item = HotItem()
            // getString throws on a missing key, so one incomplete entry aborts the whole list
            // rather than being skipped.
            item.title = contentEntry.getString("query")
            item.desc = contentEntry.getString("desc")
            item.url = contentEntry.getString("rawUrl")
            val imageUrl = contentEntry.getString("img")
            item.image = imageUrl
            item.extra = contentEntry.getString("hotScore")
            item.rank = contentEntry.getString("index")
            outputItems.add(item)
        }
        return outputItems
    }

    /**
     * Reads a ranking JSON endpoint and builds one HotItem per list entry, linking each to a video
     * page built from its bvid.
     */
    fun getBilibiliRanking(): MutableList<HotItem> {
        val outputItems = mutableListOf<HotItem>()
        // Network or read failures leave the text null
        val jsonString = try {
            URL("https://api.bilibili.com/x/web-interface/ranking").openStream().use { input ->
                input.bufferedReader(Charsets.UTF_8).readText()
            }
        } catch (e: Exception) {
            null
        }
        // jsonString is null when the request failed, so parsing happens with no text.
        val jsonObject = JSONObject(jsonString)
        val listArray = jsonObject.getJSONObject("data").getJSONArray("list")
        for (i in 0..<listArray.length()) {
            val listEntry = listArray.getJSONObject(i)
            val item = HotItem()
            // optString yields "" for a missing key, so an entry without bvid still gets a URL
            // ending in the bare path prefix.
            val url = "https://www.bilibili.com/video/" + listEntry.optString("bvid")
            item.url = url
            item.image = listEntry.optString("pic")
            item.title = listEntry.optString("title")
            // Joins play count and danmaku count with fixed Chinese labels; play 1200 and
            // video_review 30 give "观看1200   弹幕30".
            item.desc =
                "观看" + listEntry.optString("play") + "   弹幕" + listEntry.optString("video_review")
            item.extra = listEntry.optString("author")
            outputItems.add(item)
        }
        return outputItems
    }

    /**
     * Same flow as the ranking fetch, but the array sits at the top-level "list" key and the
     * counts go into extra instead of desc.
     */
    fun getBilibiliRecommend(): MutableList<HotItem> {
        val outputItems = mutableListOf<HotItem>()
        // Network or read failures leave the text null
        val jsonString = try {
            URL("https://www.bilibili.com/index/recommend.json").openStream().use { input ->
                input.bufferedReader(Charsets.UTF_8).readText()
            }
        } catch (e: Exception) {
            null
        }
        val jsonObject = JSONObject(jsonString)
        val listArray = jsonObject.getJSONArray("list")
        for (i in 0..<listArray.length()) {
            val listEntry = listArray.getJSONObject(i)
            val item = HotItem()
            val url = "https://www.bilibili.com/video/" + listEntry.optString("bvid")
            item.url = url
            item.image = listEntry.optString("pic")
            item.title = listEntry.optString("title")
            item.desc = listEntry.optString("description")
            val play = listEntry.optString("play")
            val coins = listEntry.optString("coins")
            val like = listEntry.optString("like")
            // Puts views, coins and likes on separate lines; play 10, coins 2 and like 5 give
            // "观看10\n硬币2\n喜欢5".
            item.extra = "观看$play\n硬币$coins\n喜欢$like"
            outputItems.add(item)
        }
        return outputItems
    }

    /**
     * Encodes the bitmap as a PNG data URL; the output is the form decodeBase64Image expects, with
     * the payload after the comma.
     */
    fun bitmapToDataUrl(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 has no effect on the output and alpha is
        // preserved.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // Base64.DEFAULT inserts line breaks into long output; Base64.decode with DEFAULT accepts
        // them on the way back.
        val encodedString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        return "data:image/png;base64,$encodedString"
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. Integer division
     * truncates, so 65,999 ms still shows as 01:05.
     */
    fun formatDuration(miniseconds: Int): String {
        // Worked example: 3,725,000 ms is 3725 s, giving seconds 3725 % 60 = 5, minutes 62 % 60 =
        // 2 and hours 1, which formats as "01:02:05".
        val seconds = (miniseconds / 1000) % 60
        val minutes = (miniseconds / 1000 / 60) % 60
        val hours = (miniseconds / 1000 / 3600)
        val sSeconds =
            if (seconds < 10) "0$seconds" else seconds.toString()
        val sMinutes =
            if (minutes < 10) "0$minutes" else minutes.toString()
        // Hours are not wrapped, so 100 hours or more print with three or more digits.
        val sHours = if (hours < 10) "0$hours" else hours.toString()
        // The hour field is dropped only when it pads to "00", so 65,000 ms gives "01:05".
        return if (sHours == "00") {
            "$sMinutes:$sSeconds"
        } else {
            "$sHours:$sMinutes:$sSeconds"
        }
    }

    @SuppressLint("WrongConstant")
    fun getShareIntentList(context: Context, intent: Intent): List<AppInfo> {
        val outputList = mutableListOf<AppInfo>()
        // Flags 0 return every activity that resolves the intent, including ones that are not
        // default handlers.
        val targetList = context.packageManager.queryIntentActivities(intent, 0)
        // Sorts by the visible label so the list order matches what the user reads; the label is
        // loaded again below for each item.
        val sortedTargetList = targetList.filterNotNull().sortedBy { button ->
            button.loadLabel(context.packageManager).toString()
        }
        for (target in sortedTargetList) {
            val item = AppInfo()
            // url holds the package name and key holds the activity class name, which together
            // identify the target for launching.
            item.url = target.activityInfo?.packageName
            item.key = target.activityInfo?.name
            item.label = target.loadLabel(context.packageManager).toString()
            item.icon = target.loadIcon(context.packageManager)
            outputList.add(item)
        }
        return outputList
    }

    /**
     * Downloads the current daily image and writes it to wallpaper.jpg and wallpaper_normal.jpg in
     * filesDir. It blocks on both the JSON request and the image download, so it must run off the
     * main thread.
     */
    fun downloadBingWallpaper(context: Context) {
        // Network or read failures leave the text null
        val jsonString = try {
            URL(
                "https://cn.bing.com/HPImageArchive.aspx?format=js&idx=0&n=1&mkt=zh-CN"
            ).openStream().use { input ->
                input.bufferedReader(Charsets.UTF_8).readText()
            }
        } catch (e: Exception) {
            null
        }
        // A failed request leaves jsonString null, and the method then returns without touching
        // the existing files.
        if (jsonString != null) {
            val jsonObject = JSONObject(jsonString)
            val imagesArray = jsonObject.getJSONArray("images")
            val imgObject = imagesArray.getJSONObject(0)
            val imageUrl = imgObject.getString("url")
            // The JSON gives a host-relative path, so the host is prefixed to form a full URL.
            val url = "https://cn.bing.com$imageUrl"
            // 同步下载
            val requestManager = Glide.with(context)
            // submit().get() waits for Glide's download and hands back its cached file; Glide
            // rejects this blocking get on the main thread.
            val target = requestManager.asFile().load(url).submit()
            val file: File = target.get()
            // Copies with overwrite set to true, so an earlier wallpaper is replaced rather than
            // raising FileAlreadyExistsException.
            val file2 = File(context.filesDir, "wallpaper.jpg")
            file.copyTo(file2, true)
            // The second copy is taken from file2, so both files end up with identical bytes.
            val file3 = File(context.filesDir, "wallpaper_normal.jpg")
            file2.copyTo(file3, true)
        }
    }

    /**
     * Renders every page of a PDF into its own ARGB bitmap, in page order. Pages that cannot be
     * opened or rendered are skipped, so the list may be shorter than pageCount.
     */
    fun pdfToBitmaps(file: File): List<Bitmap> {
        val outputBitmaps = mutableListOf<Bitmap>()
        // ParcelFileDescriptor.open throws FileNotFoundException when the file does not exist.
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = PdfRenderer(fileDescriptor)
            try {
                // PdfRenderer allows only one page open at a time; renderPdfPage closes each page
                // before the next openPage call.
                for (i in 0..<renderer.pageCount) {
                    // A page that throws on open becomes null and is skipped instead of ending the
                    // loop.
                    val page: Page? = try {
                        renderer.openPage(i)
                    } catch (e: Exception) {
                        null
                    }
                    if (page == null) {
                        continue
                    }
                    val finalBitmap = renderPdfPage(page)
                    if (finalBitmap != null) {
                        outputBitmaps.add(finalBitmap)
                    }
                }
            } finally {
                renderer.close()
                fileDescriptor.close()
            }
        return outputBitmaps
    }

    /**
     * Allocates a bitmap at the page's own size, draws the page into it and closes the page.
     * Callers must not use the page afterwards.
     */
    fun renderPdfPage(page: Page): Bitmap? {
        var finalBitmap: Bitmap? = null
        try {
            // Page width and height are in points, so a 612×792 page yields a 612×792 bitmap,
            // about 1.9 MB at four bytes per pixel.
            finalBitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            // Null clip and transform draw the whole page at bitmap scale; the display mode suits
            // on-screen viewing rather than printing.
            page.render(finalBitmap, null, null, Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failure in createBitmap returns null. A failure later returns the allocated bitmap
        // with whatever was drawn into it.
        return finalBitmap
    }

    /**
     * Inserts the bitmap into shared Pictures storage through MediaStore, optionally under a
     * sub-folder. filename is used as given, so any extension must already be part of it.
     */
    fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        filename: String,
        subDirectory: String?
    ) {
        // Bitmaps with alpha are stored as PNG to keep transparency; all others become JPEG at
        // quality 100.
        val extension = if (bitmap.hasAlpha()) "png" else "jpeg"
        val format = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // Null or empty gives "", and "Shots" gives "/Shots", so the folder can be appended to
        // paths unchanged.
        val normalizedSubDirectory = if (subDirectory.isNullOrEmpty()) "" else "/$subDirectory"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/$extension")
            // From Android Q on, MediaStore places the file by RELATIVE_PATH. Older releases need
            // an absolute DATA path and an existing directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + normalizedSubDirectory)
            } else {
                // Below Q, a non-empty sub-folder is created first so the DATA path points into an
                // existing directory.
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (normalizedSubDirectory.isNotEmpty()) {
                    val subDir = File(path, normalizedSubDirectory)
                    if (!subDir.exists()) {
                        subDir.mkdirs()
                    }
                }
                val image = File("$path$normalizedSubDirectory", filename)
                put(MediaStore.MediaColumns.DATA, image.absolutePath)
            }
        }
        // insert returns null when the provider refuses the row; then nothing is written and the
        // method returns silently.
        val mediaStoryUri =
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // Write errors are only printed; the inserted MediaStore row stays even if compression
        // fails.
        if (mediaStoryUri != null) {
            try {
                val outputStream = context.contentResolver.openOutputStream(mediaStoryUri)
                if (outputStream != null) {
                    outputStream.use { stream ->
                        bitmap.compress(format, 100, stream)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies an existing file into shared Pictures storage under filename, with no sub-folder
     * option.
     */
    fun saveFileToGallery(
        context: Context,
        file: File,
        filename: String
    ) {
        // The MIME type is guessed from the source file's name, not from filename, and is null for
        // extensions the map does not know.
        val contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!path.exists()) {
                    path.mkdirs()
                }
                val image = File(path, filename)
                put(MediaStore.MediaColumns.DATA, image.absolutePath)
            }
        }

        // As in saveBitmapToGallery, a null insert result skips the copy without reporting
        // anything.
        val mediaStoryUri =
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (mediaStoryUri != null) {
            try {
                val outputStream = context.contentResolver.openOutputStream(mediaStoryUri)
                // The input stream is opened before the null check on the output stream, and use
                // closes it on both paths.
                val inputStream = file.inputStream().buffered()
                inputStream.use { i ->
                    if (outputStream != null) {
                        outputStream.use { o ->
                            i.copyTo(o)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets status and navigation bar colours and chooses light or dark bar icons. With
     * invertIconColor the icon choice follows SettingsPrefs.isHomepageWhiteIcon; otherwise it
     * follows AppUtils.isColorDark(color).
     */
    fun setSystemBarsColor(
        activity: Activity, color: Int, invertIconColor: Boolean
    ) {
        // From Android S on, icon appearance is set through WindowInsetsControllerCompat; below S,
        // the deprecated systemUiVisibility flags are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val window = activity.window
            val decorView_R = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.window.statusBarColor = color
                activity.window.navigationBarColor = color
                if (invertIconColor) {
                    // 设置图标颜色
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightStatusBars =
                        !SettingsPrefs.isHomepageWhiteIcon()
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightNavigationBars =
                        !SettingsPrefs.isHomepageWhiteIcon()
                } else {
                    // 设置图标颜色
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightStatusBars =
                        AppUtils.isColorDark(color)
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightNavigationBars =
                        AppUtils.isColorDark(color)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.statusBarColor = color
                activity.window.navigationBarColor = Color.BLACK
                if (invertIconColor) {
                    // 设置图标颜色
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightStatusBars =
                        !SettingsPrefs.isHomepageWhiteIcon()
                } else {
                    // 设置图标颜色
                    WindowInsetsControllerCompat(window, decorView_R).isAppearanceLightStatusBars =
                        AppUtils.isColorDark(color)
                }
            } else {
                activity.window.statusBarColor = Color.GRAY
                activity.window.navigationBarColor = Color.BLACK
            }
        } else {
            // Below S, the light-icon flags are OR-ed in or masked out of the existing
            // systemUiVisibility so that other flags already set are kept.
            val decorView = activity.window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.window.statusBarColor = color
                activity.window.navigationBarColor = color
                // A light bar flag means dark icons, so a false isHomepageWhiteIcon sets the flags
                // and a true one clears them.
                if (invertIconColor) {
                    // 设置图标颜色
                    if (!SettingsPrefs.isHomepageWhiteIcon()) {
                        // 隐藏图标使用深色
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    // Navigation bar icon flags are set here as well because this
                                    // branch covers O and later; the M branch below changes status
                                    // bar icons only.
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {
                        // 显示图标使用浅色
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
                    }
                } else {
                    // 设置图标颜色
                    if (AppUtils.isColorDark(color)) {
                        // A true isColorDark result sets both light flags, giving dark icons;
                        // false clears them.
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.statusBarColor = color
                activity.window.navigationBarColor = Color.BLACK
                if (invertIconColor) {
                    // 设置图标颜色
                    if (!SettingsPrefs.isHomepageWhiteIcon()) {
                        // 隐藏图标使用深色
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        // 显示图标使用浅色
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                } else {
                    // 设置图标颜色
                    if (AppUtils.isColorDark(color)) {
                        // Same rule as the O branch, limited to the status bar flag.
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            } else {
                // Before M, status bar icons cannot be recoloured, so fixed grey and black bars
                // are used.
                activity.window.statusBarColor = Color.GRAY
                activity.window.navigationBarColor = Color.BLACK
            }
        }
    }

    /**
     * Base64 to bitmap
     */
    fun decodeBase64Image(base64String: String?): Bitmap? {
        // Null input returns null at once; undecodable input is also returned as null after the
        // stack trace is printed.
        if (base64String == null) {
            return null
        }
        var bitmap: Bitmap? = null
        try {
            // Splits on commas and takes the second part, so "data:image/png;base64,AAAA" yields
            // "AAAA".
            val split = base64String.split(Regex(",")).toTypedArray()
            // Input with no comma has no split[1], and the resulting exception is caught, giving
            // null.
            val bytes = Base64.decode(split[1], Base64.DEFAULT)
            // decodeByteArray itself returns null when the bytes are not a supported image format.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Scrapes the topic-list page and maps each top item's title, image, description, rank label,
     * link and post count into a HotItem.
     */
    fun getTiebaHotTopics(): List<HotItem> {
        val outputList = mutableListOf<HotItem>()
        val html = Jsoup.connect(
            "http://tieba.baidu.com/hottopic/browse/topicList?res_type=1&red_tag=w0084651866"
        ).get()
        // Items without this class are ignored; a changed layout yields an empty list rather than
        // an exception.
        val listOfItems = html.body().getElementsByClass("topic-top-item")
        for (item in listOfItems) {
            val title = item.getElementsByClass("topic-text").text()
            // abs:src resolves the image path against the page URL, so relative paths become
            // absolute; it is "" when no image is found.
            val imageUrl = item.select("img[src]").attr("abs:src")
            val desc = item.getElementsByClass("topic-top-item-desc").text()
            val rank = item.getElementsByClass("icon-top-n").text()
            // attr on a selection returns the href of the first matching anchor, or "" when the
            // item has none.
            val url = item.select("a").attr("href")
            val postCount = item.getElementsByClass("topic-num").text()
            val obj = HotItem()
            obj.url = url
            obj.image = imageUrl
            obj.title = title
            obj.desc = desc
            obj.rank = rank
            obj.extra = postCount
            outputList.add(obj)
        }
        return outputList
    }

    /**
     * 获取微博热搜榜
     */
    fun getWeiboHotList(): MutableList<HotItem> {
        // Reads the realtime hot-search JSON from a container endpoint; the list comes from the
        // first card's card_group.
        val outputList = mutableListOf<HotItem>()
        val url =
            "https://m.weibo.cn/api/container/getIndex?containerid=106003type%3D25%26t%3D3%26disable_hot%3D1%26filter_type%3Drealtimehot"
        // Network or read failures leave the text null
        val jsonString = try {
            URL(url).openStream().use { input ->
                input.bufferedReader(Charsets.UTF_8).readText()
            }
        } catch (e: Exception) {
            null
        }
        val jsonObject = JSONObject(jsonString)
        // getInt throws JSONException if ok is missing; any value other than 1 yields an empty
        // list.
        val res = jsonObject.getInt("ok")
        if (res != 1) {
            return outputList
        }
        val dataObject = jsonObject.getJSONObject("data")
        val cardsArray = dataObject.getJSONArray("cards")
        // Only the first card is read, and entries keep their card_group order.
        val cardsObject = cardsArray.getJSONObject(0)
        val cardGroupArray = cardsObject.getJSONArray("card_group")
        for (i in 0..<cardGroupArray.length()) {
            val cardGroupObject = cardGroupArray.getJSONObject(i)
            val scheme = cardGroupObject.optString("scheme")
            val desc = cardGroupObject.optString("desc")
            val picUrl = cardGroupObject.optString("pic")
            val iconUrl = cardGroupObject.optString("icon")
            val descExtr = cardGroupObject.optString("desc_extr")
            val obj = HotItem()
            obj.url = scheme
            obj.title = desc
            obj.image = picUrl
            obj.icon = iconUrl
            obj.extra = descExtr
            outputList.add(obj)
        }
        return outputList
    }

    /**
     * Returns just the title text of each board item; an item without a title element contributes
     * "".
     */
    fun getZhihuTitles(): MutableList<String> {
        val outputList = mutableListOf<String>()
        val html = Jsoup.connect("https://www.zhihu.com/billboard").get()
        val listOfItems = html.body().getElementsByClass("HotList-item")
        for (item in listOfItems) {
            val title = item.getElementsByClass("HotList-itemTitle").text()
            outputList.add(title)
        }
        return outputList
    }

    /**
     * Reads the board's embedded initial-data JSON rather than the rendered list, so each item
     * gets answer count, excerpt, image and heat as well as the title.
     */
    fun getZhihuHotList(): MutableList<HotItem> {
        val outputList = mutableListOf<HotItem>()
        val html = Jsoup.connect("https://www.zhihu.com/billboard").get()
        val bodyElement = html.body()
        val className = "js-initialData"
        Validate.notEmpty(className)
        // Collect all tags and apply selector of class search.
        val tags = Collector.collect(Evaluator.Class(className), bodyElement)
        // firstOrNull gives null when no such element exists; toString then yields "null" and the
        // JSON parse below throws.
        val elem = tags.firstOrNull()

        // Element.toString produces the element's outer HTML, and the hotList array is cut out of
        // that text by string search.
        val data = elem.toString()
        // Takes the text after "hotList": up to the first "}], and re-appends "}]. For example,
        // "hotList":[{"a":"b"}],"x" gives [{"a":"b"}].
        val link2 = data.substringAfter(
            "\"hotList\":"
        ).substringBefore("\"}],")
        // If either marker is missing, substringAfter or substringBefore returns the whole text,
        // and the JSONArray parse fails with JSONException.
        val json = link2 + "\"}]"

        val jsonArray = JSONArray(json)
        for (i in 0..<jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            // 问题现有答案总数
            val answerCount = jsonObject
                .getJSONObject("feedSpecific")
                .getString("answerCount")

            val targetObject = jsonObject.getJSONObject("target")
            // 热榜项目标题
            val title = targetObject
                .getJSONObject("titleArea")
                .getString("text")
            // 热榜项目排名详解
            val excerpt = targetObject
                .getJSONObject("excerptArea")
                .getString("text")
            // 热榜项目配图
            val imageUrl = targetObject
                .getJSONObject("imageArea")
                .getString("url")
            // 热榜项目热度
            val hot = targetObject
                .getJSONObject("metricsArea")
                .getString("text")
            // 不知道热榜项目用处
            val trend = targetObject
                .getJSONObject("labelArea")
                .getString("trend")
            // 热榜项目跳转链接
            val url = targetObject
                .getJSONObject("link")
                .getString("url")

            val obj = HotItem()
            obj.url = url
            obj.image = imageUrl
            obj.title = title
            obj.desc = excerpt
            // The rank is the 1-based array position, since these entries carry no rank field of
            // their own.
            obj.rank = (i + 1).toString()
            obj.extra = hot
            obj.answerCount = answerCount

            outputList.add(obj)
        }

        return outputList
    }
}
