/*
 * Shared singleton completion callback for media playback; its handler only reads
 * SoundPlayer.player and changes no state.
 */
package app.toolmenu;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final MediaCompletionListener INSTANCE = new MediaCompletionListener();

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer mediaPlayer2 = SoundPlayer.player;
    }
}
