/*
 * The constructor used sets exactly one of vibrator and holder, and onDismiss tests vibrator first
 * to pick the job.
 */
package app.listeners;

import aa.cc.lee.MusicActivity;

import android.content.DialogInterface;
import android.os.Vibrator;

/**
 * Dismissal of two dialogs: the vibrator test stops the vibration, and the music dialog
 * stops the song it was playing.
 */
public final class VibratorStopListener implements DialogInterface.OnDismissListener {

    public final Vibrator vibrator;
    /**
     * The player is reached through holder.owner at the time of dismissal.
     */
    public final MusicActivity.MusicItemHolder holder;

    public VibratorStopListener(Vibrator vibrator) {
        this.vibrator = vibrator;
        this.holder = null;
    }

    public VibratorStopListener(MusicActivity.MusicItemHolder holder) {
        this.vibrator = null;
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (vibrator != null) {
            vibrator.cancel();
            // Returning here keeps the vibrator case from reading holder, which is null then.
            return;
        }
        // reset() also stops a song that is still preparing.
        holder.owner.mediaPlayer.reset();
    }
}
