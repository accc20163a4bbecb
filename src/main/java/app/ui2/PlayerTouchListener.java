/*
 * Filters touches on the player before the activity's gesture detector sees them: when a finger
 * lifts or the gesture is cancelled it commits a pending seek, restores a temporarily changed
 * speed and clears the gesture info label, then hands every event, including that one, to the
 * detector. The tempState, rotateMode, volumeOffset and gestureInfo it reads are shared activity
 * state.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PlayerActivity playerActivity = this.activity;
        PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        int action = event.getAction();
        // On finger up or cancel, finish whatever the gesture started
        if (action == 1 || event.getAction() == 3) {
            // When tempState equals rotateMode, the video is moved to the seek bar's progress on
            // release and progress updates restart.
            if (playerActivity.tempState == playerActivity.rotateMode) {
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding.videoView.seekTo(playerBinding.controls.seekBar.getProgress());
                playerActivity.startProgressUpdates();
            }
            // -1 means no speed was saved for restoring
            float savedSpeed = playerActivity.volumeOffset;
            if (savedSpeed != -1.0F) {
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding.videoView.setPlayerSpeed(savedSpeed);
                playerActivity.volumeOffset = -1.0F;
            }
            // Resetting tempState to 0 ends the gesture mode, so the next touch sequence starts
            // without one.
            playerActivity.tempState = 0;
            PlayerBinding playerBinding = playerActivity.binding;
            if (playerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding.controls.gestureInfo.setText(null);
            PlayerBinding playerBinding2 = playerActivity.binding;
            if (playerBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding2.controls.gestureInfo.setVisibility(View.GONE);
        }
        GestureDetector gestureDetector = playerActivity.gestureDetector;
        // gestureDetector is late-initialised, so a touch arriving before it is set throws.
        if (gestureDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gestureDetector");
            throw null;
        }
        // The cleanup runs before forwarding, and the result is the detector's own, so events it
        // does not consume are reported as unhandled.
        return gestureDetector.onTouchEvent(event);
    }

    public PlayerTouchListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
