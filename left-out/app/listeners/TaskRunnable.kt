// Branches of app/listeners/TaskRunnable.kt that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/TaskRunnable.kt, first-commit lines 3-5
import aa.ArrayFixedList
import aa.ArrayFixedMap
import aa.FixedList
// ---- app/listeners/TaskRunnable.kt, first-commit lines 51-65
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
// ---- app/listeners/TaskRunnable.kt, first-commit lines 82-87
    constructor(period: com.google.android.exoplayer2.source.k_2, windows: SeekTable) : this(19, period, windows)
    constructor(listener: com.google.android.exoplayer2.source.rtsp.d_2.c_2, response: List<String>) : this(21, listener, response)
    constructor(player: com.google.android.exoplayer2.v_2, result: com.google.android.exoplayer2.ExoPlayerImplInternal.d_2) : this(14, player, result)
    constructor(view: SphericalGLSurfaceView, releaseScoop: SurfaceTexture) : this(26, view, releaseScoop)
    constructor(internalPlayer: com.google.android.exoplayer2.ExoPlayerImplInternal, message: com.google.android.exoplayer2.r0_2) : this(15, internalPlayer, message)
    constructor(bundle: PlaylistTracker.PlaylistBundle, uri: Uri) : this(20, bundle, uri)
// ---- app/listeners/TaskRunnable.kt, first-commit lines 98-101
    constructor(observer: StateObserver, taskFinish: StateObserver.Listener) : this(22, observer, taskFinish)
    constructor(dispatcher: VideoEventListener.Dispatcher, exception: Exception) : this(25, dispatcher, exception)
    constructor(dispatcher: VideoEventListener.Dispatcher, string: String) : this(24, dispatcher, string)
    constructor(dispatcher: VideoEventListener.Dispatcher, loadEventInfo: VideoInfo) : this(23, dispatcher, loadEventInfo)
// ---- app/listeners/TaskRunnable.kt, first-commit lines 273-599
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

