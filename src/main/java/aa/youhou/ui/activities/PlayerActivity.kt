/*
 * Plays one media URL full screen with overlay controls, gestures, picture-in-picture and resume
 * support. onCreate reads the URL and start position from the intent or the saved record, sets up
 * the video view, and hands the controls, gestures and menus to listener classes that receive this
 * activity and read or write its public fields. A main-thread handler runs two message loops: a
 * one-second progress tick and a delayed hide of the controls, and onDestroy clears both. In
 * picture-in-picture a single play/pause action sends a broadcast back to a receiver that exists
 * only while that mode lasts. The playback position is saved to the database on every pause, and
 * the music volume found at start is put back on destroy.
 */
package aa.youhou.ui.activities

import aa.leke.zz.R
import app.ui.binding.PlayerBinding as ActivityPlayerBinding
import aa.youhou.BrowserApp
import aa.youhou.database.AppDatabase
import aa.youhou.service.FloatingVideoService
import app.adapter.GenericListAdapter
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Rational
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import java.util.Timer
import kotlin.jvm.internal.Ref
import app.listeners.DispatchCallback
import listeners.PlayerDialogClickListener
import app.util2.SettingsPrefs
import app.ui2.AutoFullscreenListener
import app.ui2.AutoPipListener
import app.ui2.BackgroundPlaybackListener
import app.ui2.BaseActivity
import app.ui2.PlayerCheckedChangeListener
import app.ui2.PlayerCompletionAction
import app.ui2.PlayerControlsClickListener
import app.ui2.PlayerGestureListener
import app.ui2.PlayerInfoHandler
import app.ui2.PlayerPreparedAction
import app.ui2.PlayerTouchListener
import ui.RotationItemBinder
import app.ui2.RotationItemClickHandler
import app.ui2.ScaleItemBinder
import app.ui2.ScaleItemClickHandler
import app.ui2.SeekBarChangeListener
import app.ui2.SpeedItemBinder
import app.ui2.SpeedItemClickHandler
import app.util3.ScreenUtils
import app.util3.UiUtils

class PlayerActivity : BaseActivity() {

    lateinit var binding: ActivityPlayerBinding
    lateinit var gestureDetector: GestureDetector

    lateinit var audioManager: AudioManager
    @JvmField var maxVolume = 0
    @JvmField var currentVolume = 0
    /**
     * Music-stream volume captured in onCreate and written back in onDestroy, so volume gestures
     * made in the player do not outlast it.
     */
    var originalVolume = 0
    @JvmField var brightness = -1f
    @JvmField var volumeOffset = -1f

    var isPlaybackPaused = false
    @JvmField var isFullscreen = false

    @JvmField var scaleMode = 0

    @JvmField var rotateMode = 1
    @JvmField var zoomMode = 2
    @JvmField var speedMode = 3

    @JvmField var tempState = 0
    @JvmField var seekStep = 2f
    @JvmField var swipeRate = 2f

    /**
     * Nothing shown here starts this timer; cancelProgressTimer stops and clears it, and it runs
     * first in onDestroy.
     */
    @JvmField var progressTimer: Timer? = null
    @JvmField var mediaUrl: String? = null

    /**
     * Start position from the intent extra "lastTime"; a value above zero takes priority over the
     * position saved in the database.
     */
    var lastPlayPosition = 0

    @JvmField var isLocked = false
    @JvmField var inFullscreenLayout = false

    /**
     * Set only in enterPictureInPicture; updatePipActions reuses the same builder, so it must not
     * run before PiP has been entered once on a device that supports it.
     */
    lateinit var pictureInPictureParams: PictureInPictureParams.Builder
    /**
     * Non-null only while the activity is in picture-in-picture; see
     * onPictureInPictureModeChanged.
     */
    var mediaControlReceiver: BroadcastReceiver? = null

    var orientationMode = 0
    @JvmField var isAutoRotate = false


    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread and may touch views.
     * Message 0 hides the controls; message 1 is a progress tick that posts itself again.
     */
    @JvmField val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    binding.layoutTim.setBackgroundColor(ScreenUtils.backgroundColor)
                    // Once the controls are hidden, the thin bottom progress bar takes over as the
                    // only progress indicator.
                    binding.playController.bottomProgressBar.visibility = View.VISIBLE
                    // In the normal layout the toolbar and bottom bar slide off the top and bottom
                    // edges; in the fullscreen layout only the lock icon is hidden.
                    if (!inFullscreenLayout) {
                        binding.playController.lockIv.visibility = View.GONE
                        TransitionManager.beginDelayedTransition(binding.playController.toolbar, Slide(Gravity.TOP))
                        binding.playController.toolbar.visibility = View.GONE
                        TransitionManager.beginDelayedTransition(binding.playController.bottomBar, Slide(Gravity.BOTTOM))
                        binding.playController.bottomBar.visibility = View.GONE

                    } else {
                        binding.playController.lockIv.visibility = View.GONE
                    }
                    // Hiding the controls also ends the tick loop, so the seek bar is not updated
                    // while nobody can see it.
                    stopProgressUpdates()
                }
                1 -> {
                    // The seek bar only moves while playing with a known duration, but the tick is
                    // posted again either way, so the loop keeps running through pauses until
                    // message 1 is removed.
                    if (binding.videoView.isPlaying && binding.videoView.duration > 0) {
                        binding.playController.seekBar.progress = binding.videoView.currentPosition
                        binding.progressTim.setBackgroundColor(ScreenUtils.backgroundColor)
                    }
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    /**
     * Removes every queued tick. Each call to startProgressUpdates adds its own chain, and this
     * call stops all of them.
     */
    private fun stopProgressUpdates() {
        uiHandler?.removeMessages(1)
    }


    /**
     * Does nothing until the video reports its size, i.e. before it is prepared. When PiP is
     * unavailable and closeOnFail is true, playback continues in FloatingVideoService from the
     * current position and a toast explains why.
     */
    fun enterPictureInPicture(closeOnFail: Boolean) {
        if (binding.videoView.videoWidth <= 0 || binding.videoView.videoHeight <= 0) return

        if (packageManager.hasSystemFeature("android.software.picture_in_picture") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the orientation picks the ratio, not the exact size: 1280x720 gives 16:9 and
            // 720x1280 gives 9:16. A square 500x500 video is not wider than tall, so it also gets
            // 9:16.
            val aspectRatio = if (binding.videoView.videoWidth > binding.videoView.videoHeight) Rational(16, 9) else Rational(9, 16)
            pictureInPictureParams = PictureInPictureParams.Builder().setAspectRatio(aspectRatio)
            // The first action is pause with tag 0, because entering PiP assumes the video is
            // playing.
            updatePipActions(R.drawable.ic_pause_black_24dp, 0)
            enterPictureInPictureMode(pictureInPictureParams.build())
        } else if (closeOnFail) {
            mediaUrl?.let { url -> FloatingVideoService.start(this, url, binding.videoView.currentPosition) }
            var msg = getString(R.string.toast_not_support_pip)
            UiUtils.showToastText(this, msg)
        }
    }

    /**
     * Debounces the hide: any pending hide is dropped and a new one is posted 5000 ms later, so
     * each interaction keeps the controls up for another five seconds.
     */
    fun scheduleHideControls() {
        cancelHideControls()
        uiHandler?.sendEmptyMessageDelayed(0, 5000)
    }

    fun startProgressUpdates() {
        uiHandler?.sendEmptyMessage(1)
    }

    fun cancelHideControls() {
        uiHandler?.removeMessages(0)
    }

    /**
     * Cancels, purges and nulls the timer, so calling it again is a no-op.
     */
    fun cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer?.cancel()
            progressTimer?.purge()
            progressTimer = null
        }
    }

    /**
     * Puts exactly one action on the PiP window. tag is both the request code and the
     * "control_type" extra, so tag 0 (pause) and tag 1 (play) get separate PendingIntents. The
     * receiver flips the icon and tag after each press: pause/0 leads to play/1 and back.
     */
    fun updatePipActions(iconRes: Int, tag: Int) {
        if (!packageManager.hasSystemFeature("android.software.picture_in_picture") || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 67108864 else 134217728
        val actions = ArrayList<RemoteAction>()
        PendingIntent.getBroadcast(this, 0, Intent(packageName).putExtra("action", "playorpause"), flags)
        val pendingIntent = PendingIntent.getBroadcast(this, tag, Intent("media_control").putExtra("control_type", tag), flags)
        actions.add(RemoteAction(Icon.createWithResource(this, iconRes), "", "", pendingIntent))
        pictureInPictureParams.setActions(actions)
        setPictureInPictureParams(pictureInPictureParams.build())
    }

    /**
     * Back ends the activity and also removes its task from the recents list. start() launches it
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    /**
     * The current resources orientation decides the layout, not newConfig. Landscape goes
     * edge-to-edge with the system bars hidden (a swipe shows them briefly); any other orientation
     * restores the bars and the normal fullscreen icon.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.apply {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                WindowInsetsControllerCompat(this, decorView).apply {
                    hide(WindowInsetsCompat.Type.systemBars())
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
            binding.playController.fullscreenIv.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
        } else {
            window.apply {
                WindowCompat.setDecorFitsSystemWindows(this, true)
                WindowInsetsControllerCompat(this, decorView).apply {
                    show(WindowInsetsCompat.Type.systemBars())
                }
            }
            binding.playController.fullscreenIv.setImageResource(R.drawable.ic_fullscreen_black_24dp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val prefs = SettingsPrefs.prefs
        // The landscape request comes before the layout is inflated, so the first layout is
        // already in the requested orientation.
        if (prefs.getBoolean("sp_player_auto_fullscreen", false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        binding = ActivityPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        window.statusBarColor = Color.BLACK


        // A data URI takes priority over the "url" extra that start() puts in.
        mediaUrl = intent.dataString ?: intent.getStringExtra("url")
        lastPlayPosition = intent.getIntExtra("lastTime", 0)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // originalVolume and currentVolume start equal; only originalVolume is kept for the
        // restore in onDestroy.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // binding and audioManager are already set at this point, so onDestroy can still use them
        // after this early return. No player or listener is set up, though.
        if (mediaUrl.isNullOrEmpty()) {
            var errorMsg = getString(R.string.toast_load_error)
            UiUtils.showToastText(this, errorMsg)
            return
        }

        val uri = Uri.parse(mediaUrl)
        val scheme = uri.scheme.orEmpty()
        if (scheme.isEmpty() || scheme == "file") {
        }

        // The extension is whatever follows the last dot: "song.mp3" gives "mp3", which maps to an
        // audio type, but "song.mp3?x=1" gives "mp3?x=1" and matches nothing, so no cover art is
        // loaded.
        val extension = mediaUrl!!.substringAfterLast('.', "")
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        if (mimeType.isNotEmpty() && mimeType.startsWith("audio/")) {
            try {
                val audioPath = mediaUrl!!.replace("file://", "")
                val retriever = MediaMetadataRetriever()
                var bitmap: Bitmap? = null
                try {
                    retriever.setDataSource(audioPath)
                    val artBytes = retriever.getEmbeddedPicture()
                    if (artBytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.size)
                    }
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                } finally {
                    // The retriever is released in finally whether or not the picture could be
                    // read. Any failure leaves the placeholder image unchanged.
                    retriever.release()
                }
                bitmap?.let {
                    binding.placeholder.setImageBitmap(it)
                }
            } catch (e: Exception) {
            }
        }



        binding.videoView.setKeepScreenOn(true)
        binding.videoView.setDataSource(Uri.parse(mediaUrl)) //开始往视频控件中放视频源

        // Example: launched with lastTime 0 and a saved position of 42000 for this URL, playback
        // resumes at 42000. With no saved record, lastPlayPosition is used as it is.
        var seekPos = if (lastPlayPosition > 0) lastPlayPosition else AppDatabase.getDatabase().extraDao().findByUrl(mediaUrl!!)?.position ?: lastPlayPosition
        binding.videoView.seekWhenPrepared = seekPos //设置开始播放位置（从历史记录继续播放）

        // The visualizer is attached only if the preference is on when the activity is created.
        // The menu switch further down is handled by a separate listener.
        if (prefs.getBoolean("sp_player_visualizer", false)) {
            binding.visualizerView.setVisibility(View.VISIBLE)
            binding.videoView.setVisualizer(binding.visualizerView)
        }

        binding.videoView.onPreparedListener = PlayerPreparedAction(this)

        binding.videoView.onCompletionListener = PlayerCompletionAction(this)

        binding.videoView.onInfoListener = PlayerInfoHandler(this)

        val gestureListener = PlayerGestureListener(this)
        gestureDetector = GestureDetector(this, gestureListener)
        gestureDetector.setIsLongpressEnabled(true)

        // Every touch on the root view goes to PlayerTouchListener; the GestureDetector above,
        // with long press on, is there for gesture handling.
        binding.root.setLongClickable(true)
        binding.root.setOnTouchListener(PlayerTouchListener(this))

        // The selected speed sits in a shared holder, so the item binder and the click handler
        // both see and change the same value. The preference is turned into text, e.g. 1.0 becomes
        // "1.0", to match an entry of speedList.
        val currentSpeed = Ref.ObjectRef<String>()
        currentSpeed.element = SettingsPrefs.getPlayerSpeed().toString()
        val speedList = arrayListOf("0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0", "3.0", "4.0")
        val speedAdapter = GenericListAdapter<String>(null).apply {
            layoutRes = android.R.layout.simple_list_item_1
            items = speedList
            onBind = SpeedItemBinder(currentSpeed, this@PlayerActivity)
            onItemClick = SpeedItemClickHandler(currentSpeed, speedList, this, this@PlayerActivity)
        }

        // Four columns lay the nine speeds out as rows of 4, 4 and 1.
        binding.playController.speedRecyclerView.setLayoutManager(GridLayoutManager(this, 4))
        binding.playController.speedRecyclerView.setAdapter(speedAdapter)

        // Three scale option labels in a three-column grid, so they fill exactly one row.
        val scaleList = arrayListOf("原始", "自适应", "填充")
        val scaleAdapter = GenericListAdapter<String>(null).apply {
            layoutRes = android.R.layout.simple_list_item_1
            items = scaleList
            onBind = ScaleItemBinder(scaleList, this@PlayerActivity)
            onItemClick = ScaleItemClickHandler(this@PlayerActivity, this)
        }

        binding.playController.scaleRecyclerView.setLayoutManager(GridLayoutManager(this, 3))
        binding.playController.scaleRecyclerView.setAdapter(scaleAdapter)

        // Five rotation angles in three columns take two rows.
        val rotateList = arrayListOf("0", "90", "180", "270", "360")
        val rotateAdapter = GenericListAdapter<String>(null).apply {
            layoutRes = android.R.layout.simple_list_item_1
            items = rotateList
            onBind = RotationItemBinder(this@PlayerActivity)
            onItemClick = RotationItemClickHandler(this@PlayerActivity, rotateList, this)
        }

        binding.playController.rotateRecyclerView.setLayoutManager(GridLayoutManager(this, 3))
        binding.playController.rotateRecyclerView.setAdapter(rotateAdapter)

        // The index passed to PlayerControlsClickListener picks the control: 0 equalizer, 1
        // navigation, 2 start, 3 fullscreen, 4 lock, 5 more panel, 6 open, 7 screenshot.
        binding.playController.controlMorePanel.setOnClickListener(PlayerControlsClickListener(this, 5))

        binding.playController.menuPlayerOpen.setOnClickListener(PlayerControlsClickListener(this, 6))

        binding.playController.menuPlayerScreenshot.setOnClickListener(PlayerControlsClickListener(this, 7))

        binding.playController.menuPlayerLoop.setChecked(prefs.getBoolean("sp_player_loop", false))
        // PlayerCheckedChangeListener also takes an index: 0 loop, 1 revers, 2 visualizer.
        binding.playController.menuPlayerLoop.setOnCheckedChangeListener(PlayerCheckedChangeListener(this, 0))

        binding.playController.menuPlayerRevers.setOnCheckedChangeListener(PlayerCheckedChangeListener(this, 1))
        binding.playController.menuPlayerInBackground.setChecked(prefs.getBoolean("sp_player_in_background", true))
        binding.playController.menuPlayerInBackground.setOnCheckedChangeListener(BackgroundPlaybackListener.INSTANCE)
        binding.playController.menuPlayerAutoPip.setChecked(prefs.getBoolean("sp_player_auto_pip", true))
        binding.playController.menuPlayerAutoPip.setOnCheckedChangeListener(AutoPipListener.INSTANCE)
        binding.playController.menuPlayerVisualizer.setChecked(prefs.getBoolean("sp_player_visualizer", false))
        binding.playController.menuPlayerVisualizer.setOnCheckedChangeListener(PlayerCheckedChangeListener(this, 2))
        binding.playController.menuPlayerAutoFullscreen.setChecked(prefs.getBoolean("sp_player_auto_fullscreen", false))
        binding.playController.menuPlayerAutoFullscreen.setOnCheckedChangeListener(AutoFullscreenListener.INSTANCE)
        binding.playController.menuPlayerEqualizer.setOnClickListener(PlayerControlsClickListener(this, 0))
        // These holders live as long as the listener that receives them, so the flag and the two
        // factors (both starting at 1) keep their values from one dialog click to the next.
        val dialogFlag = Ref.BooleanRef()
        val firstFactor = Ref.FloatRef().apply { element = 1f }
        val secondFactor = Ref.FloatRef().apply { element = 1f }
        binding.playController.menuPlayerDialog.setOnClickListener(PlayerDialogClickListener(this, dialogFlag, firstFactor, secondFactor))

        binding.playController.toolbar.apply {
            // The title is a file name guessed from the URL, with no content disposition and the
            // wildcard MIME type.
            title = URLUtil.guessFileName(mediaUrl, null, "*/*")
            setTitleTextColor(Color.WHITE)
            setSubtitleTextColor(Color.WHITE)

            setNavigationIcon(R.drawable.ic_baseline_arrow_back_white_24)
            setNavigationOnClickListener(PlayerControlsClickListener(this@PlayerActivity, 1))

            getMenu().apply {
                // Item ids 0, 1 and 2 are what PlayerMenuClickListener receives for download, PiP and
                // more.
                add(0, 0, 0, getString(R.string.action_download))
                    .setIcon(R.drawable.ic_baseline_download_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                add(0, 1, 1, getString(R.string.action_pip))
                    .setIcon(R.drawable.ic_baseline_picture_in_picture_24)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                add(0, 2, 2, getString(R.string.action_menu_more))
                    .setIcon(R.drawable.ic_baseline_more_vert_white_24)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            setOnMenuItemClickListener(app.ui2.PlayerMenuClickListener(this@PlayerActivity))
        }

        val proxyServer = BrowserApp.proxyServer
        // A fully cached URL gets Int.MAX_VALUE as secondary progress, which the seek bar clamps
        // to its maximum, so the whole track shows as buffered.
        if (proxyServer!!.isCached(mediaUrl)) {
            binding.playController.seekBar.secondaryProgress = Int.MAX_VALUE
        }

        binding.playController.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))

        binding.playController.startIv.setOnClickListener(PlayerControlsClickListener(this, 2))

        binding.playController.fullscreenIv.setOnClickListener(PlayerControlsClickListener(this, 3))

        binding.playController.lockIv.setOnClickListener(PlayerControlsClickListener(this, 4))
    }

    /**
     * Pending hide and tick messages are removed before the video view is released, so none of
     * them can reach a released view. The volume saved in onCreate is then written back, with a
     * sound as feedback.
     */
    override fun onDestroy() {
        cancelProgressTimer()
        uiHandler?.removeCallbacksAndMessages(null)
        binding.videoView.release()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_PLAY_SOUND)
        super.onDestroy()
    }

    /**
     * onPause also runs when the activity goes into PiP. There playback is resumed if it stopped;
     * otherwise it is paused only when background playback is turned off.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            if (!binding.videoView.isPlaying) {
                binding.videoView.start()
                binding.playController.startIv.setImageResource(R.drawable.ic_pause_black_24dp)
            }
        } else if (!SettingsPrefs.prefs.getBoolean("sp_player_in_background", true)) {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.playController.startIv.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
        }
        // The position is saved on every pause whatever the playback state, and becomes the resume
        // point of the next launch that passes no positive lastTime.
        if (!mediaUrl.isNullOrEmpty()) {
            AppDatabase.getDatabase().extraDao().upsertPosition(mediaUrl!!, binding.videoView.currentPosition)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Entering PiP hides the overlay controls and registers the broadcast receiver once.
        // Leaving PiP unregisters it and clears the field, so the next entry creates a new one.
        if (isInPictureInPictureMode) {
            binding.playController.lockIv.visibility = View.GONE
            binding.playController.toolbar.visibility = View.GONE
            binding.playController.bottomBar.visibility = View.GONE
            if (mediaControlReceiver == null) {
                mediaControlReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent != null && "media_control" == intent.action) {
                            // 0 pauses and offers play (tag 1); 1 starts and offers pause (tag 0).
                            // The two tags match the ones set by updatePipActions.
                            when (intent.getIntExtra("control_type", 0)) {
                                0 -> {
                                    binding.videoView.pause()
                                    updatePipActions(R.drawable.ic_play_arrow_black_24dp, 1)
                                }
                                1 -> {
                                    binding.videoView.start()
                                    updatePipActions(R.drawable.ic_pause_black_24dp, 0)
                                }
                            }
                        }
                    }
                }
                registerReceiver(mediaControlReceiver, IntentFilter("media_control"))
            }
        } else {
            unregisterReceiver(mediaControlReceiver)
            mediaControlReceiver = null
        }
    }

    /**
     * Fires when the user leaves by choice, e.g. with the Home button. Auto PiP passes closeOnFail
     * as false, so unsupported devices get no floating window and no toast.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (SettingsPrefs.prefs.getBoolean("sp_player_auto_pip", true)) {
            enterPictureInPicture(false)
        }
    }

    companion object PlayerCompanion {
        /** The companion under the name the Java listeners read (PlayerActivity.Companion). */
        @JvmField
        val Companion: PlayerCompanion = this

        /** Static form of stopProgressUpdates, as SeekBarChangeListener calls it. */
        @JvmStatic
        fun stopProgressUpdates(activity: PlayerActivity) = activity.stopProgressUpdates()

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity launch the player. The
         * extras are read back in onCreate as "url" and "lastTime".
         */
        fun start(context: Context, url: String, lastPlayPosition: Int? = 0) {
            val launcher = Intent(context, PlayerActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("url", url)
                putExtra("lastTime", lastPlayPosition)
            }
            context.startActivity(launcher)
        }
    }
}
