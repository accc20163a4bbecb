/*
 * Handles the end of MediaPlayer playback for one of two targets, picked by the constructor that
 * built it and stored in kind. For a dialog it closes the dialog. For a FixVideoView it marks the
 * view finished, passes the player to the view's own completion callback if one is set, and gives
 * up audio focus when the view has focus handling turned on.
 */
package app.listeners;

import aa.youhou.widget.FixVideoView;

import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0:
                ((AlertDialog) target).dismiss();
                break;

            default:
                FixVideoView videoView = (FixVideoView) target;
                Function1 listener;
                // State 5 is written before the callback runs, so the callback already sees the
                // finished state.
                videoView.playerState = 5;
                if ((listener = videoView.onCompletionListener) != null) {
                    listener.invoke(videoView.mediaPlayer);
                }

                if (videoView.audioFocusEnabled != 0) {
                    AudioManager audioManager = videoView.audioManager;
                    audioManager.abandonAudioFocus(null);
                }
                break;
        }
    }

    public CompletionListener(FixVideoView videoView) {
        this.kind = 1;
        this.target = videoView;
    }

    public CompletionListener(AlertDialog dialog) {
        this.kind = 0;
        this.target = dialog;
    }
}
