/*
 * Reports media buffering progress to one of two owners: the kind field, fixed by whichever
 * constructor ran, decides whether the percentage becomes the player screen's secondary seek-bar
 * progress or is handed to a FixVideoView.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.FixVideoView;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.ui.binding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    /**
     * 0 when built with a PlayerActivity; any other value takes the FixVideoView branch, whose
     * constructor sets 1.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Percentages outside 0 to 100 are ignored here, while the video view branch
                // passes them on unchanged.
                if (percent >= 0 && percent < 101) {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SeekBar seekBar = playerBinding.controls.seekBar;
                    // The duration is in milliseconds, matching the seek bar's max, so 50 percent
                    // of 120,000 ms draws buffering up to 60,000; the long cast keeps percent
                    // times duration from overflowing int on very long media.
                    int duration = mediaPlayer.getDuration();
                    // Buffered percentage mapped onto the seek bar's millisecond range
                    seekBar.setSecondaryProgress((int) ((long) percent * duration / 100));
                }
                return;
            }
            default: {
                FixVideoView fixVideoView = (FixVideoView) this.owner;
                FixVideoView.Companion companion = FixVideoView.Companion;
                Intrinsics.checkNotNullParameter(fixVideoView, "this$0");
                fixVideoView.setBufferPercentage(percent);
                return;
            }
        }
    }

    public BufferingUpdateListener(PlayerActivity playerActivity) {
        this.kind = 0;
        this.owner = playerActivity;
    }

    public BufferingUpdateListener(FixVideoView fixVideoView) {
        this.kind = 1;
        this.owner = fixVideoView;
    }
}
