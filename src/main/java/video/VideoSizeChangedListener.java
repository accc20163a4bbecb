/*
 * Copies the player's video dimensions into the view, and asks for a new layout only when both are
 * non-zero.
 */
package video;

import android.media.MediaPlayer;

import aa.youhou.widget.FixVideoView;

/** The video's size is known or changed: FixVideoView stores it and measures itself again to fit it. */
public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final FixVideoView videoView;

    public VideoSizeChangedListener(FixVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The sizes are read back from the player; the callback's width and height arguments are
        // not used.
        videoView.setVideoWidth(mp.getVideoWidth());
        videoView.setVideoHeight(mp.getVideoHeight());
        if (videoView.getVideoWidth() != 0 && videoView.getVideoHeight() != 0) {
            videoView.requestLayout();
        }
    }
}
