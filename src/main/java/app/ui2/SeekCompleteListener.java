/*
 * Hides the player's loading indicator each time the MediaPlayer finishes a seek;
 * PlayerPreparedAction registers it after preparation, and it needs the activity's binding to be
 * set.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.media.MediaPlayer;

import app.ui.binding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final PlayerActivity activity;

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        PlayerActivity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        PlayerBinding playerBinding = playerActivity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only the loading view changes; playback state and the controls are left as they are.
        playerBinding.loading.setVisibility(8);
    }

    public SeekCompleteListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
