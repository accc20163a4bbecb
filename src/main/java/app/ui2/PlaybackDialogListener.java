/*
 * Confirm handler for the player's playback settings dialog. It copies the rotation switch and the
 * two volume sliders into Ref holders shared with the code that built the dialog, and cancels the
 * activity's progress timer. It then either starts a timer running PageLoadTask or applies the
 * slider volumes directly, and finally sets the pitch from its slider in every case.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Timer;

import app.ui.binding.PlayerBinding;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

// 播放参数对话框
public final class PlaybackDialogListener implements DialogInterface.OnClickListener {
    /**
     * Each of the three Ref holders is paired with the widget declared right after it and receives
     * that widget's value on confirm.
     */
    public final Ref.BooleanRef rotationState;
    public final SwitchMaterial rotationSwitch;
    public final Ref.FloatRef leftVolume;
    public final Slider leftSlider;
    public final Ref.FloatRef rightVolume;
    public final Slider rightSlider;
    public final PlayerActivity activity;
    public final Slider pitchSlider;

    @Override
    public final void onClick(DialogInterface d, int i) {
        Ref.BooleanRef rotationState = this.rotationState;
        CompoundButton rotationSwitch = this.rotationSwitch;
        Ref.FloatRef leftVolume = this.leftVolume;
        Slider leftSlider = this.leftSlider;
        Ref.FloatRef rightVolume = this.rightVolume;
        Slider rightSlider = this.rightSlider;
        final PlayerActivity activity = this.activity;
        Slider pitchSlider = this.pitchSlider;
        PlayerActivity.PlayerCompanion companion = PlayerActivity.Companion;
        Intrinsics.checkNotNullParameter(rotationState, "$rotatyChecked");
        Intrinsics.checkNotNullParameter(leftVolume, "$leftVolume");
        Intrinsics.checkNotNullParameter(rightVolume, "$rightVolume");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        rotationState.element = rotationSwitch.isChecked();
        leftVolume.element = leftSlider.getValue();
        rightVolume.element = rightSlider.getValue();
        activity.cancelProgressTimer();
        // With rotation on, a new Timer runs PageLoadTask at once and then every 50 ms, but only
        // if progressTimer is null at this point; the slider volumes are stored but not sent to
        // the player here.
        if (rotationSwitch.isChecked()) {
            if (activity.progressTimer == null) {
                activity.progressTimer = new Timer();
                activity.progressTimer.schedule(new PageLoadTask(activity), 0, 50);
            }
        } else {
            // With rotation off, the stored left and right values go straight to the player.
            PlayerBinding binding = activity.binding;
            if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding.playerView.setVolume(leftVolume.element, rightVolume.element);
        }
        PlayerBinding binding = activity.binding;
        if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        // Pitch is applied whichever branch ran.
        binding.playerView.setPlayerPitch(pitchSlider.getValue());
    }

    public PlaybackDialogListener(Ref.BooleanRef rotationState, SwitchMaterial rotationSwitch, Ref.FloatRef leftVolume, Slider leftSlider, Ref.FloatRef rightVolume, Slider rightSlider, PlayerActivity activity, Slider pitchSlider) {
        this.rotationState = rotationState;
        this.rotationSwitch = rotationSwitch;
        this.leftVolume = leftVolume;
        this.leftSlider = leftSlider;
        this.rightVolume = rightVolume;
        this.rightSlider = rightSlider;
        this.activity = activity;
        this.pitchSlider = pitchSlider;

    }

}
