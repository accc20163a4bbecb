/*
 * Seek-bar listener for the player dialog that reaches the activity through
 * owner.outer.parent.outer and, on user drags only, moves the shared mediaPlayer and lrcView to
 * the dragged position in milliseconds.
 */
package aa.cc.lee;

import android.widget.SeekBar;

/**
 * Moves the song (and the lyrics) to where the user drags the seek bar.
 */
public class MusicSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicPlayCallback owner;

    public MusicSeekListener(MusicPlayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by progressRunnable are not user moves and are left alone.
        if (fromUser) {
            MusicActivity activity = owner.outer.parent.outer;
            // The same value goes to both, so the highlighted lyric line matches the new playback
            // position.
            activity.mediaPlayer.seekTo(progress);
            activity.lrcView.updateTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
