/*
 * Handles three player switches chosen by kind: 0 stores the loop setting and applies it to the
 * video view, 1 animates a horizontal mirror flip without saving anything, and any other value
 * stores the visualizer setting, sets the visualizer view's visibility and attaches it to the
 * video view. Every branch reads the activity's binding, which throws if the layout has not been
 * bound yet, so the listener must only fire after the activity has set it.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.FixVideoView;
import aa.youhou.widget.VisualizerView3;

import android.animation.ObjectAnimator;
import android.widget.CompoundButton;

import app.ui.binding.PlayerBinding;
import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerActivity activity;
    /**
     * Selects the branch in onCheckedChanged and is set once in the constructor.
     */
    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // The preference is written before the view is touched, so the choice is stored
                // even if the binding read below throws.
                SettingsPrefs.putPreference("sp_player_loop", isChecked);
                PlayerBinding playerBinding = playerActivity.binding;
                // binding is a late-initialised property: the Intrinsics call always throws, so
                // the throw null after it is never reached.
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding.videoView.setLooping(isChecked);
                return;
            }
            case 1: {
                // Mirrors the video by flipping it around the Y axis
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Each flip runs for 300 ms from a fixed start angle rather than the view's
                // current rotationY: unchecking animates 180 to 0, checking animates 0 to 180.
                if (!isChecked) {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ObjectAnimator.ofFloat(playerBinding.videoView, "rotationY", new float[]{180.0F, 0.0F}).setDuration(300L).start();
                } else {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ObjectAnimator.ofFloat(playerBinding.videoView, "rotationY", new float[]{0.0F, 180.0F}).setDuration(300L).start();
                }
                return;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                SettingsPrefs.putPreference("sp_player_visualizer", isChecked);
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Visibility follows the switch state, and the visualizer view is attached to the
                // video view whether the switch was turned on or off.
                playerBinding.visualizerView.setVisibility(isChecked ? 0 : 8);
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FixVideoView videoView = playerBinding2.videoView;
                VisualizerView3 visualizerView = playerBinding2.visualizerView;
                Intrinsics.checkNotNullExpressionValue(visualizerView, "binding.visualizerView");
                videoView.setVisualizer(visualizerView);
                return;
            }
        }
    }

    public PlayerCheckedChangeListener(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }
}
