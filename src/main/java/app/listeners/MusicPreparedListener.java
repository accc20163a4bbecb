/*
 * Runs once the MediaPlayer has prepared the track. It closes the shared loading dialog, starts
 * playback, sets the seek bar's range to the track duration, attaches a seek listener, shows the
 * player dialog and posts the progress task to the activity's handler. Each step reaches the
 * activity through owner.outer.parent.outer, so that chain must be set before preparation
 * finishes.
 */
package app.listeners;

import aa.cc.lee.MusicActivity;
import aa.cc.lee.MusicPlayCallback;
import aa.cc.lee.MusicSeekListener;

import android.app.Dialog;
import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayCallback owner;
    public final AlertDialog dialog;

    @Override
    public final void onPrepared(MediaPlayer player) {
        final MusicPlayCallback owner = this.owner;
        final Dialog dialog = this.dialog;
        UiHelper.loadingDialog.dismiss();
        owner.outer.parent.outer.mediaPlayer.start();
        final MusicActivity activity = owner.outer.parent.outer;
        // getDuration is valid only once the player is prepared, which is why the seek bar's
        // maximum is set here.
        activity.seekBar.setMax(activity.mediaPlayer.getDuration());
        owner.outer.parent.outer.seekBar.setProgress(0);
        owner.outer.parent.outer.seekBar.setOnSeekBarChangeListener(new MusicSeekListener(owner));
        dialog.show();
        final MusicActivity musicActivity = owner.outer.parent.outer;
        musicActivity.handler.post(musicActivity.progressRunnable);
    }

    public MusicPreparedListener(MusicPlayCallback owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
