/*
 * Plays sounds through a single static MediaPlayer shared by all callers. play releases any
 * previous player, shows the loading dialog and prepares asynchronously, leaving start to
 * MediaPreparedListener. playClips reads WAV clips from assets, joins their sample data behind the
 * first header, patches its size fields, writes the result to the cache and plays that file.
 */
package app.toolmenu;

import android.content.Context;
import android.media.MediaPlayer;

import app.dialog.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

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
            // A bad source closes the loading dialog here, since the prepared listener that would
            // close it never fires.
            UiHelper.loadingDialog.dismiss();
        }
    }

    /**
     * Plays the clips one after another: WAV files under assets, all of one format with a 44-byte
     * header, joined into cache/sound.wav (the first clip's header, with the joined sizes).
     */
    public static void playClips(Context context, List<String> clips) {
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        File file = new File(context.getCacheDir(), "sound.wav");
        try {
            for (String clip : clips) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = context.getAssets().open(clip)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                byte[] b = bytes.toByteArray();
                // The first clip is kept whole, header included, and each later clip skips its
                // 44-byte header: clips of 1044 and 544 bytes join to 1044 + 500 = 1544 bytes.
                wav.write(b, wav.size() == 0 ? 0 : 44, wav.size() == 0 ? b.length : b.length - 44);
            }
            byte[] out = wav.toByteArray();
            // The RIFF size at offset 4 is the length minus 8, and the data size at offset 40 is
            // the length minus 44; for 1544 bytes that is 1536 and 1500.
            putInt(out, 4, out.length - 8);
            putInt(out, 40, out.length - 44);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        play(context, file.getPath());
    }

    private static void putInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Writes the value little-endian, lowest byte first, as WAV headers store it; 1500
            // gives bytes DC 05 00 00.
            b[at + i] = (byte) (value >> (8 * i));
        }
    }
}
