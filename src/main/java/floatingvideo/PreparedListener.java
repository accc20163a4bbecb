/*
 * Starts the floating player once its video is prepared. It sets both bars' range, applies the
 * stored speed, keeps the screen on, and schedules a repeating task on the service's timer that
 * moves the bars on the main thread.
 */
package floatingvideo;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.util.TimerTask;

import aa.youhou.service.FloatingVideoService;
import aa.youhou.widget.FixVideoView;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The floating player's video is ready: the saved speed is applied, playback starts, and every
 * second the seek bar and the thin progress bar follow the position (on the service's timer).
 */
public final class PreparedListener implements Function1<MediaPlayer, Unit> {
    public final FloatingVideoService service;

    public PreparedListener(FloatingVideoService service) {
        this.service = service;
    }

    @Override
    public Unit invoke(MediaPlayer mediaPlayer) {
        if (service.getBinding() == null) {
            return Unit.INSTANCE;
        }
        FixVideoView videoView = (FixVideoView) service.getBinding().videoView;
        SeekBar seekBar = (SeekBar) service.getBinding().seekBar;
        ProgressBar progressBar = (ProgressBar) service.getBinding().progressBar;
        // Both bars use the duration in milliseconds as max. Positions from getCurrentPosition
        // therefore map straight onto them, and SeekBarChangeListener can pass progress back to
        // seekTo.
        seekBar.setMax(mediaPlayer.getDuration());
        progressBar.setMax(mediaPlayer.getDuration());
        videoView.setPlayerSpeed(SettingsPrefs.getPlayerSpeed());
        videoView.start();
        videoView.setKeepScreenOn(true);
        // The TimerTask runs on the timer's own thread, so each view update is posted to the main
        // looper, where Android requires views to be touched.
        Handler main = new Handler(Looper.getMainLooper());
        // The first run happens immediately, then one every 1000 ms.
        service.getTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                main.post(() -> {
                    // Checked again when the post runs, because the window may have closed since
                    // the task fired. A paused video leaves both bars where they are.
                    if (service.getBinding() != null && videoView.isPlaying()) {
                        seekBar.setProgress(videoView.getCurrentPosition());
                        progressBar.setProgress(videoView.getCurrentPosition());
                    }
                });
            }
        }, 0, 1000);
        return Unit.INSTANCE;
    }
}
