/*
 * Singleton prepared-callback that hides the loading dialog and starts playback.
 */
package app.toolmenu;

import android.media.MediaPlayer;

import app.dialog.UiHelper;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final MediaPreparedListener INSTANCE = new MediaPreparedListener();

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayer mediaPlayer2 = SoundPlayer.player;
        UiHelper.loadingDialog.dismiss();
        // Starts the static SoundPlayer.player, not the passed-in instance.
        SoundPlayer.player.start();
    }
}
