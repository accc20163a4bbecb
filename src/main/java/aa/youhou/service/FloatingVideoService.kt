/*
 * Plays a video URL in a movable, resizable overlay window drawn over other apps, run as a started
 * Android service. The companion start either starts the service, checking overlay permission on
 * Android M and later, or, when isRunning is set, sends the URL and resume time over a local
 * broadcast that the receiver field applies to the live player. onCreate registers that receiver
 * and builds window layout params from a 16:9 size and a saved position; onStartCommand then
 * inflates the view, wires controls and listeners, sets the data source and seek target, and adds
 * the view to the window. DragTouchListener moves or resizes the window and stores its position,
 * and onDestroy saves the playback position under the URL and tears everything down.
 */
package aa.youhou.service

import app.listeners.ClickActionListener
import app.ui.binding.FloatingVideoBinding as VideoPlayerBinding
import app.util2.SettingsPrefs
import app.util3.ScreenUtils
import kotlin.jvm.internal.Ref
import app.adapter.GenericListAdapter
import extensions.showStringToast
import aa.leke.zz.R
import aa.youhou.BrowserApp
import aa.youhou.database.AppDatabase
import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import floatingvideo.CompletionListener
import floatingvideo.ControlClickListener
import floatingvideo.InfoListener
import floatingvideo.PreparedListener
import floatingvideo.SeekBarChangeListener
import floatingvideo.SpeedItemBinder
import floatingvideo.SpeedItemClick
import java.util.Timer

/**
 * windowManager and layoutParams are set in onCreate and binding in onStartCommand; the touch
 * listener that dereferences them with !! is attached only after all three exist.
 */
class FloatingVideoService : Service() {
    var windowManager: WindowManager? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var binding: VideoPlayerBinding? = null

    /**
     * Cancelled in onDestroy so its thread does not outlive the service.
     */
    val timer = Timer()

    /**
     * Resume position from start or from a "timer_receiver" broadcast; a value of 0 or less means
     * the position stored for the URL is used instead.
     */
    var lastTime = 0

    var url: String? = null

    /**
     * Current window size in pixels, set in onCreate and changed by corner drags; layoutParams
     * takes these after each resize step.
     */
    var width = 0
    var height = 0

    // Resize by bottom-right corner touch-and-drag (unified with drag)
    var resizeEnabled: Boolean = false

    var dragging: Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Started-only service, so binding returns no interface.
     */
    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; start uses it to choose between starting the
         * service and broadcasting to the live instance.
         */
        var isRunning: Boolean = false
        /**
         * Without overlay permission on M and later the service is not started: the user is sent
         * to this package's overlay settings screen, or shown a toast when no activity handles
         * that intent, and start has to be called again once permission is granted.
         */
        fun start(context: Context, url: String, lastTime: Int?) {
            val intent = Intent(context, FloatingVideoService::class.java)
            intent.putExtra("url", url)
            intent.putExtra("lastTime", lastTime)
            if (!isRunning) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(context)) {
                        context.startService(intent)
                    } else {
                        val moverWindow = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${context.packageName}")
                        )
                        if (moverWindow.resolveActivity(context.packageManager) != null) {
                            context.startActivity(moverWindow)
                        } else {
                            context.showStringToast(R.string.toast_intent_failed)
                        }
                    }
                } else {
                    context.startService(intent)
                }
            } else {
                // service already running: hand the new url over via local broadcast
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("action_intent_filter_fvs").apply {
                        putExtra("url", url)
                        putExtra("lastTime", lastTime)
                    }
                )
            }
        }
    }

    /**
     * ACTION_DOWN picks move or resize mode, ACTION_MOVE applies per-event raw deltas, and
     * ACTION_UP saves the position and treats a small net movement as a tap.
     */
    inner class DragTouchListener : View.OnTouchListener {
        /**
         * Previous raw screen point; deltas are measured from here rather than from the down
         * point, so each move event adds only the distance since the last one.
         */
        private var lastRawX = 0
        private var lastRawY = 0
        private var initialX = 0
        private var initialY = 0
        private var resizing = false
        /**
         * Fixed down point; resize direction is judged by total travel from here against a 25px
         * threshold.
         */
        private var downRawX = 0
        private var downRawY = 0
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // record raw activePointer down
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()

                    // remember initial layout position
                    initialX = layoutParams!!.x
                    initialY = layoutParams!!.y
                    // setup resize detection
                    downRawX = event.rawX.toInt()
                    downRawY = event.rawY.toInt()
                    if (resizeEnabled) {
                        val px = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            36f,
                            resources.displayMetrics
                        )
                        // Distances from the touch to the right and bottom edges; with density 2
                        // px is 72, so on a 640x360 view a touch at (600,330) gives 40 and 30 and
                        // starts resizing.
                        val vwRight = binding!!.videoView.width - event.x.toInt()
                        val vhBottom = binding!!.videoView.height - event.y.toInt()
                        if (vwRight <= px && vhBottom <= px) {
                            resizing = true
                        }
                    }

                    // Returning true on down is what lets this listener receive the MOVE and UP
                    // events that follow.
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    // Example: rawX going from 300 to 310 gives dx 10 for this event only.
                    val dx = rawX - lastRawX
                    val dy = rawY - lastRawY
                    lastRawX = rawX
                    lastRawY = rawY
                    if (resizing) {
                        // resize by bottom-right corner drag
                        val threshold = 25f
                        // Checks run up, down, left, right, so a drag past 25px vertically takes a
                        // vertical branch; shrinking happens only while above 1/6 screen height or
                        // 1/3 width, growing only while below half height or full width, and the
                        // bound is tested before adding, so one step can cross it by that step's
                        // delta.
                        if (downRawY - event.rawY > threshold) {
                            // drag up
                            if (height > ScreenUtils.getScreenHeight() / 6) height += dy
                            if (width > ScreenUtils.getScreenWidth() / 3) width += dx

                        } else if (event.rawY - downRawY > threshold) {
                            // drag down
                            if (height < ScreenUtils.getScreenHeight() / 2) height += dy
                            if (width < ScreenUtils.getScreenWidth()) width += dx

                        } else if (downRawX - event.rawX > threshold) {
                            // drag left
                            if (height > ScreenUtils.getScreenHeight() / 6) height += dy
                            if (width > ScreenUtils.getScreenWidth() / 3) width += dx

                        } else if (event.rawX - downRawX > threshold) {
                            // drag right
                            if (height < ScreenUtils.getScreenHeight() / 2) height += dy
                            if (width < ScreenUtils.getScreenWidth()) width += dx

                        }
                        // The window takes the new size and the video view rescales to it before
                        // relayout.
                        layoutParams?.let { lp -> lp.width = width }
                        layoutParams?.let { lp -> lp.height = height }
                        binding!!.videoView.applyScaleMode(width, height)
                        binding!!.videoView.requestLayout()
                    } else {
                        // move
                        layoutParams!!.x += dx
                        layoutParams!!.y += dy
                    }

                    // apply to WindowManager
                    windowManager?.updateViewLayout(v, layoutParams)
                }

                MotionEvent.ACTION_UP -> {
                    // The position is written to fvs_point_x and fvs_point_y on every release, and
                    // onCreate reads those keys for the next overlay.
                    val finalX = layoutParams!!.x
                    val finalY = layoutParams!!.y

                    if (resizing) {
                        resizing = false

                    }
                    // persist position
                    SettingsPrefs.getPrefs().edit()
                        .putInt("fvs_point_x", layoutParams!!.x).apply()
                    SettingsPrefs.getPrefs().edit()
                        .putInt("fvs_point_y", layoutParams!!.y).apply()

                    // a tap with little movement toggles the controls
                    val dx = kotlin.math.abs(finalX - initialX)
                    val dy = kotlin.math.abs(finalY - initialY)


                    if (dx <= 20 && dy <= 20) {
                        binding!!.controls.run {
                            // The progress bar is shown exactly when the controls are hidden, and
                            // the speed list is closed on every tap.
                            visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
                        }
                        binding!!.progressBar.run {
                            visibility = if (binding!!.controls.visibility == View.GONE) View.VISIBLE else View.GONE
                        }
                        binding!!.playlist.run {
                            visibility = View.GONE
                        }
                    }


                    return false
                }
            }
            return false
        }

    }


    /**
     * "action_intent_filter_fvs" replaces the source; "timer_receiver" only updates lastTime and
     * the seek target. Either way a positive time wins, otherwise the position stored for the URL,
     * otherwise the intent value.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (intent.action == "action_intent_filter_fvs") {
                // Updating url here makes onDestroy save the position under the new URL.
                url = intent.getStringExtra("url")
                binding?.videoView?.setDataSource(Uri.parse(url))
                val newLastTime = intent.getIntExtra("lastTime", 0)
                binding?.videoView?.run {
                    // Example: time 0 with a stored position of 42000 seeks to 42000; time 5000
                    // seeks to 5000 whatever is stored.
                    this.seekWhenPrepared = (
                        if (newLastTime > 0) newLastTime
                        else AppDatabase.getDatabase().extraDao().findByUrl(url!!)?.position
                            ?: newLastTime
                    )
                }
            } else if (intent.action == "timer_receiver") {

                lastTime = intent.getIntExtra("currentTime", 0)

                binding?.videoView?.seekWhenPrepared = (
                    if (lastTime > 0) lastTime
                    else AppDatabase.getDatabase().extraDao().findByUrl(url!!)?.position
                        ?: lastTime
                )

            }
        }
    }

    /**
     * Runs once per instance before the first onStartCommand; the receiver is registered before
     * isRunning is set, so start only switches to broadcasting once a receiver exists.
     */
    override fun onCreate() {
        super.onCreate()


        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("action_intent_filter_fvs")
            addAction("timer_receiver")
        })

        isRunning = true

        // base size: 60% of the screen width, 16:9
        val screenW = ScreenUtils.getScreenWidth()
        // Example: a 1080px-wide screen gives width 648 and height 648*9/16 = 364.5, truncated to
        // 364.
        width = (screenW * 0.6f).toInt()
        height = (screenW * 0.6f * 9 / 16).toInt()

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams().apply {
            width = this@FloatingVideoService.width
            height = this@FloatingVideoService.height

            // Overlays need TYPE_APPLICATION_OVERLAY from Android O; older versions use
            // TYPE_PHONE.
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    @Suppress("DEPRECATION")
                    WindowManager.LayoutParams.TYPE_PHONE
                }
            format = PixelFormat.RGBA_8888
            gravity = Gravity.TOP or Gravity.START
            // NOT_TOUCH_MODAL passes touches outside the window to the app below, and
            // NOT_FOCUSABLE leaves key input and the back key with that app.
            flags =
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // Defaults of 0 put the first overlay at the top-left corner.
            x = SettingsPrefs.getPrefs().getInt("fvs_point_x", 0)
            y = SettingsPrefs.getPrefs().getInt("fvs_point_y", 0)
        }
    }

    override fun onDestroy() {
        // All steps share one try block, so an exception from any step skips the steps after it
        // and is dropped.
        try {
            url?.let { url ->
                if (url.isNotEmpty()) {
                    AppDatabase.getDatabase().extraDao()
                        .upsertPosition(url, binding!!.videoView.currentPosition)
                }
            }
            isRunning = false
            timer.purge()
            timer.cancel()
            binding?.videoView?.release()
            // A view is removed only when onStartCommand got a URL and created the binding.
            binding?.rootFrame?.let { windowManager?.removeView(it) }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        } catch (_: Exception) {


        }
        super.onDestroy()
    }


    /**
     * Returns the super result, START_STICKY for current targets, so a restart after process death
     * brings a null intent and takes the stopSelf path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        url = intent?.getStringExtra("url")
        lastTime = intent?.getIntExtra("lastTime", 0) ?: 0
        if (url == null) {
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
        // Inflated with no parent; rootFrame becomes the window content and gets the drag
        // listener.
        binding = VideoPlayerBinding.bind(View.inflate(this, R.layout.video_display_floating, null))
// attach touch listener to view (reuse DragTouchListener)
        binding!!.rootFrame.setOnTouchListener(DragTouchListener())

        // Example: ".../clip.mp4" gives the title "clip.mp4".
        binding!!.titleMarquee.text = URLUtil.guessFileName(url, null, "*/*")

        binding!!.closeButton.setOnClickListener(ControlClickListener(this, 0))

        // Shared box, so the play listener's changes to the playing state persist between clicks.
        val isPlaying = Ref.BooleanRef()
        binding!!.playButton.setOnClickListener(ClickActionListener(isPlaying, this))
        binding!!.nextButton.setOnClickListener(ControlClickListener(this, 1))
        // Shared by the binder and the click handler so both see the same speed; a stored 1.0f
        // becomes "1.0", matching an entry in speedList.
        val currentSpeed = Ref.ObjectRef<String>()
        currentSpeed.element = SettingsPrefs.getPlayerSpeed().toString()
        val speedList =
            arrayListOf("0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0", "3.0", "4.0")
        val speedAdapter = GenericListAdapter<String>(null).apply {
            layoutRes = R.layout.item_wrap_width
            items = speedList
            onBind = SpeedItemBinder(currentSpeed, this@FloatingVideoService)
            onItemClick = SpeedItemClick(currentSpeed, speedList, this, this@FloatingVideoService)
        }
        binding!!.playlist.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding!!.playlist.adapter = speedAdapter

        // Shows the speed with an X suffix, e.g. "1.0X".
        binding!!.timeText.text = "${currentSpeed.element}X"

        binding!!.timeText.setOnClickListener(ControlClickListener(this, 2))
        // When the proxy reports the URL cached, the buffer bar is pushed to its maximum.
        if (BrowserApp.getProxy()!!.isCached(url)) {
            binding!!.seekBar.secondaryProgress = Int.MAX_VALUE
        }

        binding!!.videoView.setDataSource(Uri.parse(url))
        // Same resume rule as the receiver: positive lastTime, else the stored position, else 0.
        binding!!.videoView.seekWhenPrepared = (
            if (lastTime > 0) lastTime
            else AppDatabase.getDatabase().extraDao().findByUrl(url!!)?.position ?: lastTime
        )
        binding!!.videoView.onPreparedListener = PreparedListener(this)

        binding!!.videoView.onCompletionListener = CompletionListener(this)
        binding!!.videoView.onInfoListener = InfoListener(this)

        binding!!.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        // The view is added to the window last, after its source and listeners are set.
        windowManager?.addView(binding!!.rootFrame, layoutParams)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Stopping runs onDestroy, which still saves the current position for the URL.
        stopSelf()
    }
}
