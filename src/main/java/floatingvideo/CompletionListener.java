/*
 * Handles the end of playback in the floating player. It is written as a Kotlin function, so it
 * can be passed wherever a (MediaPlayer) -> Unit lambda is expected.
 */
package floatingvideo;

import android.media.MediaPlayer;

import aa.youhou.service.FloatingVideoService;
import aa.youhou.widget.FixVideoView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The floating player's video ended: the screen may sleep again and the bars show the end. */
public final class CompletionListener implements Function1<MediaPlayer, Unit> {
    public final FloatingVideoService service;

    public CompletionListener(FloatingVideoService service) {
        this.service = service;
    }

    @Override
    public Unit invoke(MediaPlayer mediaPlayer) {
        // The window's views may already be gone; in that case nothing is touched.
        if (service.getBinding() != null) {
            FixVideoView videoView = (FixVideoView) service.getBinding().videoView;
            // Both bars then take the duration as their progress. They read as full because
            // PreparedListener gave them that same duration as max.
            videoView.setKeepScreenOn(false);
            ((android.widget.SeekBar) service.getBinding().seekBar).setProgress(mediaPlayer.getDuration());
            ((android.widget.ProgressBar) service.getBinding().progressBar).setProgress(mediaPlayer.getDuration());
        }
        return Unit.INSTANCE;
    }
}
