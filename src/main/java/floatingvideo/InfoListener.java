/*
 * Reacts to MediaPlayer info callbacks in the floating player, written as a Kotlin three-argument
 * function that returns Unit.
 */
package floatingvideo;

import android.media.MediaPlayer;
import android.view.View;

import aa.youhou.service.FloatingVideoService;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Info events of the floating player: buffering start (701) shows the buffering indicator, its end
 * (702) and the first rendered frame (3) hide it.
 */
public final class InfoListener implements Function3<MediaPlayer, Integer, Integer, Unit> {
    public final FloatingVideoService service;

    public InfoListener(FloatingVideoService service) {
        this.service = service;
    }

    @Override
    public Unit invoke(MediaPlayer mediaPlayer, Integer what, Integer extra) {
        // Without the window's views there is nothing to update.
        if (service.getBinding() == null) {
            return Unit.INSTANCE;
        }
        View indicator = (View) service.getBinding().overlay;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            indicator.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            indicator.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
