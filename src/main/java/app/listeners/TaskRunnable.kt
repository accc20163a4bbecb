package app.listeners

import aa.ArrayFixedList
import aa.ArrayFixedMap
import aa.FixedList
import aa.cc.lee.ExtractAudioActivity
import aa.cc.lee.SplitWordActivity
import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.BaseRecyclerView
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.Surface
import android.view.View
import android.webkit.RenderProcessGoneDetail
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import me.wcy.lrcview.LrcView
import app.dialog.UiHelper
import app.dialog.BitmapLoader
import helper.FileHelper
import app.share.WebViewFragment
import app.util2.SettingsPrefs
import app.util3.UiUtils
import app.browser3.AdBlocker
import app.browser.BookmarkFragment
import app.browser.FileManagerFragment
import app.browser.WebResourceFragment
import app.files.NameValue
import dialogs.MessageDialog
import transition.TransitionHelper
import transition.FadeTransition
import app.fetch.FetchError
import web.WebPage
import app.browser2.BrowserWebView
import app.browser2.SettingsDialogData
import app.browser2.BrowserTaskRunnable
import app.browser2.BrowserWebViewClient
import app.collections.MutableRef
import app.adapter.WebResourceAdapter
import mediautil.Checks
import mediautil.MediaLog
import mediautil.MediaUtil
import mediautil.StateObserver
import video.VideoEventListener
import video.VideoInfo
import audio.AudioEventListener
import drm.SessionManager
import codec.CodecCallback
import extractor.SeekTable
import hls.PlaylistTracker
import rtspdata.SdpParser
import rtspdata.SessionTiming
import rtspdata.TrackTiming
import rtspreply.PlayResponse

/**
 * Runs one of several deferred tasks; [kind] selects the task, [target] and [payload] are its arguments.
 */
class TaskRunnable private constructor(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    /**
     * Each constructor fixes the kind code that run() switches on. Where two constructors take the
     * same target type, only the payload type picks the task, so the argument's static type
     * decides which branch runs.
     */
    constructor(callback: DeWatermarkCallback, parseUrl: String) : this(0, callback, parseUrl)
    constructor(callback: DeWatermarkCallback, fetchError: FetchError) : this(1, callback, fetchError)
    constructor(reference: SessionManager.SessionReference, formerFuture: com.google.android.exoplayer2.a0_2) : this(17, reference, formerFuture)
    constructor(activity: ExtractAudioActivity, temp: String) : this(2, activity, temp)
    constructor(activity: SplitWordActivity, builder: StringBuilder) : this(4, activity, builder)
    constructor(activity: SplitWordActivity, copy: CharArray) : this(3, activity, copy)
    constructor(period: com.google.android.exoplayer2.source.k_2, windows: SeekTable) : this(19, period, windows)
    constructor(listener: com.google.android.exoplayer2.source.rtsp.d_2.c_2, response: List<String>) : this(21, listener, response)
    constructor(player: com.google.android.exoplayer2.v_2, result: com.google.android.exoplayer2.ExoPlayerImplInternal.d_2) : this(14, player, result)
    constructor(view: SphericalGLSurfaceView, releaseScoop: SurfaceTexture) : this(26, view, releaseScoop)
    constructor(internalPlayer: com.google.android.exoplayer2.ExoPlayerImplInternal, message: com.google.android.exoplayer2.r0_2) : this(15, internalPlayer, message)
    constructor(bundle: PlaylistTracker.PlaylistBundle, uri: Uri) : this(20, bundle, uri)
    constructor(fragment: BookmarkFragment, parent: String) : this(7, fragment, parent)
    constructor(fragment: BookmarkFragment, value: NameValue) : this(6, fragment, value)
    constructor(fragment: FileManagerFragment, parent: String) : this(8, fragment, parent)
    constructor(fragment: WebViewFragment, replaceAll: String) : this(9, fragment, replaceAll)
    constructor(lrcView: LrcView, str: String?) : this(27, lrcView, str)
    constructor(callback: CodecCallback, task: Runnable) : this(18, callback, task)
    constructor(dialogData: SettingsDialogData, webResourceList: ConcurrentHashMap<*, *>) : this(11, dialogData, webResourceList)
    constructor(dialogData: SettingsDialogData, text: MutableRef<*>) : this(10, dialogData, text)
    constructor(client: BrowserWebViewClient, detail: RenderProcessGoneDetail) : this(13, client, detail)
    constructor(client: BrowserWebViewClient, url: String) : this(12, client, url)
    constructor(observer: StateObserver, taskFinish: StateObserver.Listener) : this(22, observer, taskFinish)
    constructor(dispatcher: VideoEventListener.Dispatcher, exception: Exception) : this(25, dispatcher, exception)
    constructor(dispatcher: VideoEventListener.Dispatcher, string: String) : this(24, dispatcher, string)
    constructor(dispatcher: VideoEventListener.Dispatcher, loadEventInfo: VideoInfo) : this(23, dispatcher, loadEventInfo)
    constructor(holder: WebResourceAdapter.WebResourceViewHolder, bitmap: Bitmap) : this(5, holder, bitmap)
    constructor(dispatcher: AudioEventListener.Dispatcher, temp: String) : this(16, dispatcher, temp)

/**
 * The casts in each branch rely on the kind set by the matching constructor. Kind 27 and any
 * unlisted code fall to the LrcView branch at the end.
 */
override fun run() {
    when (kind) {
        0 -> {
            val callback = target as DeWatermarkCallback
            val parseUrl = payload as String
            // The loading dialog is dismissed on both success and failure, before anything else is
            // shown.
            UiHelper.loadingDialog.dismiss()
            callback.activity.URL = parseUrl
            TransitionHelper.begin(callback.activity.root, FadeTransition())
            callback.activity.web.setVisibility(View.VISIBLE)
            callback.activity.linear1.setVisibility(View.VISIBLE)
            ((callback.activity.webHost.content) as WebPage).webView.loadUrl(callback.activity.URL)
        }
        1 -> {
            val callback = target as DeWatermarkCallback
            val fetchError = payload as FetchError
            UiHelper.loadingDialog.dismiss()
            val dialog = MessageDialog.create(callback.activity)
            dialog.setTitle(R.string.解析失败)
            // A null reason is shown as an empty message rather than passed on as null.
            dialog.setMessage(if (fetchError.reason != null) fetchError.reason else "")
            dialog.setColor(callback.activity.getResources().getColor(R.color.success))
            dialog.show()
        }
        2 -> {
            val activity = target as ExtractAudioActivity
            val temp = payload as String
            try {
                // The media scan only runs when copyFile reports success. Any exception from the
                // copy or the scan is swallowed, so a failure leaves no message.
                if (FileHelper.copyFile(activity.lj.getText().toString(),
                        BitmapLoader.getRootPath() + "/A乐可/视频提取音频/" + temp)) {
                    MediaScannerConnection.scanFile(activity, arrayOf<String>(BitmapLoader.getRootPath() + "/A乐可/视频提取音频/" + temp), null,
                        ExtractAudioScanListener(activity, temp))
                }
            } catch (e: Exception) {
            }
        }
        3 -> {
            val activity = target as SplitWordActivity
            val copy = payload as CharArray
            val mcopy = copy
            val dao = SplitWordActivity.SQLiteDAOImpl(activity)
            val sb = StringBuilder()
            // The preference is stored as a string, so a non-numeric value makes parseInt throw
            // here. The default "0" adds no spaces.
            val count = Integer.parseInt(activity.prefs.getString("space_count", "0"))
            for (i in mcopy.indices) {
                var it = mcopy[i].toString()
                // A database and cursor are opened and closed once per character. Both are closed
                // before the next character is looked up.
                val db = dao.dbHelper.getReadableDatabase()
                val cursor = db.rawQuery("select * from words where source=?", arrayOf(it.toString()))
                // Only the first matching row is used. With no row, chaiword is null and the
                // character itself is appended instead.
                var chaiword = if(cursor!!.moveToFirst()) cursor!!.getString(cursor!!.getColumnIndex("chai")) else null
                cursor!!.close()
                db.close()
                chaiword = chaiword ?: it
                sb.append(chaiword)
                // The range is empty when count is 0 or less. With count 2, "ab" becomes "a" plus
                // its mapping, two spaces, then "b" plus its mapping, two spaces, so the text ends
                // in trailing spaces.
                for (j in 0..count -1) {
                    sb.append(" ")
                }
            }
            // The finished text is handed to kind 4 through runOnUiThread, so the TextView is only
            // set from the UI thread.
            activity.runOnUiThread(TaskRunnable(activity, sb))
        }
        4 -> {
            val activity = target as SplitWordActivity
            val sb = payload as  StringBuilder
            activity.textView.setText(sb.toString())
        }
        5 -> {
            val holder = target as WebResourceAdapter.WebResourceViewHolder
            val bitmap = payload as Bitmap
            holder.imageView.setImageBitmap(bitmap)
        }
        6 -> {
            val fragment = target as BookmarkFragment
            val value = payload as NameValue
            (fragment.binding?.navList as RecyclerView?)?.v0(fragment.pathItems.indexOf(value))
        }
        7 -> {
            val fragment = target as BookmarkFragment
            val parent = payload as String
            val layoutManager = (fragment.binding?.mainList as BaseRecyclerView?)?.layoutManager as LinearLayoutManager
            // A folder with no saved scroll state is restored to position 0, offset 0.
            val position = fragment.scrollPositions[parent]?.position ?: 0
            val offset = fragment.scrollPositions[parent]?.offset ?: 0
            layoutManager.q1(position, offset)
        }
        8 -> {
            val fragment = target as FileManagerFragment
            val parent = payload as String
            // GridLayoutManager extends LinearLayoutManager, so the order of these branches
            // decides which one a grid layout takes.
            when (fragment.currentLayoutManager) {
                is LinearLayoutManager -> {
                    val layoutManager = fragment.currentLayoutManager as LinearLayoutManager
                    val position = fragment.scrollPositions[parent]?.position ?: 0
                    val offset = fragment.scrollPositions[parent]?.offset ?: 0
                    layoutManager.q1(position, offset)
                }
                is GridLayoutManager -> {
                    val layoutManager = fragment.currentLayoutManager as GridLayoutManager
                    val position = fragment.scrollPositions[parent]?.position ?: 0
                    val offset = fragment.scrollPositions[parent]?.offset ?: 0
                    layoutManager.q1(position, offset)
                }
            }
        }
        9 -> {
            val fragment = target as WebViewFragment
            val replaceAll = payload as String
            // The rule key joins the page host and the selector with "##". For example, host
            // "example.com" and "div.ad" give "example.com##div.ad".
            val key = Uri.parse(fragment.webView!!.url).host + "##" + replaceAll
            // The rule is only added and the page only refreshed when no stored row has this key.
            // A duplicate only shows the "already exists" toast.
            if (AppDatabase.instance.daoF().getByUrl(key) == null) {
                AdBlocker.addBlockedDomain(key)
                UiUtils.toast(fragment.X0(), "标记成功")
                fragment.c0().Z()
            } else {
                UiUtils.toast(fragment.X0(), "已经存在此规则")
            }
        }
        10 -> {
            val dialogData = target as SettingsDialogData
            val text = payload as MutableRef<*>
            val manager = dialogData.webView.manager
            val readerView = BrowserWebView(dialogData.webView.manager)
            manager.openTab(readerView)
            // Text inside xmp is not parsed as HTML, so the page content appears as raw text.
            // pre-line keeps its line breaks while still wrapping long lines.
            val htmlStart = "<meta charset=\"utf-8\"><style type=\"text/css\">body{font-size:16px;background-color:#e3edcd;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"><title>阅读模式</title><style>xmp{word-wrap:break-word;white-space:pre-line;}</style><xmp>"
            readerView.loadDataWithBaseURL("view:reader", "$htmlStart${text.value}</xmp>", "text/html", "utf-8", null)
        }
        11 -> {
            val dialogData = target as SettingsDialogData
            val webResourceList = payload as ConcurrentHashMap<String, Int>
            val browser = dialogData.webView.browserController
            browser?.showFragment(WebResourceFragment(webResourceList, 0, 2))
        }
        12 -> {
            val client = target as BrowserWebViewClient
            val url = payload as String
            // The URL is recorded with value 1 before detection runs. The detection task is only
            // posted when the setting is on.
            client.webView.webResourceList.put(url, 1)
            client.webView.currentVideoUrl = url
            if (SettingsPrefs.isVideoDetectEnabled())
                client.webView.post(BrowserTaskRunnable(client, 4))
        }
        13 -> {
            val client = target as BrowserWebViewClient
            val detail = payload as  RenderProcessGoneDetail
            val browserActivity = client.webView.browserController
            val view: View? = browserActivity?.getContentView()
            Snackbar.make(view!!, "网页进程被杀，已强制关闭：" + detail.rendererPriorityAtExit(), Snackbar.LENGTH_LONG).m()
        }
        14 -> {
            val player = target as com.google.android.exoplayer2.v_2
            val result = payload as com.google.android.exoplayer2.ExoPlayerImplInternal.d_2
            // Each result acknowledges c pending operations. The timeline and position are only
            // applied once the count reaches 0. Earlier results only latch the flags below.
            player.t_3 -= result.c
            val operationAcks = player.t_3
            if (result.d) {
                player.u = result.e
                player.v = true
            }
            if (result.f) {
                player.w = result.g
            }
            if (operationAcks == 0) {
                val newTimeline = result.b.a
                // Going from a non-empty timeline to an empty one resets B to -1 and C to 0.
                if (!player.A.a.q() && newTimeline.q()) {
                    player.B = -1
                    player.C = 0L
                }
                if (!newTimeline.q()) {
                    val timelines: List<com.google.android.exoplayer2.a1_2> = (newTimeline as com.google.android.exoplayer2.s0_2).i.asList()
                    // The new timeline must have exactly one entry per element of l, or checkState
                    // throws.
                    Checks.checkState(timelines.size == player.l.size)
                    for (i in timelines.indices) {
                        player.l[i].b = timelines[i]
                    }
                }
                var positionDiscontinuityReason: Boolean = player.v
                var positionDiscontinuity: Boolean = false
                // This is Long.MIN_VALUE + 1. It stays in place unless a discontinuity is found
                // below.
                var discontinuityWindowStartPositionUs = -9223372036854775807L
                if (positionDiscontinuityReason) {
                    // A discontinuity is reported only when v was latched and b or d differ from
                    // the current state A.
                    positionDiscontinuity = result.b.b != player.A.b || result.b.d != player.A.s
                    if (positionDiscontinuity) {
                        discontinuityWindowStartPositionUs = if (newTimeline.q() || result.b.b.a()) result.b.d else player.s(newTimeline, result.b.b, result.b.d)
                    }
                }
                // v is cleared once consumed, so the next result does not report the same
                // discontinuity again.
                player.v = false
                player.z(result.b ,1,player. w,
                false,positionDiscontinuity,player.u, discontinuityWindowStartPositionUs,  -1)
            }
        }
        15 -> {
            val internalPlayer = target as com.google.android.exoplayer2.ExoPlayerImplInternal
            val message = payload as  com.google.android.exoplayer2.r0_2
            try {
                internalPlayer.b(message)
            } catch (e: com.google.android.exoplayer2.j_2) {
                MediaLog.error("ExoPlayerImplInternal",
                    "Unexpected error delivering message on external thread.", e)
                // After logging, the error is rethrown unchecked, so it reaches the thread running
                // this task.
                throw RuntimeException(e)
            }
        }
        16 -> {
            val dispatcher = target as AudioEventListener.Dispatcher
            val temp = payload as  String
            dispatcher.listener.onDecoderReleased(temp)
        }
        17 -> {
            val reference = target as SessionManager.SessionReference
            val formerFuture = payload as  com.google.android.exoplayer2.a0_2
            // A session is only acquired while prepareCount is non-zero and this reference is not
            // released. Otherwise the reference gets no session and is not added to references.
            if (reference.`this$0`.prepareCount != 0 && !reference.released) {
                val result = reference.`this$0`.acquireSession(reference.`this$0`.playbackLooper!!, reference.eventDispatcher, formerFuture, false)
                reference.session = result
                reference.`this$0`.references.add(reference)
            }
        }
        18 -> {
            val callback = target as CodecCallback
            val task = payload as Runnable
            synchronized(callback.lock) {
                if (!callback.shutDown) {
                    // Each completed flush lowers the count. The flush and task only run when the
                    // count reaches exactly 0, and a positive count waits for later completions.
                    callback.pendingFlushCount -= 1L
                    val pendingFlushCount = callback.pendingFlushCount
                    if (pendingFlushCount <= 0L) {
                        // A negative count means more flushes completed than were requested.
                        if (pendingFlushCount < 0L) {
                            callback.setError(IllegalStateException())
                        } else {
                            // flush() runs before the task. An IllegalStateException from the task
                            // is kept as is, while any other exception is wrapped in one.
                            callback.flush()
                            try {
                                task.run()
                            } catch (e: IllegalStateException) {
                                callback.setError(e)
                            } catch (e: Exception) {
                                callback.setError(IllegalStateException(e))
                            }
                        }
                    }
                }
            }
        }
        19 -> {
            val period = target as com.google.android.exoplayer2.source.k_2
            val windows = payload as SeekTable

            // When r is non-null, the given table is replaced by a NotSeekable one.
            period.y = if (period.r == null) windows else SeekTable.NotSeekable(-9223372036854775807L, 0L)
            period.z = windows.durationUs()
            // A is true only when O is -1 and the duration equals Long.MIN_VALUE + 1. B is then 7
            // instead of 1.
            period.A = period.O == -1L && windows.durationUs() == -9223372036854775807L
            period.B = if (period.A) 7 else 1
            (period.g as com.google.android.exoplayer2.source.l_2).w(period.z, windows.isSeekable(), period.A)
            // w() is only called while v is false.
            if (!period.v) {
                period.w()
            }
        }
        20 -> {
            val bundle = target as PlaylistTracker.PlaylistBundle
            val uri = payload as  Uri

            // loadPending is cleared before loadPlaylist runs.
            bundle.loadPending = false
            bundle.loadPlaylist(uri)
        }
        21 -> {
            val listener = target as com.google.android.exoplayer2.source.rtsp.d_2.c_2
            val response = payload as List<String>
            // The first line must match the status-line pattern, or checkArgument throws. Group 1
            // holds the numeric status.
            val matcher: Matcher = com.google.android.exoplayer2.source.rtsp.h_2.b.matcher(response[0])
            Checks.checkArgument(matcher.matches())

            val status = Integer.parseInt(matcher.group(1)!!)
            // The first empty line ends the headers. With no empty line, indexOf gives -1 and the
            // check fails, so the headers must start right after the status line.
            val blankLineIndex: Int = response.indexOf("")
            Checks.checkArgument(blankLineIndex > 0)

            val parser = com.google.android.exoplayer2.source.rtsp.e_2.b_2()
            for (rstpHeaderLine in response.subList(1, blankLineIndex)) {
                val strings: Array<String> =
                    MediaUtil.split(rstpHeaderLine, ":\\s?")
                // Only header lines that split into exactly two parts are kept, e.g. "CSeq: 3"
                // gives "CSeq" and "3". Other lines are dropped.
                if (strings.size == 2) {
                    parser.a(strings[0], strings[1])
                }
            }
            val rtspHeaders = com.google.android.exoplayer2.source.rtsp.e_2(parser, null)
            val messageSeparator: String = com.google.android.exoplayer2.source.rtsp.h_2.h

            // The lines after the blank line form the message body.
            val joiner =  StringBuilder()
            // Body lines are joined with messageSeparator. An empty body yields an empty string.
            val it1 = response.subList(blankLineIndex + 1, response.size).iterator()
            try {
                if (it1.hasNext()) {
                    joiner.append(Objects.requireNonNull(it1.next()))
                    while (it1.hasNext()) {
                        joiner.append(messageSeparator)
                        joiner.append(Objects.requireNonNull(it1.next()))
                    }
                }
            } catch ( e: IOException) {
                throw AssertionError(e)
            }
            val joined = joiner.toString()

            val sequenceNumberString: String? = rtspHeaders.a("cseq")
            val sequenceNumber: Int = Integer.parseInt(sequenceNumberString!!)

            val client = listener.`this$0`
            // A response with no pending request for its CSeq is ignored. The request is removed
            // first, so a second response with the same number is also ignored.
            val request =  client.g.get(sequenceNumber) ?: return
            client.g.remove(sequenceNumber)

            val method = request.method

            try {
                if (status != 200) {
                    // A 401 triggers a single retry with credentials, and only when client.d is
                    // set. n is set to true, so a second 401 falls through to the error path.
                    if (status == 401 && client.d != null && !client.n) {
                        val authenticateHeader = rtspHeaders.a("www-authenticate")
                            ?: throw com.google.android.exoplayer2.l0_2("Missing WWW-Authenticate header in a 401 response.")
                        client.l = com.google.android.exoplayer2.source.rtsp.h_2.e(authenticateHeader)
                        client.h.b()
                        client.n = true
                        return
                    }
                    // Any other non-200 status is reported as the method name followed by the
                    // status, and nothing else is handled.
                    val methodString = com.google.android.exoplayer2.source.rtsp.h_2.f(method)
                    com.google.android.exoplayer2.source.rtsp.d_2.g(client, RtspMediaSource.b_2("$methodString $status"))
                    return
                }
                when (method) {
                    2 -> {
                        val sessionDescription = SdpParser.parse(joined)

                        val rangeString = sessionDescription.attributes.get("range")
                        try {
                            var serverTiming = SessionTiming.DEFAULT
                            // With no range attribute, SessionTiming.DEFAULT is used.
                            if (rangeString != null) serverTiming = SessionTiming.parse(rangeString)

                            (client.a as com.google.android.exoplayer2.source.rtsp.f_2.b_2).c(serverTiming, com.google.android.exoplayer2.source.rtsp.d_2.b(sessionDescription, client.c))
                            client.m = true
                        } catch (e: com.google.android.exoplayer2.l0_2) {
                            (client.a as com.google.android.exoplayer2.source.rtsp.f_2.b_2).a("SDP format error.", e)
                        }
                    }
                    4 -> {
                        val methods = FixedList.copyOf(com.google.android.exoplayer2.source.rtsp.h_2.c(rtspHeaders.a("public")))
                        if (client.k != null) {
                            return
                        }
                        if (methods.isEmpty() || methods.contains(2)) {
                            // The server either didn't advertise the supported methods or supports DESCRIBE.
                            // Send a DESCRIBE request.
                            client.h.c(client.h.a(2, client.j, ArrayFixedMap.EMPTY as Map<String, String>, client.c))
                        } else {
                            (client.a as com.google.android.exoplayer2.source.rtsp.f_2.b_2).a("DESCRIBE not supported.", null)
                        }
                    }
                    5 -> {
                        val playbackPosition = client.o
                        // The position is only applied when o is not Long.MIN_VALUE + 1.
                        if (playbackPosition != -9223372036854775807L) {
                            client.E(com.google.android.exoplayer2.f_2.c(playbackPosition))
                        }
                    }
                    6 -> {
                        val rangeHeader = rtspHeaders.a("range")
                        val range = if (rangeHeader == null) SessionTiming.DEFAULT else SessionTiming.parse(rangeHeader)

                        val infoHeader = rtspHeaders.a("rtp-info")
                        val rtpInfo =
                            if (infoHeader == null) ArrayFixedList.EMPTY else TrackTiming.parseList(infoHeader)

                        listener.a(PlayResponse(status,
                            range,
                            rtpInfo))
                    }
                    10 -> {
                        val sessionHeader = rtspHeaders.a("session")
                        val transportHeader = rtspHeaders.a("transport")
                        // Both headers are required. The exception thrown here is caught below and
                        // reported as a failure.
                        if (sessionHeader == null || transportHeader == null) {
                            throw com.google.android.exoplayer2.l0_2()
                        }
                        val session =
                            com.google.android.exoplayer2.source.rtsp.h_2.d(sessionHeader)
                        // client.j is sent with later requests, as in the request built above.
                        client.j = session.a

                        client.w()
                    }
                    1, 3, 7, 8, 9, 11, 12 -> {
                        /* Ignored! */
                    }
                    else -> throw IllegalStateException()
                }
            } catch (e: com.google.android.exoplayer2.l0_2) {
                // Parse errors from every method branch end here and are reported through d_2.g
                // instead of being thrown to the caller.
                com.google.android.exoplayer2.source.rtsp.d_2.g(client, RtspMediaSource.b_2(e))
            }
        }
        22 -> {
            val observer = target as StateObserver
            val taskFinish = payload as StateObserver.Listener
            // The state is read under the lock, but the listener is called after the lock is
            // released, so listener code never runs while the lock is held.
            val count = synchronized(observer.lock) { observer.state }
            taskFinish.onStateChanged(count)
        }
        23 -> {
            val dispatcher = target as VideoEventListener.Dispatcher
            val loadEventInfo = payload as  VideoInfo
            dispatcher.listener.onVideoInfoChanged(loadEventInfo)
        }
        24 -> {
            val dispatcher = target as VideoEventListener.Dispatcher

            val string = payload as String

            dispatcher.listener.onDecoderReleased(string)

        }

        25 -> {
            val dispatcher = target as VideoEventListener.Dispatcher
            val exception = payload as Exception

            dispatcher.listener.onCodecError(exception)
        }

        26 -> {
            val view = target as SphericalGLSurfaceView
             val releaseScoop = payload as SurfaceTexture
            // The old texture and surface are kept so they are released only after every listener
            // has received the new surface.
            val oldSurfaceTexture = view.g
            val oldSurface = view.h
            val newSurface = Surface( releaseScoop)
            view.g= releaseScoop
            view.h = newSurface
            for ( listener in view.a) {
                listener.k(newSurface)
            }
            oldSurfaceTexture?.release()
            oldSurface?.release()

        }
        else -> {
            // A null str is accepted and stored as is before the view is redrawn.
            val lrcView = target as LrcView
             val str = payload as  String?
            lrcView.q = str
            lrcView.invalidate()
        }
    }
}
}
