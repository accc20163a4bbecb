/*
 * Full-screen overlay for a web page's HTML5 video that turns touch gestures into playback, volume
 * and brightness changes, driving the page's first video element through evaluateJavascript on
 * webView. Every touch passes through dispatchTouchEvent, which applies any pending seek or speed
 * reset on finger-up or cancel, then feeds the GestureDetector whose callbacks are this class.
 * onDown arms gestureActive and queries the page, the first onScroll picks a gestureMode, and
 * later scroll events change seekOffset, stream volume or window brightness. The constructor
 * records the starting volume and brightness, and onDetachedFromWindow restores them. The context
 * must be an Activity, since it is cast to one.
 */
package aa.youhou.widget

import aa.leke.zz.R
import aa.youhou.utils.Helper
import app.adapter.GenericListAdapter
import app.browser2.BrowserWebView
import app.listeners.ClickActionHandler
import app.listeners.ClickActionListener
import app.settings.ActionClickListener
import app.ui.binding.VideoPlayerBinding
import app.ui.widget.FullscreenClickListener
import app.ui.widget.FullscreenTextCallback
import app.util3.ScreenUtils
import app.util3.UiUtils
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil

class FullscreenHolder(context: Context) : FrameLayout(context),
    GestureDetector.OnGestureListener {
    @JvmField var binding: VideoPlayerBinding? = null
    /**
     * Page that every script in this class runs against; while it is null, each evaluateJavascript
     * call is skipped by the safe call.
     */
    @JvmField var webView: BrowserWebView? = null

    /** The Java form of setting webView (BrowserFragment hands the current tab's page over). */
    fun setWebView(view: BrowserWebView?) {
        webView = view
    }

    companion object {
        /** Markers the Java callers read before using a holder; they carry no state. */
        @JvmField val defaultState = 0
        const val CLASS_INIT = 0
    }
    /**
     * Gates the page queries in onDown, horizontal seek and long-press speed changes; volume and
     * brightness gestures work without it.
     */
    @JvmField var hasVideo: Boolean = false
    /**
     * Message 0 hides the top bar, speed list and lock button; it is always posted with a 3000 ms
     * delay after clearing any earlier one, so each tap or attach restarts the countdown.
     */
    val controlsHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if(msg.what == 0) {
                binding?.topLayout?.visibility = GONE
                binding?.extendSpeedRecyclerView?.visibility = GONE
                binding?.extendLock?.visibility = GONE
            }
        }
    }

    lateinit var gestureDetector: GestureDetector
    lateinit var audioManager: AudioManager
    var originalVolume = 0
    var savedBrightness = 0f
    var currentVolume: Int = 0
    /**
     * True from onDown until the end of the next onScroll, so only the first scroll event of a
     * gesture chooses gestureMode and later events keep it.
     */
    var gestureActive: Boolean = false
    /**
     * Zero means no mode; otherwise it holds one of modeSeek, modeVolume or modeBrightness.
     */
    var gestureMode: Int = 0
    /**
     * Read by onScroll as a number of seconds in string form; null, empty, "null" or non-numeric
     * values leave the tip showing only the relative offset.
     */
    @JvmField var duration: String? = null
    @JvmField var currentTime: String? = null
    var longPressActive: Boolean = false
    @JvmField var controlsLocked: Boolean = false
    /**
     * Whole seconds accumulated during a horizontal drag; it is applied to video.currentTime and
     * cleared on finger-up.
     */
    var seekOffset: Int = 0
    var maxVolume: Int = 0
    /**
     * Negative value marks the starting brightness as not yet read from the window.
     */
    var startBrightness: Float = -1f
    /**
     * Minimum per-event finger movement, in dp, that counts as one step of seeking or volume.
     */
    var seekSensitivity = 2f
    var volumeSensitivity = 2f
    var modeSeek = 1
    var modeVolume = 2
    var modeBrightness = 3
    /**
     * Speed restored when a long press ends.
     */
    @JvmField var playbackRate = "1.0"

    /**
     * Its return value has no effect, because dispatchTouchEvent ignores the result of
     * gestureDetector.onTouchEvent.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        gestureActive = true
        if(hasVideo) {
            // Defines a page function that returns 0 when there is no video, then calls it with a
            // callback tagged 1; the position query below does the same with tag 2.
            webView?.evaluateJavascript("javascript:function getDuration(){var flag=0;var video=document.querySelector('video');if(video){ flag=video.duration; } return flag;}", null)
            webView?.evaluateJavascript("javascript:getDuration()", FullscreenTextCallback(this, 1))

            webView?.evaluateJavascript("javascript:function getCurrentTime(){var flag=0;var video=document.querySelector('video');if(video){ flag=video.currentTime; } return flag;}", null)
            webView?.evaluateJavascript("javascript:getCurrentTime()", FullscreenTextCallback(this, 2))
        }

        return false
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        // While locked, a tap toggles only the lock button; otherwise it toggles the top bar and
        // lock button, closes the speed list and restarts the auto-hide timer.
        if (controlsLocked) {
            binding?.extendLock?.let {
                it.visibility = if (it.visibility == VISIBLE) GONE else VISIBLE
            }
        } else {
            binding?.topLayout?.let {
                it.visibility = if (it.visibility == VISIBLE) GONE else VISIBLE
            }
            binding?.extendLock?.let {
                it.visibility = if (it.visibility == VISIBLE) GONE else VISIBLE
            }
            binding?.extendSpeedRecyclerView?.visibility = GONE

            controlsHandler.removeMessages(0)
            controlsHandler.sendEmptyMessageDelayed(0, 3000)
        }
        return false
    }

    /**
     * Left third of the screen plays at 0.5x and the right third at 3x. A press in the middle
     * third changes no speed, but it still sets longPressActive, so finger-up resets the speed to
     * playbackRate.
     */
    override fun onLongPress(e: MotionEvent) {
        if(hasVideo) {
            webView?.evaluateJavascript(
                "javascript:function getVideoSpeed(){var flag=1.0;var video=document.querySelector('video');if(video){ flag=video.playbackRate; } return flag;}",
                null
            )
            webView?.evaluateJavascript(
                "javascript:getVideoSpeed()",
                FullscreenTextCallback(this, 0)
            )

            longPressActive = true
            if (e!!.getX() <= ScreenUtils.screenWidth() / 3) {
                binding?.extendTip?.visibility = VISIBLE
                binding?.extendTip?.text = "慢进中...0.5X"
                webView?.evaluateJavascript(
                    "var video=document.querySelector('video');if(video){ video.playbackRate=0.5; video.play(); }",
                    null
                )
            } else if (e.getX() >= ScreenUtils.screenWidth() / 3 * 2) {
                binding?.extendTip?.visibility = VISIBLE
                binding?.extendTip?.text = "快进中...3X"
                webView?.evaluateJavascript(
                    "var video=document.querySelector('video');if(video){ video.playbackRate=3.0; video.play(); }",
                    null
                )
            }
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Locked controls ignore all drags.
        if (controlsLocked) return true

        val touchOriginX = e1!!.getX()
        val touchOriginY = e1.getY()
        val touchCurrentY: Int = e2!!.rawY.toInt()

        if (gestureActive) {
            // Mode choice: a mostly horizontal first move seeks, but only when a video is present.
            // A vertical one starting in the right two fifths of the width sets volume, and in the
            // left two fifths sets brightness. On a 1000 px wide screen, x = 650 gives volume, x =
            // 300 brightness, and x = 500 selects nothing.
            if (abs(distanceX) >= abs(distanceY)) {
                if(hasVideo) {
                    binding?.extendTip?.visibility = VISIBLE
                    gestureMode = modeSeek
                }
            } else {
                if (touchOriginX > ScreenUtils.screenWidth() * 3.0 / 5.0) {
                    binding?.extendTip?.visibility = VISIBLE
                    gestureMode = modeVolume
                } else if (touchOriginX < ScreenUtils.screenWidth() * 2.0 / 5.0) {
                    binding?.extendTip?.visibility = VISIBLE
                    gestureMode = modeBrightness
                }
            }
        }

        if (gestureMode == modeSeek) {
            if (abs(distanceX) > abs(distanceY)) {
                // GestureDetector distances are previous minus current position, so a positive
                // distanceX means the finger moved left and steps back one second. Three such
                // events give seekOffset -3 and the tip text "-3s".
                if (distanceX >= ScreenUtils.dpToPx(seekSensitivity)) {
                    seekOffset--
                } else if (distanceX <= -ScreenUtils.dpToPx(seekSensitivity)) {
                    seekOffset++
                }

                val delta = if (seekOffset > 0) "+" + seekOffset + "s" else seekOffset.toString() + "s"

                if(duration.isNullOrEmpty() && currentTime.isNullOrEmpty()) {
                    if (duration != "null" && currentTime != "null") {
                        if (binding?.extendTip == null) {
                            gestureActive = false
                            return false
                        }
                        binding?.extendTip?.text = "进度：$delta"
                        gestureActive = false
                        return false
                    }
                }
                try {
                    // Duration in seconds becomes milliseconds for formatting. When the target
                    // passes the end, the tip shows total over total. Otherwise, with currentTime
                    // "12" and seekOffset 5, (12 + 5) * 1000 = 17000 ms is formatted. Any parse
                    // failure falls back to the relative offset.
                    val totalDuration = Helper.formatDuration(UiUtils.roundDoubleToInt(duration!!.toDouble() * 1000))
                    val targetSeek = currentTime!!.toDouble() + seekOffset
                    if (targetSeek > duration!!.toDouble()) {
                        binding?.extendTip?.text = "进度：$totalDuration / $totalDuration "
                    } else {
                        val currentDuration = currentTime!!
                        val targetDuration = Helper
                            .formatDuration((UiUtils.roundDoubleToInt(currentDuration.toDouble()) + seekOffset) * 1000)
                        binding?.extendTip?.text = "进度：$targetDuration / $totalDuration "
                    }
                } catch (_: Exception) {
                    binding?.extendTip?.text = "进度：$delta"
                }
            }
        } else if (gestureMode == modeVolume) {
            // Reads the live volume each event, so changes made elsewhere are picked up before
            // stepping.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (abs(distanceY) > abs(distanceX)) {
                // A positive distanceY means the finger moved up, which raises volume by one step,
                // clamped to 0..maxVolume. Integer percentage: 7 of 15 gives 700 / 15 = 46%.
                if (distanceY >= ScreenUtils.dpToPx(volumeSensitivity)) {
                    if (currentVolume < maxVolume) {
                        currentVolume = currentVolume + 1
                    }
                } else if (distanceY <= -ScreenUtils.dpToPx(volumeSensitivity)) {
                    if (currentVolume > 0) {
                        currentVolume = currentVolume - 1
                    }
                }
                val percentage = currentVolume * 100/ maxVolume
                binding?.extendTip?.text = "音量：$percentage%"
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
            }
        } else if (gestureMode == modeBrightness) {
            // Window brightness is negative when following the system setting, so a value of zero
            // or below starts from 0.5. The start is read only while startBrightness is negative.
            if (startBrightness < 0f) {
                startBrightness = (context as Activity).window.attributes.screenBrightness
                if (startBrightness <= 0.0f) {
                    startBrightness = 0.5f
                }
                if (startBrightness < 0.01f) {
                    startBrightness = 0.01f
                }
            }

            val activity = context as Activity
            val layoutParams = activity.window.attributes
            // Brightness is the start value plus the fraction of screen height dragged upward:
            // from 0.5, an upward drag of half the screen gives 1.0. The result is clamped to
            // 0.01..1. The tip rounds up, so 0.333 shows 34%.
            layoutParams.screenBrightness = startBrightness + (touchOriginY - touchCurrentY) / ScreenUtils.screenHeight()
            if (layoutParams.screenBrightness > 1.0f) {
                layoutParams.screenBrightness = 1f
            } else if (layoutParams.screenBrightness < 0.01f) {
                layoutParams.screenBrightness = 0.01f
            }
            (context as Activity).window.attributes = layoutParams
            binding?.extendTip?.text =
                "亮度：${ceil((layoutParams.screenBrightness * 100).toDouble()).toInt()}%"
        }
        gestureActive = false
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * Volume and brightness are recorded here, before any gesture, as the values that
     * onDetachedFromWindow puts back.
     */
    init {
        setBackgroundColor(Color.BLACK)
        isLongClickable = true
        gestureDetector = GestureDetector(context, this)
        gestureDetector.setIsLongpressEnabled(true)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        savedBrightness = (context as Activity).window.attributes.screenBrightness
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        val view = inflate(context, R.layout.video_h5_expand, this)
        binding = VideoPlayerBinding.bind(view)

        val rateList = arrayListOf("0.5" ,"0.75","1.0","1.25","1.5","1.75","2.0","3.0","4.0")
        val adapter = GenericListAdapter<String>(null)
        adapter.layoutRes = R.layout.item_wrap_width
        adapter.items = rateList
        // Highlights the entry whose text equals the speed button's label, so exactly one entry
        // matches only when the label holds one of rateList's strings.
        adapter.onBind = { itemView, item ->
            val textView = itemView.findViewById<TextView>(R.id.wrap_text1)
            textView.text = item
            if (item == binding?.topLayoutSpeed?.text) {
                textView.setTextColor(UiUtils.getColorCompat(context, R.color.colorAccent))
            } else {
                textView.setTextColor(UiUtils.getColorCompat(context, R.color.text_secondary_night))
            }
        }
        // Updates the label, hides the list and sets the video's playbackRate to the chosen
        // string, which is inserted into the script as a number literal.
        adapter.onItemClick = { _, position ->
            adapter.notifyDataSetChanged()
            binding?.topLayoutSpeed?.text = rateList[position]
            binding?.extendSpeedRecyclerView?.visibility = View.GONE
            webView?.evaluateJavascript("var video=document.querySelector('video');if(video){ video.playbackRate =${rateList[position]}; video.play(); }", null)
        }

        binding?.extendSpeedRecyclerView?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        binding?.extendSpeedRecyclerView?.adapter = adapter

        //画中画
        if ((context as Activity).packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding?.topLayoutPip?.visibility = VISIBLE
            }
        }
        binding?.topLayoutPip?.setOnClickListener(ClickActionListener(context, this))
        binding?.topLayoutResize?.setOnClickListener(ActionClickListener(context))
        binding?.topLayoutSpeed?.setOnClickListener(FullscreenClickListener(this, 0))
        // Mutable flag shared with the download button's handler, starting as true.
        val orientationMode = Ref.BooleanRef()
        orientationMode.element = true
        binding?.topDownload?.setOnClickListener(ClickActionHandler(orientationMode, context, this))
        binding?.bottomLayoutExitFullscreen?.setOnClickListener(FullscreenClickListener(this, 1))
        binding?.bottomLayoutMuted?.setOnClickListener(FullscreenClickListener(this, 2))
        binding?.topLayoutLoop?.setOnClickListener(FullscreenClickListener(this, 3))
        binding?.extendLock?.setOnClickListener(FullscreenClickListener(this, 4))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. They end a gesture: the tip is cleared,
        // a nonzero seek offset is added to currentTime and reset, and a long-press speed is
        // replaced by playbackRate. This runs before the detector sees the event.
        if (ev != null && (ev.action == 1 || ev.action == 3)) {
            binding?.extendTip?.text = null
            binding?.extendTip?.visibility = GONE

            if (gestureMode == modeSeek && seekOffset != 0) {
                webView?.evaluateJavascript("var video=document.querySelector('video');if(video){ video.currentTime+=$seekOffset; }", null)
                seekOffset = 0
            }

            if (hasVideo && longPressActive) {
                webView?.evaluateJavascript("var video=document.querySelector('video');if(video){ video.playbackRate=$playbackRate; video.play(); }", null)
                longPressActive = false
            }
        }
        // Every event also reaches the detector and the normal dispatch to children, whatever the
        // detector decides.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Starts the three-second auto-hide as soon as the overlay appears.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        controlsHandler.removeMessages(0)
        controlsHandler.sendEmptyMessageDelayed(0, 3000)
    }

    /**
     * Restores the volume and brightness recorded in the constructor. It then drops pending
     * messages so the handler does not hide views after detaching.
     */
    override fun onDetachedFromWindow() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)

        val layoutParams = (context as Activity).window.attributes
        layoutParams.screenBrightness = savedBrightness
        (context as Activity).window.attributes = layoutParams

        controlsHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
