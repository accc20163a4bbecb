/*
 * Forwards each MediaPlayer info event, with the player, what and extra, to the FixVideoView's
 * optional onInfoListener callback. It returns true whether or not a callback is set.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function3;

import aa.youhou.widget.FixVideoView;

import android.media.MediaPlayer;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final FixVideoView video;

    public VideoInfoListener(FixVideoView fixVideoView) {
        this.video = fixVideoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        FixVideoView fixVideoView = this.video;
        Function3 videoInfoCallback = fixVideoView.onInfoListener;
        if (videoInfoCallback != null) {
            videoInfoCallback.invoke(mp, what, extra);
        }
        return true;
    }
}
