/*
 * Resets the player screen once the MediaPlayer handed to invoke has finished: the screen may
 * sleep again, the play/pause button gets the play icon, and in picture-in-picture mode the
 * window's actions are rebuilt with the play icon too. It is built as a one-argument Kotlin
 * function object holding the activity.
 */
package app.ui2;

import aa.leke.zz.R;
import aa.youhou.ui.activities.PlayerActivity;

import android.media.MediaPlayer;
import android.os.Build;

import app.ui.binding.PlayerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayerCompletionAction extends Lambda<Unit> implements Function1<MediaPlayer, Unit> {
    public final PlayerActivity activity;

    @Override
    public Unit invoke(MediaPlayer o1) {
        MediaPlayer mediaPlayer = (MediaPlayer) o1;
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Clearing keep-screen-on lets the display turn off while nothing is playing.
        playerBinding.videoView.setKeepScreenOn(false);
        PlayerBinding playerBinding2 = this.activity.binding;
        if (playerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.controls.playPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        // In picture-in-picture the window's own action has to show "play" as well
        if (this.activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && Build.VERSION.SDK_INT >= 26
                && this.activity.isInPictureInPictureMode()) {
            // The feature and API level checks run first, so isInPictureInPictureMode is only
            // called on API 26 or later on devices that support picture-in-picture.
            this.activity.updatePipActions(R.drawable.ic_play_arrow_black_24dp, 1);
        }
        return Unit.INSTANCE;
    }

    public PlayerCompletionAction(PlayerActivity playerActivity) {
        // 1 is the function's arity.
        super(1);
        this.activity = playerActivity;
    }
}
