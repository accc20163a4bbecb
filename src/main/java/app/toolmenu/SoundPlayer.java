package app.toolmenu;

import android.content.Context;
import android.media.MediaPlayer;

import app.dialog.UiHelper;

import java.io.IOException;

/**
 * The one shared player of the sound tools. Playback starts in MediaPreparedListener, which
 * also closes the loading dialog shown here.
 */
public final class SoundPlayer {

    public static MediaPlayer player;

    /** Plays a sound from a URL or file path, replacing whatever played before. */
    public static void play(Context context, String source) {
        if (player != null) {
            player.release();
        }
        UiHelper.showLoadingDialog(context);
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPreparedListener.INSTANCE);
        player.setOnCompletionListener(MediaCompletionListener.INSTANCE);
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            UiHelper.loadingDialog.dismiss();
        }
    }
}
