/*
 * Sets up the player screen once the MediaPlayer handed to invoke is ready: it restores the saved
 * loop flag and speed, hides the loading indicator, sizes both progress bars and the total-time
 * label from the duration, starts the progress and hide-controls timers, and registers the
 * seek-complete and buffering listeners on that MediaPlayer. The activity's binding must be set by
 * then, as every step reads it.
 */
package app.ui2;

import aa.leke.zz.R;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.FixVideoView;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.ui.binding.PlayerBinding;
import app.util2.AppUtils;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayerPreparedAction extends Lambda<Unit> implements Function1<MediaPlayer, Unit> {
    public final PlayerActivity activity;

    @Override
    public Unit invoke(MediaPlayer o1) {
        MediaPlayer mediaPlayer = (MediaPlayer) o1;
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FixVideoView videoView = playerBinding.videoView;
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        // Loop defaults to off when the preference has never been written; the loop switch in
        // PlayerCheckedChangeListener writes the same key.
        videoView.setLooping(SettingsPrefs.getPrefs().getBoolean("sp_player_loop", false));
        PlayerBinding playerBinding2 = this.activity.binding;
        if (playerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.videoView.setPlayerSpeed(SettingsPrefs.getPlayerSpeed());
        PlayerBinding playerBinding3 = this.activity.binding;
        if (playerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The loading indicator is hidden here and again by SeekCompleteListener after each seek.
        playerBinding3.loading.setVisibility(8);
        PlayerBinding playerBinding4 = this.activity.binding;
        if (playerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SeekBar seekBar = playerBinding4.controls.seekBar;
        // A null MediaPlayer fails here with an exception before any progress bar is touched.
        Intrinsics.checkNotNull(mediaPlayer);
        // Both bars take the duration in milliseconds as max, so positions map straight onto them:
        // a 95,000 ms clip gives max 95,000, and 47,500 marks the middle.
        seekBar.setMax(mediaPlayer.getDuration());
        PlayerBinding playerBinding5 = this.activity.binding;
        if (playerBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding5.controls.bottomProgress.setMax(mediaPlayer.getDuration());
        PlayerBinding playerBinding6 = this.activity.binding;
        if (playerBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Streams without a known duration are shown as live
        playerBinding6.controls.totalTime.setText(mediaPlayer.getDuration() > 0 ? AppUtils.formatDuration(mediaPlayer.getDuration())
                : this.activity.getString(R.string.action_live));
        this.activity.startProgressUpdates();
        this.activity.scheduleHideControls();
        PlayerActivity playerActivity = this.activity;
        // These listeners are attached only at this point, so seek and buffering events from
        // earlier do not reach the activity through them.
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(playerActivity));
        PlayerActivity playerActivity2 = this.activity;
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(playerActivity2));
        return Unit.INSTANCE;
    }

    public PlayerPreparedAction(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }
}
