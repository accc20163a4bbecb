/*
 * Requests audio focus for a video view and reacts to focus changes by ducking, pausing or
 * resuming playback. requestFocus records a granted request in focusState, or marks
 * resumeOnFocusGain when the request is refused. onAudioFocusChange posts the playback change to a
 * main-thread handler and stores the new state at once. The view is held weakly, so posted work
 * does nothing once the view has been collected.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 如果用户想看视频或听任何音乐，这时候就需要为我们的应用申请一个Audio Focus，这个过程主要使用AudioManager
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public WeakReference<VideoView> videoViewRef;
    public Handler handler;
    /**
     * Set when a focus request is refused, so that the next gain starts playback.
     */
    public boolean resumeOnFocusGain;
    /**
     * Set only when a loss pauses a view that was playing, so a video the user paused is not
     * restarted on gain.
     */
    public boolean pausedByFocusLoss;
    /**
     * Last focus value seen; it starts at AUDIOFOCUS_NONE.
     */
    public int focusState;
    public AudioManager audioManager;

    public AudioFocusHelper(VideoView videoView) {
        handler = new Handler(Looper.getMainLooper());
        resumeOnFocusGain = false;
        pausedByFocusLoss = false;
        focusState = AudioManager.AUDIOFOCUS_NONE;
        videoViewRef = new WeakReference<>(videoView);
        //使用ApplicationContext初始化AudioManager
        audioManager = (AudioManager) videoView.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // A repeat request while focus is already held is skipped.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;
        if (audioManager == null) return;
        int result = audioManager
                .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // could not get audio focus.
            resumeOnFocusGain = true;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Repeated notices of the current state are dropped; otherwise focusState is updated right
        // away, before the posted work runs.
        if (focusState == focusChange) return;
        // AUDIOFOCUS_GAIN -> AUDIOFOCUS_LOSS: focusChange = -1
        // AUDIOFOCUS_GAIN -> AUDIOFOCUS_LOSS_TRANSIENT: focusChange = -2
        // AUDIOFOCUS_GAIN -> AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: focusChange = -3
        // AUDIOFOCUS_LOSS -> AUDIOFOCUS_GAIN: focusChange = 1
        // AUDIOFOCUS_LOSS_TRANSIENT -> AUDIOFOCUS_GAIN: focusChange = 2
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoView videoView = videoViewRef.get();
                if (videoView == null) return;
                switch (focusChange) {
                    //播放中突然失去焦点，短暂失去，可降低音量
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (videoView.isPlaying() && !videoView.isMute()) {
                            // Ducks to a tenth of full volume, and only while playing and unmuted;
                            // a later gain restores 1.0.
                            videoView.setVolume(0.1f, 0.1f);
                        }
                        break;
                    //重新获得焦点，且符合播放条件，开始播放
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        if (resumeOnFocusGain || pausedByFocusLoss) {
                            videoView.start();
                            resumeOnFocusGain = false;
                            pausedByFocusLoss = false;
                        }
                        // Runs on every gain, so it undoes a duck even when no playback was
                        // resumed.
                        if (!videoView.isMute()) {
                            videoView.setVolume(1.0f, 1.0f);
                        }
                        break;
                    //短暂失去焦点，如来电
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //焦点完全丢失
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (videoView.isPlaying()) {
                            pausedByFocusLoss = true;
                            videoView.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        focusState = focusChange;
    }
}
