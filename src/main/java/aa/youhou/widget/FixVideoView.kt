/*
 * A TextureView that plays one video at a time through a MediaPlayer, keeps the picture's aspect
 * ratio when measured, and offers speed, pitch, FFT visualizer and equalizer controls.
 * setDataSource stores the uri and calls openVideo, which builds a player only once both uri and
 * surfaceTexture are set; surfaceTexture is never assigned inside this class. The listener objects
 * receive this view, and playerState is a public field that outside code may change. Most controls
 * check isInPlaybackState first and do nothing otherwise. The player, the visualizer and the
 * equalizer all share one audio session id held in sessionId.
 */
package aa.youhou.widget

import app.listeners.DispatchRunnable
import app.listeners.CompletionListener
import app.listeners.VideoPreparedListener
import aa.leke.zz.R
import aa.youhou.BrowserApp
import app.ui.widget.AudioFocusListener
import app.ui.widget.VideoErrorListener
import app.ui.widget.VideoInfoListener
import app.ui.widget.VideoSurfaceListener
import app.ui2.BufferingUpdateListener
import app.util2.SettingsPrefs
import app.util3.ScreenUtils
import app.util3.UiUtils
import video.VideoSizeChangedListener
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.Equalizer
import android.media.audiofx.Visualizer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kotlin.math.min

/**
 * playerState moves from idle to preparing in openVideo, to playing in start and to paused in
 * pause, and back to idle in release; a failed open sets error. Layout depends on videoWidth and
 * videoHeight, which are zero until something outside this class sets them.
 */
class FixVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextureView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * isInPlaybackState rejects only error (-1), idle (0) and preparing (1), so playing (3),
         * paused (4) and any other value written to playerState by outside code all count as
         * playable.
         */
        const val STATE_IDLE = 0
        private const val PLAYER_STATE_ERROR = -1
        private const val PLAYER_STATE_PREPARING = 1
        private const val PLAYER_STATE_PLAYING = 3
        private const val PLAYER_STATE_PAUSED = 4
    }

    /**
     * Read only by openVideo; setDataSource is the path that both stores it and opens it.
     */
    var uri: Uri? = null
    @JvmField
    var surfaceTexture: SurfaceTexture? = null
    /**
     * Zero means the size is unknown; onMeasure then falls back to getDefaultSize, and
     * applyScaleMode divides by these values, so they must be positive before it runs.
     */
    @JvmField var videoHeight = 0
    @JvmField var videoWidth = 0
    // Getter and setter forms for the Java callers that use them (ScaleItemClickHandler, VideoSizeChangedListener).
    fun getVideoHeight() = videoHeight
    fun getVideoWidth() = videoWidth
    fun setVideoHeight(height: Int) { videoHeight = height }
    fun setVideoWidth(width: Int) { videoWidth = width }
    @JvmField var seekWhenPrepared = 0
    /**
     * The getter reports 0 whenever no player exists, so a value left over from a released player
     * is never reported.
     */
    var bufferPercentage = 0
        get() = if (mediaPlayer != null) field else 0
    var sessionId = 0
    /**
     * On first use, when sessionId is still 0, this creates a throwaway MediaPlayer only to take
     * its session id, then releases it. openVideo later gives that same id to the real player. So
     * an equalizer built before playback starts and the player created afterwards share one
     * session.
     */
    val audioSessionId: Int
        get() {
            if (sessionId == 0) {
                val player = MediaPlayer()
                sessionId = player.audioSessionId
                player.release()
            }
            return sessionId
        }

    @JvmField var mediaPlayer: MediaPlayer? = null
    var visualizer: Visualizer? = null
    var equalizer: Equalizer? = null
    @JvmField var onPreparedListener: ((MediaPlayer) -> Unit)? = null
    @JvmField var onCompletionListener: ((MediaPlayer) -> Unit)? = null
    @JvmField var onInfoListener: ((MediaPlayer, Int, Int) -> Unit)? = null

    /**
     * This is a val fixed at 1, so the guard in openVideo always abandons focus when it replaces
     * an existing player.
     */
    @JvmField val audioFocusEnabled = 1
    @JvmField var audioManager: AudioManager? = null
    /**
     * Every player built by openVideo gets these attributes. The focus request in init builds its
     * own attributes with music content type instead of movie.
     */
    var audioAttributes: AudioAttributes? = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()
    @JvmField var playerState = STATE_IDLE
    /**
     * Each listener is created once per view and attached again to every new player in openVideo,
     * so each must work with whatever player is current.
     */
    var preparedListener: MediaPlayer.OnPreparedListener = VideoPreparedListener(this)
    var videoSizeChangedListener: MediaPlayer.OnVideoSizeChangedListener = VideoSizeChangedListener(this)
    val completionListener = CompletionListener(this)
    val errorListener = VideoErrorListener(this, context)
    val infoListener = VideoInfoListener(this)
    val bufferingUpdateListener = BufferingUpdateListener(this)

    /**
     * This guard lets MediaPlayer calls through only after preparation, because most MediaPlayer
     * calls are invalid in the idle, preparing and error states.
     */
    val isInPlaybackState: Boolean
        get() = (mediaPlayer != null && playerState != PLAYER_STATE_ERROR && playerState != STATE_IDLE && playerState != PLAYER_STATE_PREPARING)

    /**
     * This also asks the player itself, so a player that stopped on its own (for example at
     * completion) reads false even while playerState still says playing.
     */
    val isPlaying: Boolean get() = isInPlaybackState && mediaPlayer!!.isPlaying

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Audio focus is requested when the view is constructed, not when playback starts. From
        // Android O on, the request allows delayed gain and reports focus changes to an
        // AudioFocusListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) //保证没有mAudioFocusListener
        } else {
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(AudioFocusListener()).build()
            audioManager?.requestAudioFocus(focusRequest)
        }
        // Texture availability reaches this view through this listener; openVideo has nothing to
        // draw into until surfaceTexture is set.
        surfaceTextureListener = VideoSurfaceListener(this)
        playerState = STATE_IDLE
        isFocusable = true
        isFocusableInTouchMode = true
        // The view takes focus at creation, from both touch and keys.
        requestFocus()
    }

    fun openVideo() {
        // If either the uri or the texture is missing, the call returns without doing anything, so
        // a second call is needed once the other one arrives.
        if (uri != null && surfaceTexture != null) {
            if (mediaPlayer != null) {
                // An existing player is fully torn down first, so only one player ever holds the
                // surface and the audio session.
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
                playerState = STATE_IDLE
                if (audioFocusEnabled != 0) {
                    audioManager?.abandonAudioFocus(null)
                }
            }

            try {
                mediaPlayer = MediaPlayer()
                // Reusing sessionId keeps an already running Visualizer or Equalizer attached
                // across track changes; on the first open, the player's own id becomes the shared
                // one.
                if (sessionId != 0) {
                    // 复用同一个音频会话
                    mediaPlayer?.audioSessionId = sessionId
                } else {
                    sessionId = mediaPlayer?.audioSessionId ?: 0
                }
                // All callbacks are registered before prepareAsync, so none of the asynchronous
                // events can fire before its listener is set.
                mediaPlayer?.setOnPreparedListener(preparedListener)
                mediaPlayer?.setOnVideoSizeChangedListener(videoSizeChangedListener)
                mediaPlayer?.setOnCompletionListener(completionListener)
                mediaPlayer?.setOnErrorListener(errorListener)
                mediaPlayer?.setOnInfoListener(infoListener)
                mediaPlayer?.setOnBufferingUpdateListener(bufferingUpdateListener)

                // Local files, content URIs and any uri whose text contains ".m3u8" (such as an
                // HLS playlist path) go straight to the player. Every other uri is handed over as
                // the string from BrowserApp's proxy getProxyUrl.
                if (uri!!.scheme == "file" || uri!!.scheme == "content" || uri!!.toString().contains(".m3u8")) {
                    mediaPlayer?.setDataSource(context, uri!!, null)
                } else {
                    mediaPlayer?.setDataSource(BrowserApp.getProxy()?.getProxyUrl(uri!!.toString()))
                }

                mediaPlayer?.setSurface(Surface(surfaceTexture))
                mediaPlayer?.setAudioAttributes(audioAttributes)
                mediaPlayer?.setScreenOnWhilePlaying(true)
                // prepareAsync returns at once; playerState stays preparing until outside code
                // such as preparedListener moves it on, and until then start, seek and the speed
                // controls do nothing.
                mediaPlayer?.prepareAsync()
                playerState = PLAYER_STATE_PREPARING
            } catch (e: Exception) {
                UiUtils.showLongToast(context, context.getString(R.string.toast_unable_open_media_source ) + e.message)
                playerState = PLAYER_STATE_ERROR
            }
        }
    }

    /**
     * The view is sized to the video's aspect ratio within the limits its parent sets. Example
     * with both dimensions exact: bounds 1080x1080 and video 1920x1080 give 1920*1080 > 1080*1080,
     * so height becomes 1080*1080/1920 = 607 and the size is 1080x607.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // These defaults are used as they are while the video size is unknown.
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)

        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            // From here on the spec variables hold plain pixel sizes, with the mode already taken
            // out.
            widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec)

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthMeasureSpec
                height = heightMeasureSpec
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = videoHeight * width / videoWidth
                }
            } else if (widthSpecMode != MeasureSpec.EXACTLY) {
                // Height is exact and width follows the ratio, capped when the width is AT_MOST.
                // Example: height 600 with a 1280x720 video gives width 1280*600/720 = 1066.
                if (heightSpecMode == MeasureSpec.EXACTLY) {
                    height = heightMeasureSpec
                    width = if (widthSpecMode == MeasureSpec.AT_MOST) {
                        min((videoWidth * height / videoHeight), widthMeasureSpec)
                    } else {
                        videoWidth * height / videoHeight
                    }
                } else {
                    // Neither dimension is exact, so the native size is the starting point, shrunk
                    // first to fit the height limit and then the width limit. Example: a 1920x1080
                    // video with AT_MOST 1080x2000 fits the height, but its width is too large, so
                    // it becomes 1080x(1080*1080/1920) = 1080x607.
                    var widthTemp = videoWidth
                    var heightTemp = videoHeight
                    if (heightSpecMode == MeasureSpec.AT_MOST && heightTemp > heightMeasureSpec) {
                        widthTemp = heightMeasureSpec * widthTemp / heightTemp
                        heightTemp = heightMeasureSpec
                    }

                    if (widthSpecMode == MeasureSpec.AT_MOST && widthTemp > widthMeasureSpec) {
                        heightTemp = videoHeight * widthMeasureSpec / videoWidth
                        width = widthMeasureSpec
                        height = heightTemp
                    } else {
                        width = widthTemp
                        height = heightTemp
                    }
                }
            } else {
                // Width is exact and height follows the ratio; when height is AT_MOST and too
                // tall, only the height is cut and the width stays as it is.
                width = widthMeasureSpec
                height = videoHeight * widthMeasureSpec / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightMeasureSpec) {
                    height = heightMeasureSpec
                }
            }
        }

        setMeasuredDimension(width, height)
    }

    fun setDataSource(uri: Uri?) {
        this.uri = uri
        openVideo()
        // A new source can change the video size, so both a fresh measure and a redraw are
        // requested.
        requestLayout()
        invalidate()
    }

    fun setLooping(looping: Boolean) {
        // A call made before the player is prepared is dropped rather than queued, so looping and
        // volume have to be set again after preparation.
        if (isInPlaybackState) {
            mediaPlayer!!.isLooping = looping
        }
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (isInPlaybackState) {
            mediaPlayer!!.setVolume(leftVolume, rightVolume)
        }
    }

    fun start() {
        if (isInPlaybackState) {
            // start has an effect only after preparation; in any other state the request is
            // ignored.
            mediaPlayer?.start()
            playerState = PLAYER_STATE_PLAYING
        }
    }

    fun pause() {
        // Only a player that is actually playing is paused, so playerState never becomes paused
        // while the player is stopped or finished.
        if (isInPlaybackState && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            playerState = PLAYER_STATE_PAUSED
        }
    }

    /**
     * stop is called only when in a playback state. The visualizer and equalizer are freed even
     * when no player exists. sessionId is kept, so the next openVideo reuses the same session.
     */
    fun release() {
        if (mediaPlayer != null) {
            if (isInPlaybackState) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
            playerState = STATE_IDLE
            audioManager?.abandonAudioFocus(null)
        }
        visualizer?.release()
        visualizer = null

        equalizer?.release()
        equalizer = null
    }

    fun seekTo(msec: Int) {
        // A target of 0 is ignored, as is any source whose duration is not positive, such as a
        // stream with no known length.
        if (isInPlaybackState && msec > 0 && mediaPlayer!!.duration > 0) {
            mediaPlayer!!.seekTo(msec)
        }
    }

    val currentPosition: Int
        get() = if (isInPlaybackState) mediaPlayer!!.currentPosition else 0

    /**
     * The defaults when not playable are 0 for position and -1 for duration.
     */
    val duration: Int
        get() = if (isInPlaybackState) mediaPlayer!!.duration else -1

    fun setVisualizer(visualizerView: VisualizerView3) {
        // Without the RECORD_AUDIO permission this returns quietly and creates no Visualizer.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The Visualizer is created only once, so later calls keep feeding the first
        // visualizerView they were given. Any setup failure is swallowed.
        if (visualizer == null) {
            try {
                visualizer = Visualizer(audioSessionId)
                visualizer?.setScalingMode(0)

                // It uses the smallest allowed capture size, half the maximum capture rate, and
                // FFT data only: the waveform flag is false and the FFT flag is true.
                visualizer?.setCaptureSize(Visualizer.getCaptureSizeRange()[0])
                visualizer?.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
                    override fun onWaveFormDataCapture(visualizer: Visualizer?, bytes: ByteArray?, samplingRate: Int) {

                    }

                    override fun onFftDataCapture(visualizer: Visualizer?, bytes: ByteArray?, samplingRate: Int) {
                        try {
                            // Exceptions from the view are printed and kept inside this callback.
                            visualizerView.updateFft(bytes)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }, Visualizer.getMaxCaptureRate() / 2, false, true)
                visualizer?.setEnabled(true)
            } catch (e: Exception) {
            }
        }

    }

    /**
     * 生成均衡器视图：每个频段一行，显示中心频率、增益范围和拖动条
     */
    fun getEqualizerView(): View {
        // Each call builds a fresh Equalizer on the shared audio session and stores it in
        // equalizer; release() frees it.
        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.VERTICAL

        // An empty TextView serves as top spacing.
        ll.addView(TextView(context))

        equalizer = Equalizer(0, audioSessionId)
        equalizer?.setEnabled(true)

        val numberOfBands = equalizer?.numberOfBands

        // Band levels are in millibels and centre frequencies in milliHertz, which is why the
        // labels divide by 100 for dB and by 1000 for Hz. Example: a range of -1500..1500 shows
        // "-15 dB" and "15 dB".
        val lowerEqualizerBandLevel = equalizer!!.bandLevelRange[0]
        val upperEqualizerBandLevel = equalizer!!.bandLevelRange[1]

        for (i in 0 until numberOfBands!!) {
            val tv = TextView(context)
            tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.CENTER_HORIZONTAL
            tv.text = "${equalizer!!.getCenterFreq(i.toShort()) / 1000}HZ"
            ll.addView(tv)

            val ll1 = LinearLayout(context)
            ll1.orientation = LinearLayout.HORIZONTAL

            val textView1 = TextView(context)
            textView1.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView1.text = "${lowerEqualizerBandLevel / 100} dB"

            val textView2 = TextView(context)
            textView2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView2.text = "${upperEqualizerBandLevel / 100} dB"

            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            val seekBar = SeekBar(context)
            seekBar.layoutParams = layoutParams
            // A SeekBar cannot start below zero, so progress is the level offset by the lower
            // bound. With a range of -1500..1500, the maximum is 3000 and a flat band sits at
            // 1500.
            seekBar.max = upperEqualizerBandLevel - lowerEqualizerBandLevel
            seekBar.progress = equalizer!!.getBandLevel(i.toShort()) - lowerEqualizerBandLevel
            // The listener is attached after the initial progress is set, so building the view
            // writes no band levels; only later changes do.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress maps back to millibels; for example, 1500 with a lower bound of
                    // -1500 sets level 0.
                    equalizer?.setBandLevel(i.toShort(), (progress + lowerEqualizerBandLevel).toShort())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
            ll1.addView(textView1)
            ll1.addView(seekBar)
            ll1.addView(textView2)
            val lps = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lps.setMargins(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(20), 0)
            ll.addView(ll1, lps)
        }
        return ll
    }

    fun setPlayerSpeed(speed: Float) {
        // PlaybackParams needs API 23. The current params are read, changed and written back, so
        // setting speed keeps the pitch and setting pitch keeps the speed.
        if (isInPlaybackState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val mPlaybackParams = mediaPlayer?.getPlaybackParams()
                if (null != mPlaybackParams) {
                    mPlaybackParams.setSpeed(speed)
                    mediaPlayer!!.setPlaybackParams(mPlaybackParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun getSpeed(): Float {
        // 0f stands for not playable, an older API level, or a failed read.
        return if (isInPlaybackState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            try {
                mediaPlayer!!.playbackParams.speed
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
        else 0f
    }

    /**
     * Same read, change and write of PlaybackParams as setPlayerSpeed, but it changes the pitch.
     */
    fun setPlayerPitch(pitch: Float) {
        if (isInPlaybackState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val playbackParams = mediaPlayer?.playbackParams
                if (null != playbackParams) {
                    playbackParams.setPitch(pitch)
                    mediaPlayer!!.playbackParams = playbackParams
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun getPitch(): Float {
        // Returns 0f in the same cases as getSpeed.
        return if (isInPlaybackState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer!!.playbackParams.pitch

            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

        } else {
            0f
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // DispatchRunnable is posted rather than run at once, so it runs only after
        // onConfigurationChanged has returned.
        this.post(DispatchRunnable(this))

    }

    /**
     * mWidth and mHeight only guard against non-positive sizes; the matrix uses videoWidth,
     * videoHeight and the view's size. The setting "sp_player_scale" picks the mode (1 by default)
     * and any other value changes nothing. Example for a 1080x1920 view and a 1920x1080 video:
     * mode 0 shows native size centred, mode 1 scales by 0.5625 to fit at 1080x607, and mode 2
     * scales by 1.78 to fill at 3413x1920, cropping the sides.
     */
    fun applyScaleMode(mWidth: Int, mHeight: Int) {
        if (mWidth <= 0 || mHeight <= 0) {

        } else when (SettingsPrefs.getPrefs().getInt("sp_player_scale", 1)) {
            0 -> {
                val matrix = Matrix()
                // The translate and scale return the content, which the view stretches to its own
                // bounds, to native video pixels centred in the view.
                matrix.preTranslate(((width - videoWidth) / 2).toFloat(), ((height - videoHeight) / 2).toFloat())
                matrix.preScale(videoWidth / measuredWidth.toFloat(), videoHeight / measuredHeight.toFloat())
                this.setTransform(matrix)
                postInvalidate()
            }
            1 -> {
                val matrix = Matrix()
                matrix.preTranslate(((width - videoWidth) / 2).toFloat(), ((height - videoHeight) / 2).toFloat())
                matrix.preScale(videoWidth / measuredWidth.toFloat(), videoHeight / measuredHeight.toFloat())
                // Mode 1 scales uniformly about the centre by the smaller of the two ratios, so
                // the whole frame fits inside the view.
                val scaleX = width / videoWidth.toFloat()
                val scaleY = height / videoHeight.toFloat()
                if (scaleX >= scaleY) {
                    matrix.postScale(scaleY, scaleY, (width / 2).toFloat(), (height / 2).toFloat())
                } else {
                    matrix.postScale(scaleX, scaleX, (width / 2).toFloat(), (height / 2).toFloat())
                }
                this.setTransform(matrix)
                postInvalidate()
            }
            2 -> {
                val matrix = Matrix()
                matrix.preTranslate(((width - videoWidth) / 2).toFloat(), ((height - videoHeight) / 2).toFloat())
                val scaleX = videoWidth / measuredWidth.toFloat()
                val scaleY = videoHeight / measuredHeight.toFloat()
                matrix.preScale(scaleX, scaleY)
                // Mode 2 scales by the larger of the two ratios, so the frame covers the whole
                // view and the overflow is cropped.
                val scaleX2 = width / videoWidth.toFloat()
                val scaleY2 = height / videoHeight.toFloat()
                if (scaleX2 <= scaleY2) {
                    matrix.postScale(scaleY2, scaleY2, (width / 2).toFloat(), (height / 2).toFloat())
                } else {
                    matrix.postScale(scaleX2, scaleX2, (width / 2).toFloat(), (height / 2).toFloat())
                }
                this.setTransform(matrix)
                postInvalidate()
            }
        }
    }

    /**
     * An open FrameLayout with no members, used as the base type for controllers.
     */
    open class SimpleController(context: Context) : FrameLayout(context)

    class PlayerController(context: Context) : SimpleController(context) {

        init {
            // The control layout is inflated and attached to this controller; the views found by
            // id are kept only in local variables.
            LayoutInflater.from(context).inflate(R.layout.player_control_view, this, true)
            val lockIv = findViewById<ImageView>(R.id.lock_iv)
            val tipsTv = findViewById<TextView>(R.id.tips_tv)
            val textureView = findViewById<ImageView>(R.id.texture_preView)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val bottomContainer = findViewById<LinearLayout>(R.id.bottom_bar)
            val timeTv = findViewById<TextView>(R.id.time_tv)
            val batteryLevel = findViewById<ImageView>(R.id.battery_iv)
            val startButton = findViewById<ImageView>(R.id.start_iv)
            val currTime = findViewById<TextView>(R.id.current_tv)
            val progress = findViewById<SeekBar>(R.id.seekBar)
            val totalTime = findViewById<TextView>(R.id.duration_tv)
            val fullScreenButton = findViewById<ImageView>(R.id.fullscreen_iv)
        }
    }

}
