/*
 * Starts playback once a MediaPlayer has prepared. Kind 0 starts the player of a dictionary row's
 * owner, and any other kind drives a FixVideoView. For the video view it updates the state,
 * notifies the view's own callback, stores the video size, applies any pending seek and scaling,
 * and then starts.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import aa.cc.lee.DictionaryActivity;
import aa.youhou.widget.FixVideoView;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
   public final int kind;
   public final Object target;

   public VideoPreparedListener(DictionaryActivity.DictionaryItemHolder target) {
      this.kind = 0;
      this.target = target;
   }

   public VideoPreparedListener(FixVideoView target) {
      this.kind = 1;
      this.target = target;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      switch (this.kind) {
         case 0:
            ((DictionaryActivity.DictionaryItemHolder)this.target).owner.player.start();
            return;
         default:
            FixVideoView videoView = (FixVideoView)this.target;
            int state = FixVideoView.STATE_IDLE;
            Intrinsics.checkNotNullParameter(videoView, "this$0");
            // The state is set before the callback runs, so the callback reads the new value.
            videoView.playerState = 2;
            Function1 listener = videoView.onPreparedListener;
            if (listener != null) {
               // The callback receives the view's mediaPlayer field, not the player argument
               // passed in.
               listener.invoke(videoView.mediaPlayer);
            }

            videoView.setVideoWidth(player.getVideoWidth());
            videoView.setVideoHeight(player.getVideoHeight());
            int seekPosition = videoView.seekWhenPrepared;
            // Zero means no seek is pending, so playback then begins from wherever the player
            // already is.
            if (seekPosition != 0) {
               videoView.seekTo(seekPosition);
            }

            int width = videoView.getVideoWidth();
            // If either dimension is zero, scaling is skipped but playback still starts.
            if (width == 0 || videoView.getVideoHeight() == 0) {
               videoView.start();
               return;
            }

            videoView.applyScaleMode(width, videoView.getVideoHeight());
            videoView.start();
            return;
      }
   }
}
