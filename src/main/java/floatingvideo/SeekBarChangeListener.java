/*
 * Seeks the floating player's video only when a drag on its seek bar ends.
 */
package floatingvideo;

import android.widget.SeekBar;

import aa.youhou.service.FloatingVideoService;
import aa.youhou.widget.FixVideoView;

/** Seek bar of the floating player: the video jumps to where the finger lets go. */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final FloatingVideoService service;

    public SeekBarChangeListener(FloatingVideoService service) {
        this.service = service;
    }

    /**
     * Progress changes, whether from the finger or from PreparedListener's timer, are ignored
     * here, so each drag seeks once.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds because the bar's max is the duration; without the window's
        // views nothing happens.
        if (service.getBinding() != null) {
            ((FixVideoView) service.getBinding().videoView).seekTo(seekBar.getProgress());
        }
    }
}
